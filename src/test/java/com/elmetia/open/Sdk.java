/*
 * Turns the SDK's callback-style calls into blocking helpers for tests. Each helper creates an
 * Answer and makes one SDK call whose listener stores its arguments in that Answer. It then calls
 * await, which runs the Robolectric main looper until those arguments arrive, and returns one
 * element of them. The error argument is never returned, so a caller sees a failure only through
 * the value it gets back. admin sends operator calls through Player.call, and names renders a
 * leaderboard page as text.
 */
package com.elmetia.open;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elmetia.server.Player;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Waits for the SDK's answers, which come back on the main looper after real HTTP. */
public class Sdk {
    /** One call's answer: what its listener was given. */
    static class Answer {
        /**
         * volatile because a listener may store it from another thread than the one polling in
         * await. set always stores a non-null array, even with no arguments, so any call to set
         * ends the wait.
         */
        volatile Object[] values;

        void set(Object... values) {
            this.values = values;
        }

        /** Waits for the answer, for at most a minute. */
        Object[] await() {
            // Each pass idles the main looper, so callbacks posted there run, then sleeps 10 ms so
            // that work on other threads can progress; the loop ends on an answer or after 60000
            // ms.
            for (long end = System.currentTimeMillis() + 60000; values == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // A timeout fails the test with an AssertionError rather than returning null.
            if (values == null) {
                throw new AssertionError("no answer");
            }
            return values;
        }
    }

    public static KTUser login(String gameUser) {
        final Answer answer = new Answer();
        KTAccountManager.loginWithGameUser(gameUser, new KTAccountManager.KTGameUserLoginListener() {
            @Override
            public void onLoginResult(boolean success, String id, KTUser user, KTError error) {
                answer.set(success, user, error);
            }
        });
        // Index 1 is the user, because set stores (success, user, error); the listener's id
        // argument is not kept.
        return (KTUser) answer.await()[1];
    }

    public static boolean report(long score, String board) {
        final Answer answer = new Answer();
        KTLeaderboard.reportScore(score, board, new KTLeaderboard.OnReportScoreListener() {
            @Override
            public void onReportScoreResult(boolean success, String id, long s, KTError error) {
                answer.set(success, error);
            }
        });
        // Index 0 is the success flag, so a refused report gives false rather than an exception.
        return (Boolean) answer.await()[0];
    }

    public static KTLeaderboardPaginator global(String board) {
        final Answer answer = new Answer();
        KTLeaderboard.globalLeaderboard(board, 0, 20, new KTLeaderboard.OnGetLeaderboardListener() {
            @Override
            public void onGetLeaderboardResult(boolean success, String id, KTLeaderboardPaginator page, KTError error) {
                answer.set(page, error);
            }
        });
        return (KTLeaderboardPaginator) answer.await()[0];
    }

    public static KTLeaderboardPaginator friends(String board) {
        final Answer answer = new Answer();
        KTLeaderboard.friendsLeaderboard(board, 0, 20, new KTLeaderboard.OnGetFriendsLeaderboardListener() {
            @Override
            public void onGetFriendsLeaderboardResult(boolean success, String id, KTLeaderboardPaginator page, KTError error) {
                answer.set(page, error);
            }
        });
        return (KTLeaderboardPaginator) answer.await()[0];
    }

    public static int addFriends(String... userIds) {
        final Answer answer = new Answer();
        // The SDK call takes an ArrayList, so the varargs are copied into one; List.of throws
        // NullPointerException on a null id.
        ArrayList<String> ids = new ArrayList<String>(List.of(userIds));
        KTFriendship.sendFriendRequests(0, ids, new KTFriendship.OnAddFriendsListener() {
            @Override
            public void onAddFriendResult(boolean success, int count, KTError error) {
                answer.set(success, count, error);
            }
        });
        // Index 1 is the count the listener was given; SocialSdkTest expects 1 after sending a
        // single id.
        return (Integer) answer.await()[1];
    }

    public static ArrayList<KTUser> friendList() {
        final Answer answer = new Answer();
        KTFriendship.friendList(new KTFriendship.OnFriendListRequestListener() {
            @Override
            public void onFriendListRequested(boolean success, ArrayList<KTUser> friends, KTError error) {
                answer.set(friends, error);
            }
        });
        return (ArrayList<KTUser>) answer.await()[0];
    }

    /**
     * An operator's call to the server (admin/...) with the game's key and secret, e.g.
     * admin("admin/message/add", "login_user_id", "GUEST0", "title", "Hi", "content", "Hello").
     * A later "app_secret" pair replaces the game's secret.
     */
    public static JSONObject admin(String path, String... namesAndValues) {
        // Arguments are read as name, value, name, value after this first pair, so namesAndValues
        // needs an even length for the pairs to line up.
        List<String> pairs = new ArrayList<String>(List.of("app_secret", "texasholdem"));
        pairs.addAll(List.of(namesAndValues));
        return Player.call(path, pairs.toArray(new String[0]));
    }

    public static String names(KTLeaderboardPaginator page) {
        StringBuilder text = new StringBuilder();
        // Entries come back as Objects and are cast, so every entry must be a KTUser.
        for (Object o : page.getUsers()) {
            KTUser user = (KTUser) o;
            text.append(user.getNickname()).append('=').append(user.getScore()).append(' ');
        }
        // Each pair is followed by a space, which trim removes from the end, e.g. "bob=900 cid=500
        // ann=300"; an empty page gives an empty string.
        return text.toString().trim();
    }
}
