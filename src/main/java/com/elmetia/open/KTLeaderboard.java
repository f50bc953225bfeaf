package com.elmetia.open;

import com.elmetia.leaderboard.LeaderboardApi;

import java.util.ArrayList;

/**
 * The game's calls for leaderboards: report a score and read a board, as a page
 * (KTLeaderboardPaginator, with the total and the current user's rank) or as a plain list of
 * users. page is the index of the first entry (0 is the top) and size how many entries to read.
 * Results arrive on the main thread.
 */
public class KTLeaderboard {

    public interface OnGetLeaderboardListener {
        void onGetLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error);
    }

    public interface OnGetFriendsLeaderboardListener {
        void onGetFriendsLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error);
    }

    public interface OnGetGameLeaderboardListener {
        void onGetGameLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error);
    }

    public interface OnReportScoreListener {
        void onReportScoreResult(boolean success, String leaderboardId, long score, KTError error);
    }

    public interface OnLeaderBoardResultListener {
        void onGlobalLeaderBoardResult(boolean success, ArrayList<KTLeaderboardUser> users, KTError error);
    }

    public interface OnLeaderBoardReportListener {
        /**
         * @param lastScore the score that was reported
         */
        void onReportLeaderBoard(boolean success, long lastScore, KTError error);
    }

    /**
     * All users of the board, best first.
     */
    public static void globalLeaderboard(String leaderboardId, int page, int size, OnGetLeaderboardListener listener) {
        LeaderboardApi.getLeaderboard(leaderboardId, page, size, listener);
    }

    public static void globalLeaderboard(String leaderboardId, int page, int size, OnLeaderBoardResultListener listener) {
        globalLeaderboard(leaderboardId, page, size, usersOf(listener));
    }

    /**
     * The users around the current user's rank.
     */
    public static void lastGlobalLeaderboard(String leaderboardId, int page, int size, OnGetLeaderboardListener listener) {
        LeaderboardApi.getLeaderboardPage(leaderboardId, page, size, listener);
    }

    public static void lastGlobalLeaderboard(String leaderboardId, int page, int size, OnLeaderBoardResultListener listener) {
        lastGlobalLeaderboard(leaderboardId, page, size, usersOf(listener));
    }

    /**
     * The current user and friends, best first.
     */
    public static void friendsLeaderboard(String leaderboardId, int page, int size, OnGetFriendsLeaderboardListener listener) {
        LeaderboardApi.getFriendsLeaderboardPage(leaderboardId, page, size, listener);
    }

    public static void friendsLeaderboard(String leaderboardId, int page, int size, final OnLeaderBoardResultListener listener) {
        friendsLeaderboard(leaderboardId, page, size, new OnGetFriendsLeaderboardListener() {
            @Override
            public void onGetFriendsLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error) {
                listener.onGlobalLeaderBoardResult(success, success ? paginator.getUsers() : null, error);
            }
        });
    }

    /**
     * The current user and friends around the current user's rank.
     */
    public static void lastFriendLeaderboard(String leaderboardId, int page, int size, OnGetFriendsLeaderboardListener listener) {
        LeaderboardApi.getFriendsLeaderboard(leaderboardId, page, size, listener);
    }

    public static void lastFriendLeaderboard(String leaderboardId, int page, int size, final OnLeaderBoardResultListener listener) {
        lastFriendLeaderboard(leaderboardId, page, size, new OnGetFriendsLeaderboardListener() {
            @Override
            public void onGetFriendsLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error) {
                listener.onGlobalLeaderBoardResult(success, success ? paginator.getUsers() : null, error);
            }
        });
    }

    /**
     * All users of the board, read by page index (page) and page size (size).
     */
    public static void gameLeaderboard(String leaderboardId, int page, int size, OnGetGameLeaderboardListener listener) {
        LeaderboardApi.getGameLeaderboardPage(leaderboardId, page, size, listener);
    }

    public static void gameLeaderboard(String leaderboardId, int page, int size, final OnLeaderBoardResultListener listener) {
        gameLeaderboard(leaderboardId, page, size, new OnGetGameLeaderboardListener() {
            @Override
            public void onGetGameLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error) {
                listener.onGlobalLeaderBoardResult(success, success ? paginator.getUsers() : null, error);
            }
        });
    }

    /**
     * Reports the logged-in user's score; it replaces the user's earlier score on the board.
     */
    public static void reportScore(long score, String leaderboardId, OnReportScoreListener listener) {
        LeaderboardApi.reportScore(leaderboardId, score, listener);
    }

    public static void reportScore(long score, String leaderboardId, final OnLeaderBoardReportListener listener) {
        reportScore(score, leaderboardId, new OnReportScoreListener() {
            @Override
            public void onReportScoreResult(boolean success, String leaderboardId, long score, KTError error) {
                listener.onReportLeaderBoard(success, score, error);
            }
        });
    }

    private static OnGetLeaderboardListener usersOf(final OnLeaderBoardResultListener listener) {
        return new OnGetLeaderboardListener() {
            @Override
            public void onGetLeaderboardResult(boolean success, String leaderboardId, KTLeaderboardPaginator paginator, KTError error) {
                listener.onGlobalLeaderBoardResult(success, success ? paginator.getUsers() : null, error);
            }
        };
    }
}
