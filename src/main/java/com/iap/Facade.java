package com.iap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.h.a.z.u.f.IPaymentAdaptor;
import com.h.a.z.u.f.QuitListener;
import com.iap.payment.checkout.PaymentAdaptor;
import com.iap.util.PluginUtils;

import org.json.JSONObject;

/**
 * The one entry to the billing glue: holds the game's activity and the payment adaptor, and
 * forwards to the adaptor.
 */
public class Facade {
	private static Facade instance;
	private static Activity curActivity;
	private IPaymentAdaptor payment;

	public static Facade Instance() {
		if (instance == null) {
			instance = new Facade();
		}
		return instance;
	}

	public static Activity getCurActivity() {
		return curActivity;
	}

	/** Creates the adaptor for the game's activity and hands it the product data. */
	public void onCreate(Activity activity, JSONObject paymentInfo) {
		curActivity = activity;
		payment = new PaymentAdaptor();
		payment.onCreate(activity, paymentInfo);
	}

	public IPaymentAdaptor getPayment() {
		return payment;
	}

	public void trackEvent(String category, String action, long value) {
		PluginUtils.println(category + " " + action + " " + value);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (payment != null) {
			payment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/** Asks whether to quit, over the game's activity. */
	public void onQuit() {
		if (payment != null) {
			payment.setContext(curActivity);
			payment.onQuit();
		}
	}

	public static void showQuitDlg(Activity activity, QuitListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("Quit the game?")
				.setPositiveButton("Yes", listener)
				.setNegativeButton("No", listener)
				.show();
	}
}
