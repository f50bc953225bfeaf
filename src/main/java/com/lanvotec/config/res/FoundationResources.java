package com.lanvotec.config.res;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks up the foundation's settings by name in the app's package. A setting that the app lacks
 * stays 0.
 */
public class FoundationResources {

    public static class Integers {
        public static int cacheSize;
    }

    public static void init(Context context) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        Integers.cacheSize = res.getIdentifier("lanvotec_foundation_cache_size", "integer", pkg);
    }
}
