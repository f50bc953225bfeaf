package com.iap.payment.checkout;

/**
 * Stand-in for Google's in-app billing helper (Purchase). The stand-in never makes one; only a
 * test does.
 */
public class Purchase {
	final String sku;
	final String developerPayload;

	Purchase(String sku, String developerPayload) {
		this.sku = sku;
		this.developerPayload = developerPayload;
	}

	public String getSku() {
		return sku;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
