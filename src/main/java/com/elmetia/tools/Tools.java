package com.elmetia.tools;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lanvotec.plugin.KTPlugin;
import com.lanvotec.plugin.sns.KTSNS;
import com.lanvotec.util.SettingsUtils;
import com.lanvotec.util.SysUtils;
import com.elmetia.core.AppContext;
import com.elmetia.core.SystemInfo;
import com.elmetia.login.LoginManager;
import com.elmetia.login.LoginState;
import com.elmetia.model.User;
import com.elmetia.resources.StringRes;

import java.util.ArrayList;

/**
 * Small helpers the SDK's pages share.
 */
public class Tools {

    /**
     * Runs the task on the activity's UI thread: at once when called there, else posted to it.
     */
    public static void runOnUiThread(Activity activity, Runnable task) {
        activity.runOnUiThread(task);
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        return SysUtils.isNetworkAvailable(context);
    }

    /**
     * True for a password of 6 to 18 (getTextLength) letters, digits and underscores; otherwise a
     * toast says what is wrong and the result is false.
     */
    public static boolean checkPassword(Context context, String password) {
        if (password == null || password.length() == 0) {
            Toaster.show(StringRes.enter_password);
            return false;
        }
        int length = getTextLength(password);
        if (length < 6 || length > 18) {
            Toaster.show(context.getString(StringRes.password_length, 6, 18));
            return false;
        }
        if (!password.matches("^[a-zA-Z0-9_]+$")) {
            Toaster.show(StringRes.invalid_password);
            return false;
        }
        return true;
    }

    /**
     * The length of a text as it shows: a character beyond ASCII (e.g. a Chinese one) counts 2.
     */
    public static int getTextLength(String text) {
        int length = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * The SNS plugin the last login on this device was made with, while it can still authorize
     * here; else null.
     */
    public static String getPreferredSnsPlugin() {
        Context context = AppContext.getContext();
        LoginState state = LoginState.get(context);
        if (state.type != LoginState.TYPE_SNS || state.authInfo == null) {
            return null;
        }
        String region = SystemInfo.getRegion() == 0 ? "China" : "International";
        ArrayList plugins = KTSNS.pluginsWithActionSupported(context,
                "authorize", region, true);
        for (Object plugin : plugins) {
            if (state.authInfo.equals(((KTPlugin) plugin).getName(context))) {
                return state.authInfo;
            }
        }
        return null;
    }

    /**
     * The SNS the current user's account is linked to (its sns_type), or null.
     */
    public static String getSession() {
        User user = LoginManager.getCurrentUser();
        return user == null || TextUtils.isEmpty(user.snsType) ? null : user.snsType;
    }

    /**
     * The game's own id for the current user when the game made this login (its account belongs to
     * this device and game), or null.
     */
    public static String getSystemAccount() {
        User user = LoginManager.getCurrentUser();
        return user == null || TextUtils.isEmpty(user.gameUserId) ? null : user.gameUserId;
    }

    /**
     * A time in milliseconds, told relative to now ("5 minutes ago") in the device's language.
     */
    public static String formatTime(Context context, long timeMs) {
        return DateUtils.getRelativeTimeSpanString(timeMs, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the previous call (a second tap to ignore).
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * The number of friend requests the current user has seen, stored per user ("0" until set).
     */
    public static int getRequestCount(Context context) {
        String count = SettingsUtils.getString(context, "rms_community_datacache_type",
                "rms_community_datacache_name_friendship_request_count"
                        + LoginManager.getCurrentUser().userId, "0");
        return Integer.parseInt(count);
    }

    public static void setRequestCount(Context context, int count) {
        context.getSharedPreferences("rms_community_datacache_type", Context.MODE_PRIVATE).edit()
                .putString("rms_community_datacache_name_friendship_request_count"
                        + LoginManager.getCurrentUser().userId, String.valueOf(count))
                .commit();
    }
}
