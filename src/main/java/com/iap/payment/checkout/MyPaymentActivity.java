/*
 * Untitled activity that hosts one checkout. onStart records it as current, reads the product id
 * from the "id" extra and queues BillingStartTask, which launches billing with this activity as
 * context. The store's reply reaches onActivityResult, which hands it to Facade, points the
 * adaptor back at Facade's current activity and finishes this one. dispose finishes whichever
 * instance is current, so the adaptor can close it after success, failure or cancel.
 */
package com.iap.payment.checkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.iap.Facade;
import com.iap.config.PluginConfig;
import com.h.a.z.u.f.IPaymentAdaptor;

public class MyPaymentActivity extends Activity {
	public static void dispose() {
		// An instance already finishing is skipped so finish is not requested twice.
		if (MyPaymentActivity.current != null && !MyPaymentActivity.current.isFinishing()) {
			MyPaymentActivity.current.finish();
		}
	}

	private static MyPaymentActivity current = null;
	int paymentId;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (PluginConfig.HAS_PAYMENT) {
			Log.i("MyPaymentActivity", "Payment onActivityResult "+resultCode);
			Facade.Instance().onActivityResult(requestCode, resultCode, data);
			IPaymentAdaptor pay = Facade.Instance().getPayment();
			if (pay != null) {
				pay.setContext(Facade.getCurActivity());
			}
		}
		MyPaymentActivity.dispose();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try
		{
			MyPaymentActivity.current = this;
			if (PluginConfig.HAS_PAYMENT) {
				Log.i("MyPaymentActivity", "PaymentActivity onStart...");
				paymentId = this.getIntent().getExtras().getInt("id");
				this.runOnUiThread(new BillingStartTask(this, this));
			}
		}catch(IllegalArgumentException e) {
			Log.e("MyPaymentActivity", e.getLocalizedMessage());
		}
	}
	
	
}
