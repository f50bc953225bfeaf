package com.elmetia.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.elmetia.model.BaseInfo;

import java.util.Map;

/**
 * Facade that logs to the analytics library. Each call does nothing while its app key (KtAppKey or
 * GameAppKey) is empty.
 */
public class Analytics {
	// Cleared as soon as an event is logged through onEvent, which stops trackAppUsed from reporting
	private static boolean enabled = true; 
	public static void onResume(Context context) {
		if (!TextUtils.isEmpty(BaseInfo.analyticsKtAppKey))
			com.lanvotec.analytics.Analytics.endSession(context, BaseInfo.analyticsKtAppKey);
	}
	
	public static void logEvent(Context context, String eventName) {
	}
	
	public static void onEvent(Context context, String eventID, Map paramMap) {
		if (!TextUtils.isEmpty(BaseInfo.analyticsKtAppKey)) {
			enabled = false;
			com.lanvotec.analytics.Analytics.logEvent(context, BaseInfo.analyticsKtAppKey,
					eventID, paramMap);
		}
	}
	
	/**
	 * Reports "elmetia_used" only while enabled. A report clears the flag, so it fires once until
	 * setEnabled(true). With an empty KtAppKey the flag stays set and later calls try again.
	 */
	public static void trackAppUsed(Context context) {
		if (enabled) {
			Analytics.onEvent(context, "elmetia_used", null);	
		}
	}
	
	public static void setEnabled(boolean enabled) {
		Analytics.enabled = enabled;
	}
	
	public static void onPause(Context context) {
		if (!TextUtils.isEmpty(BaseInfo.analyticsGameAppKey))
			com.lanvotec.analytics.Analytics.startSession(context, BaseInfo.analyticsGameAppKey);
	}
	
	/**
	 * Logs under KtAppKey like onEvent but leaves the flag alone, so trackAppUsed can still
	 * report.
	 */
	public static void onEventSecondary (Context context, String eventID, Map paramMap) {
		if (!TextUtils.isEmpty(BaseInfo.analyticsKtAppKey))
			com.lanvotec.analytics.Analytics.logEvent(context, BaseInfo.analyticsKtAppKey, eventID, paramMap);
	}
	
	public static void onStop(Context context) {
		if (!TextUtils.isEmpty(BaseInfo.analyticsGameAppKey))
			com.lanvotec.analytics.Analytics.endSession(context, BaseInfo.analyticsGameAppKey);
	}
	
	/**
	 * Logs under GameAppKey instead of KtAppKey.
	 */
	public static void onEventTertiary(Context context, String eventID, Map paramMap) {
		if (!TextUtils.isEmpty(BaseInfo.analyticsGameAppKey))
			com.lanvotec.analytics.Analytics.logEvent(context, BaseInfo.analyticsGameAppKey, eventID, paramMap);
	}
}
