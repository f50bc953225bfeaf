package com.elmetia.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvotec.util.Timer;
import com.elmetia.core.AppContext;
import com.elmetia.net.handler.NetRequestManager;
import com.elmetia.open.KTError;
import com.elmetia.resources.StringRes;

/**
 * Messages the SDK gives the player, and the links it opens for them.
 */
public class Toaster {

    /** The error of a request that cannot reach the server. */
    public static KTError networkError() {
        return new KTError(NetRequestManager.ERROR_NETWORK,
                AppContext.getContext().getResources().getString(StringRes.network_error));
    }

    private static Timer codeTimer;

    /**
     * The countdown (60 one-second ticks) after a verification code was sent, during which no
     * other code can be asked for; one for all pages, so it goes on when a page closes.
     */
    public static synchronized Timer getCodeTimer() {
        if (codeTimer == null) {
            codeTimer = new Timer(60, 1);
        }
        return codeTimer;
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongText(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True for null, empty or only white space.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * True on a screen of large size or more.
     */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Opens a web or store link in the app that handles it.
     */
    public static void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app handles this link; ignore it
        }
    }
}
