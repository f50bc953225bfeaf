/*
 * Play in-app billing adaptor built on IabHelper. onCreate builds the helper from paymentInfo's
 * "reserved" string and starts setup; SetupListener then queries inventory and retries any waiting
 * purchase. A purchase starts in doBilling(int, int, String), which opens MyPaymentActivity; its
 * task calls doBilling(int) to launch the store flow, PurchaseListener consumes a successful
 * purchase, and ConsumeListener reports the outcome through the handle methods. paymentInfo maps
 * product ids, as decimal string keys, to objects holding feename, feecode and an optional
 * subscription flag.
 */
package com.iap.payment.checkout;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.iap.Facade;
import com.h.a.z.u.f.AbsPaymentAdaptor;
import com.iap.util.CommonUtil;
import com.iap.util.PluginUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gp billing!
 */
public class PaymentAdaptor extends AbsPaymentAdaptor {
	IabHelper iabHelper;
	Inventory inventory;
	private String storePackage = "com.android.vending";
	/**
	 * Id of the purchase in progress, -1 for none; a callback that carries no SKU is resolved to
	 * this id.
	 */
	private int pendingProductId = -1;
	/**
	 * setupFinished turns true once setup succeeds and is cleared by onDestroy; billingAvailable
	 * turns false when setup fails, after which new purchase requests are refused.
	 */
	boolean setupFinished = false, billingAvailable = true;
	/**
	 * Created once per adaptor and reused for every async helper call.
	 */
	final IabHelper.QueryInventoryFinishedListener queryInventoryListener = new InventoryListener(this);
	final IabHelper.OnIabPurchaseFinishedListener purchaseListener = new PurchaseListener(this);
	final IabHelper.OnConsumeFinishedListener consumeListener = new ConsumeListener(this);

	/**
	 * The id is kept so a setup failure can be reported against it; -1 starts setup with no
	 * purchase to resume.
	 */
	private void setupBilling(int productId) {
		pendingProductId = productId;
		iabHelper.startSetup(new SetupListener(this, productId));
	}

	/**
	 * Static, so shared by all instances. Each doBilling call puts false for its id and success
	 * puts true; failure and cancel report only while the value is false, so a product that
	 * already succeeded is not also reported as failed.
	 */
	private static final HashMap<Integer, Boolean> purchaseStatus = new HashMap<Integer, Boolean>();

	/**
	 * The id comes from the SKU, or from the pending id when the SKU is null; a SKU not found in
	 * paymentInfo gives -1, which skips the callback but still closes the checkout activity.
	 */
	final void handlePurchaseSuccess(String feeName) {
		try {
			int productId = feeName == null ? pendingProductId : findProductId(feeName);
			if (productId >= 0) {
				purchaseStatus.put(productId, true);
				PluginUtils.println("CHECKOUT_SUCCESS : " + pendingProductId);
				Facade.Instance().trackEvent("IAP", "CHECKOUT_SUCCESS", 0L);
				if (callback != null) callback.onSuccess(productId);
			}
			MyPaymentActivity.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Error codes passed by callers: 0 setup failed, 1 billing unavailable, 2 no activity, 3
	 * subscriptions unsupported, 4 product lookup failed, 5 launch failed, 7 consume failed. A
	 * negative id skips the report but still closes the checkout activity.
	 */
	void handleCheckoutFailure(int productId, String message, int errorCode) {
		try {
			PluginUtils.println("CHECKOUT_FAILED : " + productId);
			if (productId >= 0 && !purchaseStatus.get(productId)) {
				Facade.Instance().trackEvent("IAP", "CHECKOUT_FAILED", 0L);
				if (callback != null) callback.onFailure(productId);
				PluginUtils.println(message);
			}
			MyPaymentActivity.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showMessage(String msg) {
		CommonUtil.Toast(msg);
		PluginUtils.println(msg);
	}

	void handleCheckoutCancel(String feeName, String message) {
		try {
			int productId = feeName == null ? pendingProductId : findProductId(feeName);
			PluginUtils.println("CHECKOUT_CANCELED : " + productId);
			if (productId >= 0 && !purchaseStatus.get(productId)) {
				Facade.Instance().trackEvent("IAP", "CHECKOUT_CANCELED", 0L);
				if (callback != null) callback.onCancel(productId);
				PluginUtils.println(message);
			}
			MyPaymentActivity.dispose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void handleCheckoutError(String feeName, String message, int errorCode) {
		int productId = feeName == null ? pendingProductId : findProductId(feeName);
		handleCheckoutFailure(productId, message, errorCode);
	}

	boolean shouldConsume(Purchase p) {
		// The developer payload is read but not checked.
		p.getDeveloperPayload();
		// Returning true means every owned or newly bought product reaching this check is
		// consumed.
		return true;
	}

	/**
	 * Linear search for the entry whose feename equals feeName, returning its key as an int, or -1
	 * when none matches. Entries that are not objects or lack feename are skipped. Example:
	 * {"3":{"feename":"coins_100"}} with "coins_100" gives 3.
	 */
	int findProductId(String feeName) {
		int productId = -1;
		Iterator<String> iterator = paymentInfo.keys();
		while (iterator.hasNext()) {
			String identifier = iterator.next();
			JSONObject product = paymentInfo.optJSONObject(identifier);
			if (product == null) continue;
			try {
				if (product.getString("feename").equals(feeName)) {
					productId = Integer.parseInt(identifier);
				} else
					continue;
			} catch (JSONException e) {
				e.printStackTrace();
				continue;
			}
			// Reached only after a match, so the first matching entry wins.
			break;
		}
		return productId;
	}

	/**
	 * Second stage of a purchase, run from BillingStartTask or from SetupListener. When setup has
	 * not finished it only starts setup, and SetupListener calls back here once ready.
	 */
	@SuppressLint("NewApi")
	@Override
	public synchronized void doBilling(int productId) {
		purchaseStatus.put(productId, false);
		if (activity == null) {
			handleCheckoutFailure(productId, "The context is null!", 2);
		} else if (!this.setupFinished) {
			setupBilling(productId);
		} else {
			JSONObject product = null;
			String feeName = null;
			String type = null;
			String payload = null;
			try {
				// Set first so that callbacks without a SKU resolve to this product.
				pendingProductId = productId;
				product = paymentInfo.getJSONObject(String.valueOf(productId));
				type = "inapp";
				// The payload defaults to the current time in milliseconds; for a subscription it
				// becomes the name of the first account of type com.google, when there is one.
				payload = String.valueOf(System.currentTimeMillis());
				feeName = product.getString("feename");// iap id
				// Products with subscription > 0 are bought as "subs"; all others as "inapp".
				boolean subscribe = product.has("subscription") && product.getInt("subscription") > 0;
				if (subscribe) {
					if (!iabHelper.subscriptionsSupported()) {
						handleCheckoutFailure(productId, "Subscriptions not supported on your device yet. Sorry!", 3);
						return;
					} else type = "subs";
					Account[] accounts = AccountManager.get(activity).getAccounts();
					for (Account account : accounts)
						if (account.type.equals("com.google")) {
							payload = account.name;
							break;
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
				handleCheckoutFailure(productId, e.getLocalizedMessage(), 4);
			}
			// The product's feecode serves as the request code of the purchase flow.
			try {
				iabHelper.launchPurchaseFlow(activity, feeName, type,
				product.getInt("feecode"), purchaseListener, payload);
			} catch (Exception e) {
				e.printStackTrace();
				handleCheckoutFailure(productId, e.getLocalizedMessage(), 5);
			}
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public void doBilling(int productId, int qty, String payload) {
		pendingProductId = productId;
		purchaseStatus.put(productId, false);
		if (this.billingAvailable && activity != null) {
			Intent intent = new Intent(activity, MyPaymentActivity.class);
			intent.addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("id", productId);
			activity.startActivity(intent);
		} else {
			// Without billing or an activity, the user sees the unavailable message and a failure
			// with code 1 is reported.
			showMessage(new IabResult(3,
					"Billing service unavailable on device.").getMessage());
			handleCheckoutFailure(productId, null, 1);
		}
	}

	@Override
	public boolean isBillingPurchased(int productId) {
		try {
			return inventory.hasPurchase(paymentInfo.getJSONObject(String.valueOf(productId)).getString("feename"));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean isBillingSupported() {
		return this.billingAvailable;
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before setup is done the result is not claimed, so the caller gets false.
		if (!this.iabHelper.mSetupDone) return false;
		return this.iabHelper.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onCreate(Activity activity, JSONObject paymentInfo) {
		// The helper uses the application context, has debug logging on and starts setup with no
		// pending product; an exception, such as a missing "reserved" key, leaves iabHelper null.
		super.onCreate(activity, paymentInfo);
		try {
			this.iabHelper = new IabHelper(activity.getApplicationContext(), paymentInfo.getString("reserved"));
			this.iabHelper.enableDebugLogging(true);
			this.type = 0;
			setupBilling(-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onDestroy() {
		// Only the setup flag is cleared and the checkout activity closed; the helper is kept, so
		// a later doBilling(int) runs setup again.
		if (this.iabHelper != null) {
			this.setupFinished = false;
			MyPaymentActivity.dispose();
		}
	}

}
