package com.iap.util;

import android.app.Activity;
import android.widget.Toast;

import com.iap.Facade;

public class CommonUtil {
	/** Shows a short toast over the game's activity, on its UI thread. */
	public static void Toast(final String msg) {
		final Activity activity = Facade.getCurActivity();
		if (activity == null) return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
