/*
 * Turns a consume result into an adaptor outcome: success reports the SKU, failure reports an
 * error with code 7, and a null purchase passes null so the pending id is used.
 */
package com.iap.payment.checkout;

class ConsumeListener implements IabHelper.OnConsumeFinishedListener {
	final PaymentAdaptor adaptor;
	ConsumeListener(PaymentAdaptor adaptor) {
		this.adaptor = adaptor;
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		try {
			if (result.isSuccess()) {
				adaptor.handlePurchaseSuccess(purchase != null ? purchase.getSku() : null);
			} else adaptor.handleCheckoutError(purchase != null ? purchase.getSku() : null, null, 7);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
