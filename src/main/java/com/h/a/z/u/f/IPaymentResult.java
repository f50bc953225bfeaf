package com.h.a.z.u.f;

/** Told how a purchase ended; the id is the product's id in the payment info. */
public interface IPaymentResult {
	void onSuccess(int id);

	void onFailure(int id);

	void onCancel(int id);
}
