package com.iap.payment.checkout;

/**
 * Stand-in for Google's in-app billing helper (Inventory): always empty, nothing is owned.
 */
public class Inventory {
	public boolean hasPurchase(String sku) {
		return false;
	}

	public Purchase getPurchase(String sku) {
		return null;
	}
}
