/*
 * Implements the cloud service interface by showing a toast message for most calls, without
 * contacting any remote service or storing anything. init records the caller's activity in a
 * static field, hasAuthorised reports true unconditionally, and the remaining methods either toast
 * a fixed text, sometimes with their argument, or have empty bodies.
 */
package com.h.a.z.u.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.h.a.z.u.ICloudService;
import com.iap.util.CommonUtil;

public class GoogleService implements ICloudService {
    private static final String TAG = "GoogleService";

    /**
     * Static, so every instance shares the activity most recently passed to init; it can be null.
     */
    public static Activity mParentActivity = null;

    public static Activity mDummyActivity = null;
    String mInvitationId;

    @Override
    public boolean init(Activity activity)
    {
        CommonUtil.Toast("Initialize Google Service", true);

        // A null activity is only logged: init still stores it and returns true, so callers cannot
        // detect the problem from the result.
        if (activity == null) {
            Log.d(TAG, "ParentActivity handle required");
        }
        mParentActivity = activity;

        return true;
    }

    @Override
    public boolean hasAuthorised()
    {
        // Returns true regardless of whether signIn or signOut has run.
        return true;
    }

    @Override
    public void signIn()
    {
        CommonUtil.Toast("SignIn Google account", true);
    }

    @Override
    public void signOut()
    {
        CommonUtil.Toast("SignOut Google account", true);
    }

    @Override
    public void showAchievements()
    {
    }

    public void loadAchievements(ICloudService.OnAchievementLoadedListener listener)
    {
    }

    @Override
    public void revealAchievement(String achievementId)
    {
    }

    @Override
    public void unlockAchievement(String achievementId)
    {
        CommonUtil.Toast("Unlock Google LeaderBoards : " + achievementId, true);
    }

    @Override
    public void incrementAchievement(String achievementId,int amount)
    {
    }

    @Override
    public void showLeaderBoards(String leaderBoardId)
    {
        CommonUtil.Toast("Show Google LeaderBoards : " + leaderBoardId, true);
    }

    @Override
    public void showAllLeaderBoards()
    {
        CommonUtil.Toast("Show Google All LeaderBoards", true);
    }

    @Override
    public void submitScore(String leaderBoardId, long score)
    {
        CommonUtil.Toast("Submit Google Score : " + score, true);
    }

    @Override
    public void saveToCloud(int key, String data)
    {
        // Only the data text appears in the toast; the key is ignored and nothing is kept, so a
        // later loadFromCloud with the same key gets nothing back.
        CommonUtil.Toast("Save to Google cloud : " + data, true);
    }

    @Override
    public void loadFromCloud(int key)
    {
        CommonUtil.Toast("Load from Google cloud : " + key, true);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        CommonUtil.Toast("Example Google Service onActivityResult...", true);
    }

    @Override
    public void startResolutionForResult( Activity activity, int requestcode)
    {
        CommonUtil.Toast("Example Google Service startResolutionForResult...", true);
    }

}
