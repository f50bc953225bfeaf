/*
 * Tests the SDK's account, leaderboard and friendship calls through the blocking Sdk helpers, with
 * the instance rule giving each test its own run of the server. Each test calls init itself, so
 * the third test can stop the server first. The @After logout keeps login state from carrying into
 * the next test.
 */
package com.elmetia.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elmetia.server.StandIn;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialSdkTest {
    @Rule
    public final StandIn server = new StandIn();

    @After
    public void end() {
        KTAccountManager.logout();
    }

    /**
     * Builds and sets up a new Activity on every call, then initialises ElmeTia with it.
     */
    static void init() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ElmeTia.init(activity, "test", "test");
    }

    @Test
    public void loginStatusFollowsLoginAndLogout() throws Exception {
        init();
        KTUser user = Sdk.login("ann");
        assertTrue(KTAccountManager.isLoggedIn());
        assertEquals(user.getUserId(), KTAccountManager.currentAccount().getUserId());
        KTAccountManager.logout();
        assertFalse(KTAccountManager.isLoggedIn());
    }

    @Test
    public void reportedScoresAreRankedAndAddedFriendsListed() throws Exception {
        init();
        // Each report is credited to whoever logged in just before it.
        String ann = Sdk.login("ann").getUserId();
        Sdk.report(300, "coins");
        String bob = Sdk.login("bob").getUserId();
        Sdk.report(900, "coins");
        Sdk.login("cid");
        Sdk.report(500, "coins");

        KTLeaderboardPaginator global = Sdk.global("coins");
        // Highest score first. getMyRank is 2 because cid, at 500, is the account logged in last.
        assertEquals("bob=900 cid=500 ann=300", Sdk.names(global));
        assertEquals(3, global.getTotal());
        assertEquals(2, global.getMyRank());

        // cid sends the request to ann. The friends board then holds only cid and ann, leaving out
        // bob.
        assertEquals(1, Sdk.addFriends(ann));
        assertEquals(1, Sdk.friendList().size());
        assertEquals("ann", Sdk.friendList().get(0).getNickname());
        assertEquals("cid=500 ann=300", Sdk.names(Sdk.friends("coins")));
    }

    @Test
    public void withoutAServerCallsFailWithAnError() {
        // Stopped before init, so no call can reach a server; the login listener must still fire,
        // with false and a KTError.
        server.stop();
        init();
        // An Answer is used directly rather than Sdk.login, so that the error argument can be kept
        // and checked.
        final Sdk.Answer answer = new Sdk.Answer();
        KTAccountManager.loginWithGameUser("ann", new KTAccountManager.KTGameUserLoginListener() {
            @Override
            public void onLoginResult(boolean success, String id, KTUser user, KTError error) {
                answer.set(success, error);
            }
        });
        Object[] result = answer.await();
        assertEquals(false, result[0]);
        assertTrue(result[1] instanceof KTError);
        assertFalse(KTAccountManager.isLoggedIn());
    }
}
