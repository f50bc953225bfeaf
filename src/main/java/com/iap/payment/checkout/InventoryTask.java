/*
 * Background job that queries owned items, with SKU details when asked, and posts the outcome to
 * the listener through the handler. On an IabException the default success result is replaced by
 * the exception's result and the inventory stays null; the helper's async operation is ended
 * before posting.
 */
package com.iap.payment.checkout;

import android.os.Handler;

import java.util.List;

class InventoryTask implements Runnable {
	final boolean querySkuDetails;
	final List skuList;
	final IabHelper.QueryInventoryFinishedListener listener;
	final Handler handler;
	final IabHelper helper;

	InventoryTask(IabHelper iabHelper, boolean querySkuDetails, List skuList,
				  IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
		this.helper = iabHelper;
		this.querySkuDetails = querySkuDetails;
		this.skuList = skuList;
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		IabResult result = new IabResult(0, "Inventory refresh successful.");
		Inventory inventory = null;
		try {
			inventory = helper.queryInventory(querySkuDetails, this.skuList);
		} catch (IabException e) {
			result = e.getResult();
		}

		helper.flagEndAsync();

		if (listener != null) {
			handler.post(new InventoryResultTask(this, result, inventory));
		}
	}

}
