/*
 * Reports each consumed purchase to the task's listener, one call per purchase.
 */
package com.iap.payment.checkout;

import java.util.List;

class ConsumeResultTask implements Runnable {
	final ConsumeTask task;
	final List results;

	ConsumeResultTask(ConsumeTask t, List results) {
		this.task = t;
		this.results = results;
	}

	public void run() {
		// Index i pairs a purchase with a result, so results needs at least as many entries as
		// purchases.
		for (int i = 0; i < task.purchases.size(); i++) {
			task.listener.onConsumeFinished((Purchase) task.purchases.get(i), (IabResult) results.get(i));
		}
	}

}
