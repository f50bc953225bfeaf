package com.iap.payment.checkout;

import android.app.Activity;

import com.iap.Facade;

/** Tests only: a store that answers every purchase as paid. */
public class PaidBilling extends IabHelper {

    PaidBilling() {
        super(null, null);
        mSetupDone = true;
    }

    @Override
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(0, "OK"), new Purchase(sku, extraData));
    }

    @Override
    public void consume(Purchase purchase) {
    }

    /** Makes the running game's billing answer paid. */
    public static void install() {
        ((PaymentAdaptor) Facade.Instance().getPayment()).iabHelper = new PaidBilling();
    }
}
