package com.elmetia.core;

import com.lanvotec.analytics.Analytics;
import com.lanvotec.util.SettingsUtils;
import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTRewardItem;

import java.util.ArrayList;

/**
 * The SDK's running state: whether the panel shows, what it caches, the plugin each account last
 * logged in with.
 */
public class CoreSettings {

    private static final CoreSettings instance = new CoreSettings();

    /** While true, touches on the panel's margin go no further. */
    public static boolean interceptTouch = true;

    /** Notices whose rewards were claimed. */
    public static ArrayList savedNotices = new ArrayList();

    /** Rewards and messages the message box keeps until it is closed. */
    public static ArrayList rewardCache = new ArrayList();

    public static ArrayList messageCache = new ArrayList();

    private static boolean sharing;

    private boolean windowShowing;

    public static CoreSettings getInstance() {
        return instance;
    }

    public void setWindowShowing(boolean showing) {
        windowShowing = showing;
    }

    public boolean isWindowShowing() {
        return windowShowing;
    }

    /**
     * Remembers the SNS plugin this account logged in with.
     */
    public void saveLoginPlugin(String accountId, String plugin) {
        SettingsUtils.putString(AppContext.getContext(), "kt_login_plugin" + accountId, plugin);
    }

    /** Hands the game's channel id on to the analytics. */
    public static void setChannelId(String id) {
        Analytics.setChannel(AppContext.getContext(), id);
    }

    /** Set while a share is under way. */
    public static void setSharing(boolean on) {
        sharing = on;
    }

    /**
     * Keeps the rewards received in the message box (rewardCache) and hands them to the game.
     */
    public void addRewardItems(ArrayList items) {
        ArrayList<KTRewardItem> rewards = new ArrayList<KTRewardItem>();
        for (Object item : items) {
            rewards.add((KTRewardItem) item);
        }
        rewardCache.addAll(rewards);
        ElmeTia.dispatchRewards(rewards);
    }

    /**
     * Hands a deep link's rewards to the game.
     */
    public void applyRewards(ArrayList<KTRewardItem> rewards) {
        ElmeTia.dispatchRewards(rewards);
    }
}
