/*
 * Base behaviour shared by payment adaptors: onCreate and setContext store the host activity and
 * the product table, and most lifecycle and query calls answer with fixed values so a subclass
 * overrides only what it needs. The result callback is a static field, so one listener serves
 * every adaptor instance and must be set before a purchase reports back. Here the one-argument
 * doBilling forwards to the three-argument form with quantity 1 and no extra data, and that form
 * does nothing.
 */
package com.h.a.z.u.f;

import android.app.Activity;
import android.content.Intent;

import com.iap.Facade;

import org.json.JSONObject;

public abstract class AbsPaymentAdaptor implements IPaymentAdaptor {
	protected static IPaymentResult callback;
	protected Activity activity;
	public JSONObject paymentInfo;
	protected int type = 0;
	
	public static IPaymentResult getCallback() {
		return callback;
	}
	
	public static void setCallback(IPaymentResult c) {
		callback = c;
	}
	
	@Override
	public void doBilling(int id) {
		this.doBilling(id, 1, null);
		
	}
	
	@Override
	public void doBilling(int id, int qty, String other){}

	@Override
	public JSONObject getPaymentInfo() { return paymentInfo; }

	@Override
	public int getType() { return type; }

	@Override
	public boolean isBillingPurchased(int id) { return true;}

	@Override
	public boolean isBillingSupported() { return true; }

	@Override
	public boolean isMusicOn() { return true; }

	@Override
	public boolean moreGame() { return false; }

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) { return false; }

	@Override
	public boolean onCreate(Activity activity, JSONObject paymentInfo) {
		this.activity = activity;
		this.paymentInfo = paymentInfo;
		return true; 
	}

	@Override
	public void onDestroy() {}

	@Override
	public void onPause() {}

	@Override
	public boolean onQuit() {
		// Shows the quit dialog with a listener bound to this adaptor and returns false at once;
		// what a confirmed quit does is left to that listener.
		Facade.showQuitDlg(activity, new QuitListener(this));
		return false; 
	}

	@Override
	public void onResume() {}

	@Override
	public void onStart() {}

	@Override
	public void onStop() {}

	@Override
	public void setContext(Activity activity) {
		this.activity = activity; 
	}

}
