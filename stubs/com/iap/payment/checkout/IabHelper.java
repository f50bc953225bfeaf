package com.iap.payment.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's in-app billing helper (IabHelper); it reaches no store. Setup succeeds,
 * the inventory is empty, every purchase flow ends unpaid with no purchase, and consuming fails
 * because nothing is owned. The key it is given is not used: nothing is ever verified as paid.
 * Only a test may make it answer paid, with a subclass of its own set as PaymentAdaptor.iabHelper.
 */
public class IabHelper {
	boolean mSetupDone = false;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		mSetupDone = true;
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public boolean subscriptionsSupported() {
		return false;
	}

	/** Runs here, as there is no service to wait for; the result is posted to the main thread. */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		new InventoryTask(this, true, null, listener, new Handler(Looper.getMainLooper())).run();
	}

	public Inventory queryInventory(boolean querySkuDetails, List moreSkus) throws IabException {
		return new Inventory();
	}

	public void flagEndAsync() {
	}

	public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		listener.onIabPurchaseFinished(new IabResult(3, "Billing unavailable: " + sku + " was not bought."), null);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/** Runs here, as there is no service to wait for; the result is posted to the main thread. */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		List purchases = new ArrayList();
		purchases.add(purchase);
		new ConsumeTask(this, purchases, listener, new Handler(Looper.getMainLooper()), null).run();
	}

	public void consume(Purchase purchase) throws IabException {
		throw new IabException(new IabResult(8, "Item not owned: " + purchase.getSku()));
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnConsumeMultiFinishedListener {
		void onConsumeMultiFinished(List purchases, List results);
	}
}
