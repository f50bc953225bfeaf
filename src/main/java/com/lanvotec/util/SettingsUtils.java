/*
 * Reads and writes one private SharedPreferences file of the SDK, and every write here commits its
 * editor at once. SysUtils.generateDeviceId reads through getPreferences and writes through
 * putString, so a stored value is on disk before the call returns.
 */
package com.lanvotec.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class SettingsUtils {

    private static final String PREFERENCES_NAME = "lanvotec_settings";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static void commit(SharedPreferences.Editor editor) {
        // commit writes synchronously on the calling thread, unlike apply, which writes to disk in
        // the background.
        editor.commit();
    }

    /**
     * A null value removes the key.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        commit(editor);
    }

    /**
     * Reads from the named preferences file instead of the SDK's own.
     */
    public static String getString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // putBoolean returns the same editor, so the chained call commits the value just put.
        commit(getEditor(context).putBoolean(key, value));
    }
}
