package com.elmetia.core;

/**
 * Tells the player that a reward waits: the server puts an earned reward (e.g. for a share) in
 * the message box, so the new-message badge goes on.
 */
public class RewardNotifier {

    private static RewardNotifier instance;

    public static synchronized RewardNotifier getInstance() {
        if (instance == null) {
            instance = new RewardNotifier();
        }
        return instance;
    }

    public void notifyRewarded() {
        MessageTracker.getInstance().setNewMessages(1);
    }
}
