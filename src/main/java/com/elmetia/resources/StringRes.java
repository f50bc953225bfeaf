package com.elmetia.resources;

/**
 * The SDK's string resources by name: aapt's ids from src/main/res.
 */
public final class StringRes {
    public static final int genderMale = R.string.genderMale;
    public static final int genderFemale = R.string.genderFemale;
    public static final int genderUnknown = R.string.genderUnknown;
    public static final int addFriendFailed = R.string.addFriendFailed;
    public static final int network_error = R.string.network_error;
}
