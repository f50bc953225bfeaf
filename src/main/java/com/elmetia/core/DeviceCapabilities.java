package com.elmetia.core;

/**
 * The "something new" flags behind the panel's badges and tips: 1 new messages, 2 account news,
 * 4 new friend requests, 8 new topic replies, 16 new likes, 32, 64 and 128 the pending banner,
 * sticky and interstitial notices.
 */
public class DeviceCapabilities {

    private static int flags;

    public static synchronized void setFlag(int flag, boolean on) {
        if (on) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
    }

    public static synchronized boolean isFlagSet(int flag) {
        return (flags & flag) != 0;
    }
}
