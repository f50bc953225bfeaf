/*
 * Background job that consumes purchases one at a time and records one IabResult per purchase, in
 * list order. Each result is either a generated success or the result carried by the IabException.
 * After the loop it marks the helper's async operation as ended, then posts the same result list
 * to the handler for the single listener and for the multi listener, each only if it is set.
 */
package com.iap.payment.checkout;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConsumeTask implements Runnable {
	final IabHelper helper;
	final List purchases;
	final IabHelper.OnConsumeFinishedListener listener;
	final Handler handler;
	final IabHelper.OnConsumeMultiFinishedListener finishListener;

	ConsumeTask(IabHelper helper, List purchases, IabHelper.OnConsumeFinishedListener listener, Handler handler,
                IabHelper.OnConsumeMultiFinishedListener finishListener) {
		this.helper = helper;
		this.purchases = purchases;
		this.listener = listener;
		this.handler = handler;
		this.finishListener = finishListener;
	}

	@Override
	public void run() {
		List results = new ArrayList();
		Iterator iterator = this.purchases.iterator();
		while (iterator.hasNext()) {
			Purchase purchase = (Purchase) iterator.next();
			try {
				this.helper.consume(purchase);
				results.add(new IabResult(0, "Successful consume of sku " + purchase.getSku()));
			} catch (IabException ex) {
				results.add(ex.getResult());
			}
		}
		this.helper.flagEndAsync();
		if (this.listener != null) {
			this.handler.post(new ConsumeResultTask(this, results));
		}
		if (this.finishListener != null) {
			this.handler.post(new ConsumeMultiResultTask(this, results));
		}
	}

}
