/*
 * Handles the inventory query made after billing setup: a failure only shows its message, while
 * success stores the inventory on the adaptor and checks every product in paymentInfo. An owned
 * product is consumed asynchronously unless it has subscription > 0 or shouldConsume rejects it,
 * so earlier one-time purchases reach the consume listener; an error on one product is printed and
 * the loop continues.
 */
package com.iap.payment.checkout;

import java.util.Iterator;

import org.json.JSONObject;

class InventoryListener implements IabHelper.QueryInventoryFinishedListener {
	final PaymentAdaptor adaptor;
	InventoryListener(PaymentAdaptor adaptor) { this.adaptor = adaptor; }

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		if (result.isFailure()) adaptor.showMessage(result.getMessage());
		else {
			adaptor.inventory = inventory;
			Iterator<String> iterator = adaptor.paymentInfo.keys();

			while (iterator.hasNext()) {
				String key = (String)iterator.next();

				try {
					JSONObject product = adaptor.paymentInfo.optJSONObject(key);
					if (product != null && inventory.hasPurchase(product.getString("feename"))) {
						Purchase p = inventory.getPurchase(product.getString("feename"));
						if (product.has("subscription") && product.getInt("subscription") > 0
							|| p == null || !adaptor.shouldConsume(p)) continue;
						adaptor.iabHelper.consumeAsync(p, adaptor.consumeListener);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
