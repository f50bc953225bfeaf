package com.elmetia.core;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

/**
 * The host game's Activity and the keys the game was registered with, set by ElmeTia.init.
 */
public class AppContext {

    private static Activity activity;

    private static String appKey;

    private static String appSecret;

    /** The features the host has told the SDK of, by name, with their descriptions. */
    private static final Hashtable<String, String> features = new Hashtable<String, String>();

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

    public static Hashtable<String, String> getFeatureTable() {
        return features;
    }

    /**
     * The features, one "name: description" line each.
     */
    public static String getFeatureList(Context context) {
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> feature : features.entrySet()) {
            list.append(feature.getKey()).append(": ").append(feature.getValue()).append('\n');
        }
        return list.toString();
    }
}
