/*
 * Declares the calls a game makes on a cloud service. init receives the activity, that activity
 * forwards its results through onActivityResult, and startResolutionForResult starts a resolution
 * under a request code chosen by the caller. Saves are keyed by an int and loaded by the same key.
 */
package com.h.a.z.u;

import android.app.Activity;
import android.content.Intent;

/**
 * A cloud service of the platform: sign-in, achievements, leaderboards and saves.
 */
public interface ICloudService {

    interface OnAchievementLoadedListener {
    }

    boolean init(Activity activity);

    boolean hasAuthorised();

    void signIn();

    void signOut();

    void showAchievements();

    void revealAchievement(String achievementId);

    void unlockAchievement(String achievementId);

    void incrementAchievement(String achievementId, int amount);

    void showLeaderBoards(String leaderBoardId);

    void showAllLeaderBoards();

    void submitScore(String leaderBoardId, long score);

    void saveToCloud(int key, String data);

    void loadFromCloud(int key);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void startResolutionForResult(Activity activity, int requestcode);
}
