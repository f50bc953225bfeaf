/*
 * Carries a query's result and inventory to the handler's thread and passes them to the listener
 * of the task that produced them.
 */
package com.iap.payment.checkout;

class InventoryResultTask implements Runnable {
	final IabResult result;
	final Inventory inventory;
	final InventoryTask task;

	InventoryResultTask(InventoryTask t, IabResult result, Inventory inventory) {
		this.task = t;
		this.result = result;
		this.inventory = inventory;
	}

	public void run() {
		task.listener.onQueryInventoryFinished(this.result, this.inventory);
	}

}
