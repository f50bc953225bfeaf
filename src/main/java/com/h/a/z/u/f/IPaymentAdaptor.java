/*
 * Declares a billing back end driven by an activity. onCreate receives the activity and the
 * product data, the lifecycle methods mirror the activity's own, and doBilling starts a purchase
 * by product id, optionally with a quantity and extra text.
 */
package com.h.a.z.u.f;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public interface IPaymentAdaptor {
	void doBilling(int id);

	void doBilling(int id, int qty, String other);

	JSONObject getPaymentInfo();

	int getType();

	boolean isBillingPurchased(int id);

	boolean isBillingSupported();

	boolean isMusicOn();

	boolean moreGame();

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	boolean onCreate(Activity activity, JSONObject paymentInfo);

	void onDestroy();

	void onPause();

	boolean onQuit();

	void onResume();

	void onStart();

	void onStop();

	void setContext(Activity activity);
}
