/*
 * Logs debug lines under the tag "IAP", and a null message prints as "null".
 */
package com.iap.util;

import android.util.Log;

public class PluginUtils {
	public static void println(String msg) {
		Log.d("IAP", String.valueOf(msg));
	}
}
