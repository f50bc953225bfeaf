package com.elmetia.open;

/**
 * Optional parts of the panel, by flag: 8192 the home page's message button, 16384 the feature
 * button, 65536 nickname editing in the account settings. All are on.
 */
public class LanvotecFeatureManager {

    private static final long FEATURES = 8192L | 16384L | 65536L;

    public static boolean hasFeature(long flag) {
        return (FEATURES & flag) == flag;
    }
}
