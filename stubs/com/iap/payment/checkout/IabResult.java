package com.iap.payment.checkout;

/**
 * Stand-in for Google's in-app billing helper (IabResult): a response code, 0 meaning success,
 * and its message.
 */
public class IabResult {
	final int response;
	final String message;

	public IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}
}
