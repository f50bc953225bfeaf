/*
 * Reads the image and file cache sizes from an integer resource into public static fields. init
 * runs FoundationResources.init before loadConfig reads the resource. A size that is missing, zero
 * or negative becomes 1024.
 */
package com.lanvotec.config;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.lanvotec.config.res.FoundationResources;

/**
 * Read the global settings configured in resources.
 */
public class FoundationConfig {

    public static int imageCacheSize;

    public static int fileCacheSize;

    /**
     * Runs after every load attempt, so a zero or negative value is replaced with 1024.
     */
    private static void applyDefaults() {
        if (imageCacheSize <= 0) {
            imageCacheSize = 1024;
        }
        if (fileCacheSize <= 0) {
            fileCacheSize = 1024;
        }

    }

    public static final void init(Context context) {
        FoundationResources.init(context);
        loadConfig(context);
    }

    private static void loadConfig(Context context) {
        try {
            Resources res = context.getResources();

            imageCacheSize = res.getInteger(FoundationResources.Integers.cacheSize);
            // Both fields are read from the same cacheSize resource.
            fileCacheSize = res.getInteger(FoundationResources.Integers.cacheSize);
        } catch (Exception ex) {
            // A failed read is only logged, and control falls through to applyDefaults.
            Log.e("KTFoundation", "", ex);
        }
        applyDefaults();
    }
}
