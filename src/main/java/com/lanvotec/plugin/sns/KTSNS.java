package com.lanvotec.plugin.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.lanvotec.plugin.KTPluginExecutor;

import java.util.ArrayList;

/**
 * SNS plugins (login, posting, friends). None is built into this app: no plugin supports any
 * action, names and icons are null, and every request fails as not installed.
 */
public class KTSNS {

    public static ArrayList pluginsWithActionSupported(Context context, String action, String region) {
        return new ArrayList();
    }

    public static ArrayList pluginsWithActionSupported(Context context, String action, String region,
            boolean authorizedOnly) {
        return new ArrayList();
    }

    public static String localizedName(Context context, String pluginName, String locale) {
        return null;
    }

    public static Drawable localizedIcon(Context context, String pluginName, String size, String locale) {
        return null;
    }

    public static Object getProperty(Context context, String pluginName, String key) {
        return null;
    }

    /**
     * image is a path or url (String), a Bitmap, or null.
     */
    public static void postStatus(Context context, String pluginName, String snsKey, String subject, String text,
            Object image, String url, KTPluginExecutor.Callback callback) {
        KTPluginExecutor.execute(context, pluginName, "postStatus", null, callback);
    }

    /**
     * On success the result is an ArrayList of KTSNSUser.
     */
    public static void requestFriends(Context context, String pluginName, KTPluginExecutor.Callback callback) {
        KTPluginExecutor.execute(context, pluginName, "requestFriends", null, callback);
    }
}
