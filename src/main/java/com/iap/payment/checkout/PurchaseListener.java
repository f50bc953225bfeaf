/*
 * Receives the outcome of the store purchase flow once the adaptor has a helper. Any failure
 * result is reported as a cancel with the purchase's SKU, or with null so the pending id is used.
 * A success is consumed at once, and ConsumeListener then reports success or error.
 */
package com.iap.payment.checkout;

import com.iap.util.PluginUtils;

/*************************************************************************
 * These listners is where the purchase information is received and consumed
 *************************************************************************/

class PurchaseListener implements IabHelper.OnIabPurchaseFinishedListener {
	final PaymentAdaptor adaptor;
	PurchaseListener(PaymentAdaptor adaptor) { this.adaptor = adaptor; }

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		if (adaptor.iabHelper != null) {
			PluginUtils.println("###### onIabPurchaseFinished " + purchase + "#####");
			if (result.isFailure()) adaptor.handleCheckoutCancel(purchase == null ? null : purchase.getSku(), result.getMessage());
			else if (result.isSuccess()) {
				adaptor.iabHelper.consumeAsync(purchase, adaptor.consumeListener);
			}
		}
	}
}
