/*
 * Plays the part of a Unity game: it registers callback names on SocialManager, logs three players
 * in with scores, then calls profile, nickname, leaderboards, friend requests and the friend list,
 * shows and dismisses the panel, shares a picture, claims a reward notice and logs out. Each
 * Unity.call pairs one bridge call with the callback name its answer is expected on, and the
 * answers are printed rather than asserted. The server is started and stopped here only when no
 * base URL property is set.
 */
package com.elmetia.open;

import com.elmetia.core.UrlBuilder;
import com.elmetia.notice2.NoticeStack;
import com.elmetia.server.StandInServer;
import com.solnefen.texasholdem.Screen;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A Unity game's part, and no more: the running game is Unity's current activity, and the game
 * calls the SDK's bridge, whose answers the Unity stand-in prints as "UnitySendMessage ...". The
 * stand-in server is started here unless -Delmetia.server.url names a running one (started with
 * the game's key and secret): mvn -q test -Dtest=BridgeExample
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeExample {
    static final String OBJ = "SocialManager";

    @Test
    public void run() throws Exception {
        // Port 0 and the key and secret "texasholdem"; server stays null when a URL is given, so
        // only a server started here is stopped.
        StandInServer server = null;
        if (System.getProperty(UrlBuilder.BASE_URL_PROPERTY) == null) {
            server = StandInServer.start(0, "texasholdem", "texasholdem");
            System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.getBaseUrl());
        }
        // Listens before any bridge call, so no answer is missed.
        Unity.listen();
        Screen screen = Screen.start();
        // Both activities are set before any listener or call, since the bridge works on the
        // game's activity.
        UnityPlayer.currentActivity = screen.activity;
        LanvotecAdapter.setOwnerActivity(screen.activity);
        LanvotecAdapter.setOnAppearListener(OBJ, "OnAppear");
        LanvotecAdapter.setOnDisappearListener(OBJ, "OnDisappear");
        LanvotecAdapter.setOnDispatchRewardsListener(OBJ, "OnRewards");
        LanvotecAdapter.setOnDeepLinkListener(OBJ, "OnDeepLink");
        LanvotecAdapter.setLoginStatusChangedListener(OBJ, "OnLoginStatus");
        System.out.println("isEnabled -> " + LanvotecAdapter.isEnabled());

        // Parallel arrays indexed together; each login replaces the current account, so ids
        // collects the three user ids in order and each score is reported for the player just
        // logged in.
        String[] players = {"ann", "bob", "cid"};
        long[] scores = {300, 900, 500};
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < players.length; i++) {
            String player = players[i];
            long score = scores[i];
            Unity.call(screen, "OnLogin", () -> LanvotecAdapter.loginWithGameUser(player, OBJ, "OnLogin"));
            ids.add(LanvotecAdapter.currentAccount().getUserId());
            Unity.call(screen, "OnReportScore",
                    () -> LanvotecAdapter.reportScore(score, "coins", OBJ, "OnReportScore"));
        }
        System.out.println("isLoggedIn -> " + LanvotecAdapter.isLoggedIn());
        Unity.call(screen, "OnUserProfile", () -> LanvotecAdapter.userProfile(ids.get(0), OBJ, "OnUserProfile"));
        // The last login was "cid", so the nickname is set on that account.
        Unity.call(screen, "OnSetNickName",
                () -> LanvotecAdapter.setNickName("Cid the Bold", OBJ, "OnSetNickName"));
        Unity.call(screen, "OnGlobalLeaderboard",
                () -> LanvotecAdapter.globalLeaderboard("coins", 0, 10, OBJ, "OnGlobalLeaderboard"));
        // subList(0, 2) is ann and bob, copied into a new list and sent from cid's account.
        Unity.call(screen, "OnFriendRequests", () -> LanvotecAdapter.sendFriendRequests(
                new ArrayList<>(ids.subList(0, 2)), 0, OBJ, "OnFriendRequests"));
        Unity.call(screen, "OnFriendList", () -> LanvotecAdapter.friendList(OBJ, "OnFriendList"));
        Unity.call(screen, "OnFriendsLeaderboard",
                () -> LanvotecAdapter.friendsLeaderboard("coins", 0, 10, OBJ, "OnFriendsLeaderboard"));

        Unity.call(screen, "OnAppear", LanvotecAdapter::showLanvotecView);
        Unity.call(screen, "OnDisappear", LanvotecAdapter::dismiss);
        Unity.call(screen, "OnAppear", () -> LanvotecAdapter.shareImageToKT(Screen.picture(), "My best hand"));
        System.out.println("isShowing -> " + LanvotecAdapter.isShowing());
        Unity.call(screen, "OnDisappear", LanvotecAdapter::dismiss);

        Sdk.admin("admin/notice/add", "notice_type", "3", "type", "reward", "title", "Welcome back",
                "content", "A gift for you", "rewards", "[{\"type_id\":\"coins\",\"name\":\"Coins\",\"value\":500}]");
        LanvotecAdapter.update();
        // Waits for the fetched notice before showing it, and run(1) lets it render before its
        // button is tapped.
        screen.waitUntil(() -> !NoticeStack.getInstance().getInterstitialNotices().isEmpty());
        LanvotecAdapter.showInterstitialNotification();
        screen.run(1);
        // Tapping the notice's button is expected to answer on OnRewards.
        Unity.call(screen, "OnRewards", () -> screen.click("#notice_button"));
        Unity.call(screen, "OnLoginStatus", LanvotecAdapter::logout);
        if (server != null) {
            server.stop();
        }
    }
}
