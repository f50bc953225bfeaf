/*
 * Runnable that starts a purchase once the checkout activity has started: it points the registered
 * adaptor at that activity and bills the id the activity read, or closes the activity when no
 * adaptor exists.
 */
package com.iap.payment.checkout;

import android.app.Activity;

import com.iap.Facade;
import com.h.a.z.u.f.IPaymentAdaptor;

class BillingStartTask implements Runnable {
    final MyPaymentActivity paymentActivity;
    final Activity context;

    BillingStartTask(MyPaymentActivity location, Activity c) {
        this.paymentActivity = location;
        this.context = c;
    }

    public void run() {
        IPaymentAdaptor pay = Facade.Instance().getPayment();
        if (pay != null) {
            pay.setContext(this.context);
            pay.doBilling(this.paymentActivity.paymentId);
        } else {
            this.paymentActivity.finish();
        }
    }

}
