package com.elmetia.open;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.lanvotec.net.KTNetRequest;
import com.lanvotec.net.KTNetRequestListener;
import com.lanvotec.notification.EventMessage;
import com.lanvotec.notification.NotificationCenter;
import com.lanvotec.util.KTLog;
import com.lanvotec.util.bitmap.BitmapUtil;
import com.elmetia.core.AppContext;
import com.elmetia.core.CoreSettings;
import com.elmetia.core.UrlBuilder;
import com.elmetia.login.LoginManager;
import com.elmetia.model.BaseInfo;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.net.handler.NetRequestManager;
import com.elmetia.notice.NoticeManager;
import com.elmetia.notice2.NoticeStack;
import com.elmetia.publish.PageHelper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * The game's entry to the SDK: init with the game's keys, whether the SDK is available, and the
 * listeners for the SDK's events.
 */
public class ElmeTia {

    public interface OnAppearListener {
        void onAppear();
    }

    public interface OnDisappearListener {
        void onDisappear();
    }

    public interface OnDispatchRewardsListener {
        void onDispatchRewards(ArrayList<KTRewardItem> rewards);
    }

    public interface OnAvailabilityChangedListener {
        void onAvailabilityChanged(boolean isEnabled);
    }

    public interface OnDeepLinkListener {
        void onDeepLink(String path);
    }

    public interface OnActivityStatusChangedListener {
        void onActivityStatusChanged(String path);
    }

    /** Tells the appear and disappear listeners when the panel's window opens and closes. */
    private static final Observer windowObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            EventMessage message = (EventMessage) data;
            if (message.matches("com.elmetia.windows.opened")) {
                if (appearListener != null) {
                    appearListener.onAppear();
                }
            } else if (CoreSettings.getInstance().isWindowShowing() && disappearListener != null) {
                disappearListener.onDisappear();
            }
        }
    };

    static {
        NotificationCenter.addObserver(windowObserver, "com.elmetia.windows.opened");
        NotificationCenter.addObserver(windowObserver, "com.elmetia.windows.closed");
    }

    static OnAppearListener appearListener;
    static OnDisappearListener disappearListener;
    static OnDispatchRewardsListener dispatchRewardsListener;
    static OnAvailabilityChangedListener availabilityChangedListener;
    static OnDeepLinkListener deepLinkListener;
    static OnActivityStatusChangedListener activityStatusChangedListener;

    /** Whether showInterstitialNotification() shows the game's notices. */
    static boolean notificationEnabled = true;

    /** Degrees that shareScreenshotToKT turns the game's screen by (setScreenshotRotation). */
    static float screenshotRotation;

    /**
     * Starts the SDK for the game: restores the saved login and app settings, then loads the
     * settings from the server (see update()).
     *
     * @param activity  the game's Activity, which the SDK's screens and callbacks use
     * @param appKey    the key the game is registered with; every request carries it
     * @param appSecret the secret that checks the server's reward signatures
     */
    public static void init(Activity activity, String appKey, String appSecret) {
        AppContext.init(activity, appKey, appSecret);
        LoginManager.loadUser(activity);
        BaseInfo.load(activity);
        // The interstitial notice kept over the last run waits to be shown again.
        NoticeStack.getInstance().loadNotices();
        update();
    }

    /**
     * True once the server's app settings are loaded, unless they switch the SDK off.
     */
    public static boolean isEnabled() {
        return BaseInfo.isAvailable();
    }

    /**
     * Reloads the app settings from the server; when that changes isEnabled(), the availability
     * listener is told. Also fetches the game's notices and, for a logged-in player, whether new
     * messages came (the panel's badge).
     */
    public static void update() {
        KTNetRequest request = NetRequestManager.createRequest(UrlBuilder.build("game/baseinfo"), false,
                new KTNetRequestListener() {
                    @Override
                    public void onNetRequestComplete(KTNetRequest request, boolean success, Object result, Object error) {
                        if (success) {
                            boolean wasEnabled = isEnabled();
                            BaseInfo.parse(((JSONObject) result).toString());
                            BaseInfo.save(AppContext.getContext());
                            BaseInfo.loaded = true;
                            if (wasEnabled != isEnabled() && availabilityChangedListener != null) {
                                availabilityChangedListener.onAvailabilityChanged(isEnabled());
                            }
                        }
                    }
                });
        NetRequestManager.sendRequest(request);
        NoticeManager.update();
    }

    /**
     * Shows the newest interstitial notice that update() fetched, over the game, unless notices
     * are switched off (setNotificationEnabled).
     */
    public static void showInterstitialNotification() {
        if (notificationEnabled) {
            NoticeManager.showInterstitialNotification();
        }
    }

    public static void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    /**
     * Opens the SDK's panel over the game, once the app settings are loaded and the network is up.
     */
    public static void show() {
        PanelRouter.show();
    }

    /**
     * Closes the panel.
     */
    public static void dismiss() {
        PanelRouter.closePanel();
    }

    public static boolean isShowing() {
        return CoreSettings.getInstance().isWindowShowing();
    }

    /**
     * Opens the panel on the topics tab to publish a picture: the player picks the topic's
     * category, and the publish page starts with the picture and the title as its text.
     *
     * @param imagePath a picture file
     */
    public static void shareImageToKT(String imagePath, String title) {
        Intent intent = new Intent();
        intent.putExtra("target-module", 1001);
        intent.putExtra(PageHelper.EXTRA_IMAGE_PATH, imagePath);
        intent.putExtra(PageHelper.EXTRA_DESCRIPTION, title);
        PanelRouter.postShow(intent);
    }

    /**
     * How many degrees (clockwise) the game's screen is turned by when shareScreenshotToKT takes it.
     */
    public static void setScreenshotRotation(float rotation) {
        screenshotRotation = rotation;
    }

    /**
     * Shares the game's current screen as shareImageToKT does: the game's window is drawn into a
     * picture, turned by the screenshot rotation and kept in the app's cache.
     */
    public static void shareScreenshotToKT(final String title) {
        final Activity activity = (Activity) AppContext.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View screen = activity.getWindow().getDecorView();
                Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(shot));
                if (screenshotRotation != 0) {
                    Matrix turn = new Matrix();
                    turn.postRotate(screenshotRotation);
                    shot = Bitmap.createBitmap(shot, 0, 0, shot.getWidth(), shot.getHeight(), turn, true);
                }
                File file = new File(activity.getCacheDir(), "elmetia_screenshot.jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(BitmapUtil.bitmapToJpeg(shot));
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    KTLog.e("ElmeTia", "cannot keep the screenshot", e);
                    return;
                }
                shareImageToKT(file.getPath(), title);
            }
        });
    }

    public static void setOnAppearListener(OnAppearListener listener) {
        appearListener = listener;
    }

    public static void setOnDisappearListener(OnDisappearListener listener) {
        disappearListener = listener;
    }

    public static void setOnDispatchRewardsListener(OnDispatchRewardsListener listener) {
        dispatchRewardsListener = listener;
    }

    /**
     * Hands rewards the player received in the SDK to the game's rewards listener, if one is set.
     */
    public static void dispatchRewards(ArrayList<KTRewardItem> rewards) {
        if (dispatchRewardsListener != null) {
            dispatchRewardsListener.onDispatchRewards(rewards);
        }
    }

    public static void setOnAvailabilityChangedListener(OnAvailabilityChangedListener listener) {
        availabilityChangedListener = listener;
    }

    /**
     * Hands a deep link that the player followed in the panel to the game.
     */
    public static void dispatchDeepLink(String path) {
        if (deepLinkListener != null) {
            deepLinkListener.onDeepLink(path);
        }
    }

    public static void setOnDeepLinkListener(OnDeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public static void setOnActivityStatusChangedListener(OnActivityStatusChangedListener listener) {
        activityStatusChangedListener = listener;
    }
}
