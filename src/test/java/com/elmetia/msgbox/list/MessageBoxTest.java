/*
 * Drives the message box opened from the panel, with messages added through Sdk.admin for
 * login_user_id GUEST0, and checks both the screen and what the server holds, read back through
 * box(). The server comes from a per-test rule, so each test starts with an empty box. Each test
 * assigns screen itself, and end() stops it and logs out so the next test logs in afresh. Rewards
 * and deep links handed on appear as strings in screen.host, which the tests compare exactly.
 */
package com.elmetia.msgbox.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmetia.core.UrlBuilder;
import com.elmetia.login.LoginManager;
import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.Sdk;
import com.elmetia.resources.R;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The message box, reached from the panel's home page, with messages the operators put in. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {
    /**
     * Reward arrays in the shape of the rewards field; the host is expected to receive COINS as
     * "rewards coins=500".
     */
    static final String COINS = "[{\"type_id\":\"coins\",\"name\":\"Coins\",\"value\":\"500\"}]";
    static final String CHIPS = "[{\"type_id\":\"chips\",\"name\":\"Chips\",\"value\":\"100\"}]";

    /**
     * A per-test rule, so the reward-secret test can stop and restart this server without touching
     * the others.
     */
    @Rule
    public final StandIn server = new StandIn();
    Screen screen;

    @After
    public void end() {
        screen.stop();
        KTAccountManager.logout();
    }

    /**
     * Fails with the server's whole answer when no id comes back, so a rejected message shows here
     * rather than as a later wait that never ends.
     */
    static void message(String... namesAndValues) {
        JSONObject added = Sdk.admin("admin/message/add", concat("login_user_id", "GUEST0", namesAndValues));
        assertTrue(added.toString(), added.has("id"));
    }

    /**
     * Prepends one name and value to the rest, e.g. concat("a", "1", "b", "2") gives [a, 1, b, 2];
     * with no more it gives a two-element array.
     */
    static String[] concat(String name, String value, String... more) {
        String[] all = new String[more.length + 2];
        all[0] = name;
        all[1] = value;
        System.arraycopy(more, 0, all, 2, more.length);
        return all;
    }

    /**
     * Waits until at least one message row with #messageTitle is rendered, so it is only met when
     * the box holds a message.
     */
    void openMessageBox() {
        screen.panel();
        screen.click("#messageButton");
        screen.waitUntil(() -> screen.describe().contains("#messageTitle"));
    }

    /** The player's messages as the server holds them, newest first. */
    static JSONArray box() {
        // Needs a logged-in current user for its token; newest first, so in the listing test index
        // 0 is "Shop" and index 1 is "Welcome".
        return Player.call("game/message/list", "user_token", LoginManager.getCurrentUser().userToken,
                "pagesize", "50").optJSONArray("messages");
    }

    boolean homeTabBadge() {
        // The home tab is looked up by the view id #1000 and its tabBadge visibility read.
        return screen.view("#1000").findViewById(R.id.tabBadge).isShown();
    }

    @Test
    public void updateFetchesTheNewMessageStatusAndTheHomeTabShowsItsBadgeUntilTheBoxIsOpened() throws Exception {
        screen = Screen.startLoggedIn();
        message("title", "Welcome", "content", "Hello there");
        screen.panel();
        assertFalse(homeTabBadge());

        // The badge is expected only after update() fetches the new message status, not from the
        // panel opening alone.
        screen.update();
        screen.waitUntil(this::homeTabBadge);
        assertTrue(screen.view("#newMessageBadge").isShown());

        screen.click("#messageButton");
        screen.waitUntil(() -> !homeTabBadge());
        screen.update();
        // run(1) gives the second update time to answer, so a hidden badge shows that opening the
        // box cleared the status rather than the update not having returned.
        screen.run(1);
        assertFalse(homeTabBadge());
    }

    @Test
    public void theBoxListsMarksReadLikesSharesFollowsADeepLinkAndClears() throws Exception {
        screen = Screen.startLoggedIn();
        message("title", "Welcome", "content", "Hello there");
        message("type", "notification", "title", "Shop", "content", "Open the shop", "link", "game/shop",
                "image_url", UrlBuilder.build("image/none"), "share_text", "Sale today");
        openMessageBox();
        String list = screen.describe();
        assertTrue(list, list.contains("\"Welcome\"") && list.contains("\"Shop\""));
        // Plain messages are marked read once listed.
        screen.waitUntil(() -> "0".equals(box().optJSONObject(1).optString("status")));

        screen.hold("Hello there");
        screen.click("Like");
        screen.waitUntil(() -> "Liked.".equals(screen.toast()));
        assertEquals(1, box().getJSONObject(1).getInt("praise_count"));

        screen.click("Share");
        assertEquals("Sale today", screen.toast());
        screen.waitUntil(() -> box().optJSONObject(0).optInt("share_count") == 1);

        screen.click("#messageIcon");
        // Comparing the whole list shows that Like and Share handed nothing to the host before
        // this deep link.
        assertEquals(List.of("deep link game/shop"), screen.host);

        screen.click("#headerLeft");
        screen.click("Clear all");
        screen.waitUntil(() -> screen.describe().contains("No messages yet."));
        assertEquals("No messages yet.", screen.text("#emptyText"));
        assertFalse(screen.describe().contains("#messageTitle"));
        // Clearing empties the server's box as well as the screen.
        assertEquals(0, box().length());
    }

    @Test
    public void aRewardReachesTheHostOnceAndADeepLinksRewardOncePerDevice() throws Exception {
        screen = Screen.startLoggedIn();
        message("type", "reward", "title", "Gift", "content", "Coins for you", "rewards", COINS);
        message("type", "deeplink", "title", "Bonus", "content", "Tap to get", "link", "game/bonus", "rewards", CHIPS);
        openMessageBox();
        screen.click("Claim");
        screen.waitUntil(() -> !screen.host.isEmpty());
        assertTrue(screen.describe().contains("The reward has been added to your account."));
        assertEquals(List.of("rewards coins=500"), screen.host);
        screen.click("Received");
        assertFalse(screen.view("#messageActionButton").isEnabled());

        // In again, the server keeps it received.
        screen.back();
        screen.click("#messageButton");
        screen.waitUntil(() -> screen.describe().contains("#messageTitle"));
        assertEquals("Received", screen.text("#messageActionButton"));
        assertFalse(screen.view("#messageActionButton").isEnabled());

        // A deep link's rewards go to the host and the panel closes for the game to apply them.
        screen.click("Get");
        screen.waitUntil(() -> screen.host.size() == 2);
        assertEquals(List.of("rewards coins=500", "rewards chips=100"), screen.host);
        assertFalse(ElmeTia.isShowing());
        openMessageBox();
        screen.click("Get");
        screen.waitUntil(() -> screen.toast() != null);
        assertEquals("This reward has already been received on this device.", screen.toast());
        assertEquals(2, screen.host.size());
    }

    @Test
    public void aRewardSignedWithAnotherSecretIsRefused() throws Exception {
        // The server restarts with another secret and the message is signed with it, so the claim
        // is expected to be refused: no host entry and the button left enabled for another try.
        server.stop();
        server.start("another-secret");
        screen = Screen.startLoggedIn();
        message("type", "reward", "title", "Gift", "content", "Coins for you", "rewards", COINS,
                "app_secret", "another-secret");
        openMessageBox();
        screen.click("Claim");
        // The page is busy until the server's answer has been handled.
        screen.waitUntil(() -> !screen.describe().contains("#overlay_layer"));
        assertTrue(screen.host.isEmpty());
        assertFalse(screen.describe().contains("The reward has been added to your account."));
        assertTrue(screen.view("#messageActionButton").isEnabled());
    }
}
