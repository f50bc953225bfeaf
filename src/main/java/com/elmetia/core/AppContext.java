package com.elmetia.core;

import android.app.Activity;
import android.content.Context;

/**
 * The host game's Activity and the keys the game was registered with, set by ElmeTia.init.
 */
public class AppContext {

    private static Activity activity;

    private static String appKey;

    private static String appSecret;

    public static void init(Activity hostActivity, String key, String secret) {
        activity = hostActivity;
        appKey = key;
        appSecret = secret;
    }

    /**
     * The host Activity, or null before ElmeTia.init.
     */
    public static Context getContext() {
        return activity;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
