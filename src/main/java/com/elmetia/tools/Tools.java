package com.elmetia.tools;

public class Tools {

    /**
     * Runs the task on the activity's UI thread: at once when called there, else posted to it.
     */
    public static void runOnUiThread(android.app.Activity activity, Runnable task) {
        activity.runOnUiThread(task);
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(android.content.Context context) {
        return com.lanvotec.util.SysUtils.isNetworkAvailable(context);
    }

    /**
     * True for a password of 6 to 18 (getTextLength) letters, digits and underscores; otherwise a
     * toast says what is wrong and the result is false.
     */
    public static boolean checkPassword(android.content.Context context, String password) {
        if (password == null || password.length() == 0) {
            Toaster.show(com.elmetia.resources.StringRes.enter_password);
            return false;
        }
        int length = getTextLength(password);
        if (length < 6 || length > 18) {
            Toaster.show(context.getString(com.elmetia.resources.StringRes.password_length, 6, 18));
            return false;
        }
        if (!password.matches("^[a-zA-Z0-9_]+$")) {
            Toaster.show(com.elmetia.resources.StringRes.invalid_password);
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
        android.content.Context context = com.elmetia.core.AppContext.getContext();
        com.elmetia.login.LoginState state = com.elmetia.login.LoginState.get(context);
        if (state.type != com.elmetia.login.LoginState.TYPE_SNS || state.authInfo == null) {
            return null;
        }
        String region = com.elmetia.core.SystemInfo.getRegion() == 0 ? "China" : "International";
        java.util.ArrayList plugins = com.lanvotec.plugin.sns.KTSNS.pluginsWithActionSupported(context,
                "authorize", region, true);
        for (Object plugin : plugins) {
            if (state.authInfo.equals(((com.lanvotec.plugin.KTPlugin) plugin).getName(context))) {
                return state.authInfo;
            }
        }
        return null;
    }

    /**
     * The SNS the current user's account is linked to (its sns_type), or null.
     */
    public static String getSession() {
        com.elmetia.model.User user = com.elmetia.login.LoginManager.getCurrentUser();
        return user == null || android.text.TextUtils.isEmpty(user.snsType) ? null : user.snsType;
    }

    /**
     * The game's own id for the current user when the game made this login (its account belongs to
     * this device and game), or null.
     */
    public static String getSystemAccount() {
        com.elmetia.model.User user = com.elmetia.login.LoginManager.getCurrentUser();
        return user == null || android.text.TextUtils.isEmpty(user.gameUserId) ? null : user.gameUserId;
    }

    /**
     * A time in milliseconds, told relative to now ("5 minutes ago") in the device's language.
     */
    public static String formatTime(android.content.Context context, long timeMs) {
        return android.text.format.DateUtils.getRelativeTimeSpanString(timeMs, System.currentTimeMillis(),
                android.text.format.DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private static long lastClickTime;

    /**
     * True when called again within 500 ms of the previous call (a second tap to ignore).
     */
    public static synchronized boolean isFastClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /**
     * The number of friend requests the current user has seen, stored per user ("0" until set).
     */
    public static int getRequestCount(android.content.Context context) {
        String count = com.lanvotec.util.SettingsUtils.getString(context, "rms_community_datacache_type",
                "rms_community_datacache_name_friendship_request_count"
                        + com.elmetia.login.LoginManager.getCurrentUser().userId, "0");
        return Integer.parseInt(count);
    }

    public static void setRequestCount(android.content.Context context, int count) {
        context.getSharedPreferences("rms_community_datacache_type", android.content.Context.MODE_PRIVATE).edit()
                .putString("rms_community_datacache_name_friendship_request_count"
                        + com.elmetia.login.LoginManager.getCurrentUser().userId, String.valueOf(count))
                .commit();
    }
}
