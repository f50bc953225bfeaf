/*
 * Reports a multi-purchase consume to the task's multi-finish listener, passing the task's
 * purchases and the results list.
 */
package com.iap.payment.checkout;

import java.util.List;

class ConsumeMultiResultTask implements Runnable {
	final ConsumeTask task;
	final List results;

	ConsumeMultiResultTask(ConsumeTask t, List results) {
		this.task = t;
		this.results = results;
	}

	public void run() {
		task.finishListener.onConsumeMultiFinished(task.purchases, results);
	}

}
