package com.elmetia.leaderboard;

import com.elmetia.analytics.Analytics;
import com.elmetia.core.AppContext;
import com.elmetia.leaderboard.request.LeaderboardRequest;
import com.elmetia.login.LoginManager;
import com.elmetia.open.KTLeaderboard;

/**
 * This class contains all Leaderboard API methods.
 * 
 */
public class LeaderboardApi {

    /**
     * Get score submissions of all users in a leaderboard
     * 
     * @param leaderboardId
     *            The identifier of the leaderboard
     * @param cursor
     *            The cursor of the first user's rank
     * @param count
     *            The number of entries want to retrieve
     * @param listener
     *            A callback for getLeaderboard result.If successful, an
     *            array of score submission records will be returned.Otherwise,
     *            error will contain the information about the failure.
     */
    public static void getLeaderboard(String leaderboardId, int cursor,
            int count, KTLeaderboard.OnGetLeaderboardListener listener) {
        // Usage is tracked before sending, so it is counted even when the request later fails.
        Analytics.trackAppUsed(AppContext.getContext());
        // When logged out the user id is null and listLeaderboardUsers leaves out user_id; the
        // null type leaves out the type parameter.
        LeaderboardRequest.listLeaderboardUsers(LoginManager.isLoggedIn() ? LoginManager.getInstance().userId : null,
                leaderboardId, null, cursor, count, new LeaderboardListener(listener, leaderboardId));
    }

    public static final void getFriendsLeaderboard(String leaderboardId, int cursor,
                                                   int count, KTLeaderboard.OnGetFriendsLeaderboardListener listener){
        Analytics.trackAppUsed(AppContext.getContext());
        // Unlike getLeaderboard, the user id is added inside listFriendsLeaderboardLast, and only
        // for a logged-in user.
        LeaderboardRequest.listFriendsLeaderboardLast(leaderboardId, cursor, count, new FriendsLeaderboardListener(listener, leaderboardId));
    }


    /**
     * Reads userId without an isLoggedIn check, so the request carries whatever id LoginManager
     * holds. Cursor and count are sent as pageindex and pagesize.
     */
    @Deprecated
    public static final void getGameLeaderboard(String leaderboardId, int cursor,
                                                int count, KTLeaderboard.OnGetGameLeaderboardListener listener){
        Analytics.trackAppUsed(AppContext.getContext());
        LeaderboardRequest.listUserLeaderboardPage(LoginManager.getInstance().userId,
                leaderboardId, cursor, count, new GameLeaderboardListener(listener, leaderboardId));
    }


    public static final void getLeaderboardPage(String leaderboardId, int cursor,
                                                int count, KTLeaderboard.OnGetLeaderboardListener listener){
        Analytics.trackAppUsed(AppContext.getContext());
        // Goes to the same leaderboard/users/list/last endpoint as getGameLeaderboard, but under
        // the cursor and count parameter names.
        LeaderboardRequest.listLeaderboardLast(leaderboardId, cursor, count, new LeaderboardLastListener(listener, leaderboardId));
    }

     /**
     * Report score to a leaderboard if you want to create new entry or update
     * an existent entry in a leaderboard score table, you need to report the
     * score to leaderboard of your choice.
     *
     * @param leaderboardId
     *            The identifier of the leaderboard
     * @param score
     *            The user's submitted score
     * @param listener
     *            A callback for reportScore result
     * @see KTLeaderboard.OnReportScoreListener
     */
    public static void reportScore(String leaderboardId, long score, KTLeaderboard.OnReportScoreListener listener){
        // No usage tracking happens here; ReportScoreListener tracks it only on success. The score
        // is sent as its decimal string, e.g. 1500 becomes "1500".
        LeaderboardRequest.submitScore(leaderboardId, String.valueOf(score), new ReportScoreListener(listener, leaderboardId, score));
    }


    /**
     * Get score submission for current user in a specific leaderboard
     * 
     * @param leaderboardId
     *            The identifier of the leaderboard that you want to get
     * @param cursor
     *            Cursor that you want to take it place from
     * @param count
     *            Number of score records you want to receive
     * @param listener
     *            A callback for getFriendsLeaderboardPage result. If successful, an array
     *            of score submission records will be returned.Otherwise, error
     *            will contain the information about the failure
     * @see KTLeaderboard.OnGetFriendsLeaderboardListener
     */
    public static void getFriendsLeaderboardPage(String leaderboardId, int cursor,
                                           int count, KTLeaderboard.OnGetFriendsLeaderboardListener listener){
        Analytics.trackAppUsed(AppContext.getContext());
        // Cursor and count are turned into strings, e.g. 0 and 20 become "0" and "20"; the null
        // type leaves out the type parameter.
        LeaderboardRequest.listFriendsLeaderboard(leaderboardId, null, String.valueOf(cursor), String.valueOf(count), new FriendsLeaderboardPageListener(listener, leaderboardId));
    }


        /**
         * Get score submission for current user in a specific leaderboard
         *
         * @param leaderboardId
         *            The identifier of the leaderboard that you want to get
         * @param cursor
         *            Cursor that you want to take it place from
         * @param count
         *            Number of score records you want to receive
         * @param listener
         *            A callback for getGameLeaderboardPage result. If successful, an array
         *            of score submission records will be returned.Otherwise, error
         *            will contain the information about the failure
         * @see KTLeaderboard.OnGetGameLeaderboardListener
         */
        public static void getGameLeaderboardPage(String leaderboardId, int cursor,
                                                  int count, KTLeaderboard.OnGetGameLeaderboardListener listener){
            Analytics.trackAppUsed(AppContext.getContext());
            // Goes through the deprecated listLeaderboardPage, so cursor is sent as pageindex and
            // count as pagesize.
            LeaderboardRequest.listLeaderboardPage(leaderboardId, null, String.valueOf(cursor), String.valueOf(count), new GameLeaderboardPageListener(listener, leaderboardId));
        }
}
