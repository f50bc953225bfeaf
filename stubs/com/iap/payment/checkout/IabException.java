package com.iap.payment.checkout;

/**
 * Stand-in for Google's in-app billing helper (IabException): carries the failed result.
 */
public class IabException extends Exception {
	final IabResult result;

	public IabException(IabResult result) {
		super(result.getMessage());
		this.result = result;
	}

	public IabResult getResult() {
		return result;
	}
}
