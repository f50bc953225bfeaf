package com.solnefen.texasholdem.common;

import android.content.Context;
import android.provider.Settings;

/**
 * Device facts the player's profile names itself by.
 */
public class DeviceInfo {

	/**
	 * The device's Android id, or "0" where the device has none.
	 */
	public static String getDeviceId2(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "0" : id;
	}
}
