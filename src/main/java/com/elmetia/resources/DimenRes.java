package com.elmetia.resources;

/**
 * The SDK's dimension resources by name: aapt's ids from src/main/res.
 */
public final class DimenRes {
    public static final int mediumImageSize = R.dimen.mediumImageSize;
    public static final int largeImageSize = R.dimen.largeImageSize;
}
