/*
 * Drives the LanvotecAdapter bridge calls the way a Unity game would, and checks the JSON message
 * each call sends back, as collected by Unity from printed UnitySendMessage lines. Before each
 * test, message capture starts and a logged-in Screen opens. Its activity becomes both
 * UnityPlayer.currentActivity and the adapter's owner activity, so bridge calls have an activity
 * to run on. The tests chain the login and report helpers, so scores build up per user within one
 * test.
 */
package com.elmetia.open;

import static org.junit.Assert.assertEquals;

import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bridge that a Unity game calls: each call's answer comes back to Unity as a JSON message. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Rule
    public final StandIn server = new StandIn();
    Screen screen;

    @Before
    public void startTheGameAsUnitysActivity() {
        // Must run first: it clears old messages and swaps System.out, and Unity.call counts new
        // messages from the list's size at the moment of the call.
        Unity.listen();
        screen = Screen.startLoggedIn();
        UnityPlayer.currentActivity = screen.activity;
        LanvotecAdapter.setOwnerActivity(screen.activity);
    }

    /**
     * The callback name passed to the adapter and the method Unity.call looks for must be the same
     * string, or no matching message is found.
     */
    JSONObject login(String player) throws Exception {
        return Unity.call(screen, "OnLogin", () -> LanvotecAdapter.loginWithGameUser(player, "Game", "OnLogin"));
    }

    /**
     * The reply message is waited for but dropped, so the next call starts only after the score
     * has been answered.
     */
    void report(long score) throws Exception {
        Unity.call(screen, "OnScore", () -> LanvotecAdapter.reportScore(score, "coins", "Game", "OnScore"));
    }

    @Test
    public void aLoginAndTheLeaderboardReachUnityAsMessages() throws Exception {
        JSONObject ann = login("ann");
        assertEquals(103, ann.getInt("what"));
        assertEquals("ann", ann.getJSONObject("params").getString("gameUserId"));
        // Scores go to whoever logged in last: ann reports 300, then bob logs in and reports 900.
        report(300);
        login("bob");
        report(900);

        JSONObject board = Unity.call(screen, "OnBoard",
                () -> LanvotecAdapter.globalLeaderboard("coins", 0, 10, "Game", "OnBoard"));
        assertEquals(301, board.getInt("what"));
        JSONArray users = board.getJSONObject("params").getJSONArray("users");
        // Highest score first: bob at 900 leads, and ann at 300 is second with rank 2.
        assertEquals("bob", users.getJSONObject(0).getString("gameUserId"));
        assertEquals(900, users.getJSONObject(0).getLong("score"));
        assertEquals("ann", users.getJSONObject(1).getString("gameUserId"));
        assertEquals(2, users.getJSONObject(1).getInt("rank"));
    }

    @Test
    public void aCallThatFailsOnTheServerBringsBackItsError() throws Exception {
        JSONObject profile = Unity.call(screen, "OnProfile",
                () -> LanvotecAdapter.userProfile("99999", "Game", "OnProfile"));
        assertEquals(101, profile.getInt("what"));
        assertEquals(404, profile.getJSONObject("params").getInt("code"));

        // With the server stopped, login still answers through the same callback, with code -1 in
        // params and the request's nickName echoed in requestInfo.
        server.stop();
        JSONObject login = login("ann");
        assertEquals(103, login.getInt("what"));
        assertEquals(-1, login.getJSONObject("params").getInt("code"));
        assertEquals("ann", login.getJSONObject("requestInfo").getString("nickName"));
    }
}
