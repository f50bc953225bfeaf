package com.iap.util;

import android.app.Activity;
import android.widget.Toast;

import com.iap.Facade;

public class CommonUtil {
	/** Shows a short toast over the game's activity, on its UI thread. */
	public static void Toast(final String msg) {
		Toast(msg, false);
	}

	/** Shows a toast over the game's activity, on its UI thread; a long one stays longer. */
	public static void Toast(final String msg, final boolean isLong) {
		final Activity activity = Facade.getCurActivity();
		if (activity == null) return;
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		});
	}
}
