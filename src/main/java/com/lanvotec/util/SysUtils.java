/*
 * Reads device and app facts from Android system services: a device id with a stored fallback, the
 * app's name and icon, the SIM's number and whether a network is up. The icon and phone-number
 * reads catch any exception and return null instead. generateDeviceId is the only method that
 * writes, storing an id in SettingsUtils' preferences the first time it has to make one.
 */
package com.lanvotec.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class SysUtils {

    /**
     * The device's ANDROID_ID; without one, a random id made once and kept in the SDK's
     * preferences.
     */
    public static String generateDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, the id kept under "kt_device_id" is used, and a new
        // one is made only if that is empty too, so later calls return the same fallback id.
        if (TextUtils.isEmpty(id)) {
            id = SettingsUtils.getPreferences(context).getString("kt_device_id", null);
            if (TextUtils.isEmpty(id)) {
                // A random UUID without its hyphens, which leaves 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                SettingsUtils.putString(context, "kt_device_id", id);
            }
        }
        return id;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    /**
     * The app's icon drawn into a bitmap; null if it cannot be read.
     */
    public static Bitmap loadAppIcon(Context context) {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
            // A BitmapDrawable's own bitmap is returned as it is; any other drawable is drawn into
            // a new bitmap below.
            if (icon instanceof BitmapDrawable) {
                return ((BitmapDrawable) icon).getBitmap();
            }
            // A drawable with no intrinsic size reports -1; the floor of 1 keeps createBitmap from
            // getting a zero or negative size.
            int w = Math.max(1, icon.getIntrinsicWidth());
            int h = Math.max(1, icon.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, w, h);
            icon.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            KTLog.w("KTSysUtils", "loadAppIcon failed", e);
            return null;
        }
    }

    /**
     * The line-1 number the SIM reports; null when there is none or the permission is missing.
     */
    public static String getPhoneNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getLine1Number();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as unavailable.
        return info != null && info.isConnected();
    }
}
