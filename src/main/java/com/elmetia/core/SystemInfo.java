package com.elmetia.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Facts about the device the SDK runs on.
 */
public class SystemInfo {

	public static final int REGION_CHINA = 0;

	public static final int REGION_INTERNATIONAL = 1;

	/**
	 * REGION_CHINA when the SIM's country (or, without a SIM, the locale's) is China, else
	 * REGION_INTERNATIONAL. It picks the set of SNS plugins offered.
	 */
	public static int getRegion() {
		String country = null;
		Context context = AppContext.getContext();
		if (context != null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				country = tm.getSimCountryIso();
			}
		}
		if (TextUtils.isEmpty(country)) {
			country = Locale.getDefault().getCountry();
		}
		return "CN".equalsIgnoreCase(country) ? REGION_CHINA : REGION_INTERNATIONAL;
	}
}
