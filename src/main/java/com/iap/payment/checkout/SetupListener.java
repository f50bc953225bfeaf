/*
 * Ends billing setup and resumes the purchase that started it. A failure marks billing
 * unavailable, shows the message and reports failure for the pending id. A success flags setup
 * done, queries owned items and, when an id is pending, calls doBilling(int) again, which now
 * launches the flow.
 */
package com.iap.payment.checkout;

import android.util.Log;

class SetupListener implements IabHelper.OnIabSetupFinishedListener {
	final PaymentAdaptor adaptor;
	final int pendingProductId;
	SetupListener(PaymentAdaptor adaptor, int productId) {
		this.adaptor = adaptor; this.pendingProductId = productId;
	}

	public void onIabSetupFinished(IabResult result) {
		try {
			Log.d("CheckOutShop", "Setup finished.");
			if (!result.isSuccess()) {
				adaptor.billingAvailable = false;
				adaptor.showMessage(result.getMessage());
				adaptor.handleCheckoutFailure(pendingProductId, result.getMessage(), 0);
			} else {
				adaptor.setupFinished = true;
				adaptor.iabHelper.queryInventoryAsync(adaptor.queryInventoryListener);
				if (pendingProductId >= 0) adaptor.doBilling(pendingProductId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
