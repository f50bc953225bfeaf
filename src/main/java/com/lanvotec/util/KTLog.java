package com.lanvotec.util;

import android.util.Log;

/**
 * Log switch of the SDK. Debug and verbose lines are written only while logging is on; warnings
 * and errors always are.
 */
public class KTLog {

    private static boolean logOn = false;

    public static boolean isLogOn() {
        return logOn;
    }

    public static void setLogOn(boolean on) {
        logOn = on;
    }

    public static void v(String tag, String msg) {
        if (logOn) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (logOn) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logOn) {
            Log.d(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
