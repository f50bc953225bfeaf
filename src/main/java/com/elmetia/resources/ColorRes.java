package com.elmetia.resources;

/**
 * The SDK's colour resources by the names its code uses: aapt's ids from src/main/res.
 */
public final class ColorRes {
    public static final int apply_status_new_text = R.color.apply_status_new_text;
    public static final int apply_status_normal_text = R.color.apply_status_normal_text;
    public static final int messageRead = R.color.messageRead;
    public static final int messageUnread = R.color.messageUnread;
    public static final int tabbarDivider = R.color.tabbarDivider;
}
