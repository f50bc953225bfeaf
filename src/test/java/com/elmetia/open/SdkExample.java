/*
 * Runs the SDK's public calls as one script and prints each result instead of asserting. If the
 * base URL system property is unset, it starts a server with StandInServer.start(0) and points the
 * property at it; otherwise it uses the URL already given. Four players log in one after another,
 * and each reports a score right after logging in, so each score is credited to that player. The
 * global board, friend requests, friend list and friends board follow, all as dee, the player who
 * logged in last.
 */
package com.elmetia.open;

import android.app.Activity;

import com.elmetia.core.UrlBuilder;
import com.elmetia.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's public calls, one after the other, against its server (the stand-in, started here
 * unless -Delmetia.server.url names a running one), printing what comes back:
 * mvn -q test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        StandInServer server = null;
        // The property is set before ElmeTia.init and any other SDK call.
        if (System.getProperty(UrlBuilder.BASE_URL_PROPERTY) == null) {
            server = StandInServer.start(0);
            System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.getBaseUrl());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ElmeTia.init(activity, "example", "example");
        System.out.println("server " + System.getProperty(UrlBuilder.BASE_URL_PROPERTY));

        String[] players = {"ann", "bob", "cid", "dee"};
        // Scores line up with players by index: ann 300, bob 900, cid 500, dee 700.
        long[] scores = {300, 900, 500, 700};
        String[] ids = new String[players.length];
        for (int i = 0; i < players.length; i++) {
            KTUser user = Sdk.login(players[i]);
            ids[i] = user.getUserId();
            System.out.println("login " + players[i] + " -> user " + ids[i] + ", logged in " + KTAccountManager.isLoggedIn());
            System.out.println("report " + scores[i] + " -> " + Sdk.report(scores[i], "coins"));
        }
        KTLeaderboardPaginator global = Sdk.global("coins");
        System.out.println("global: " + Sdk.names(global) + ", total " + global.getTotal() + ", my rank " + global.getMyRank());
        // Requests are sent by the account that logged in last, dee, to ann and bob.
        System.out.println("add friends " + ids[0] + "," + ids[1] + " -> " + Sdk.addFriends(ids[0], ids[1]));
        for (KTUser friend : Sdk.friendList()) {
            System.out.println("friend " + friend.getNickname());
        }
        System.out.println("friends board: " + Sdk.names(Sdk.friends("coins")));
        KTAccountManager.logout();
        System.out.println("logout -> logged in " + KTAccountManager.isLoggedIn());
        // Only a server started here is stopped; a server named by the property is left running.
        if (server != null) {
            server.stop();
        }
    }
}
