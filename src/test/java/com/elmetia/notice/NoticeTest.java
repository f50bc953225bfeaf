/*
 * Checks the notices shown over the game: game() adds them through Sdk.admin before the Screen
 * starts, update() triggers the host's update and waits until NoticeStack holds a new newest
 * interstitial notice, and screen.notice() asks for one to be shown. Notices with notice_type 3
 * are the ones expected over the game; the type 0 one never appears. Rewards reach screen.host as
 * "rewards chips=250". Each test gets a fresh server from the rule, and end() stops the screen and
 * logs out.
 */
package com.elmetia.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmetia.core.UrlBuilder;
import com.elmetia.login.LoginManager;
import com.elmetia.notice2.NoticeStack;
import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.Sdk;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The game's notices over the game, shown when the host asks, with what the operators put in. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    static final String CHIPS = "[{\"type_id\":\"chips\",\"name\":\"Chips\",\"value\":\"250\"}]";

    @Rule
    public final StandIn server = new StandIn();
    Screen screen;

    @After
    public void end() {
        screen.stop();
        KTAccountManager.logout();
    }

    /**
     * The game at its home menu, its player logged in, and the host's ElmeTia.update() answered
     * with the notices the operators put in.
     */
    void game(String[]... notices) {
        // Notices go in before the Screen starts, so the first update fetches all of them.
        for (String[] notice : notices) {
            JSONObject added = Sdk.admin("admin/notice/add", notice);
            assertTrue(added.toString(), added.has("id"));
        }
        screen = Screen.startLoggedIn();
        update();
    }

    /** The host's ElmeTia.update(), until the notices it fetched are in. */
    void update() {
        // Compares by identity, so a refetch of the same notices still ends the wait as long as it
        // builds new objects.
        Object before = newest();
        screen.update();
        screen.waitUntil(() -> newest() != null && newest() != before);
    }

    static Object newest() {
        List<?> notices = NoticeStack.getInstance().getInterstitialNotices();
        // Index 0 is taken as the newest; null on an empty stack keeps the wait going before the
        // first fetch.
        return notices.isEmpty() ? null : notices.get(0);
    }

    boolean noticeShown() {
        return screen.describe().contains("#notice_title");
    }

    @Test
    public void theNewestInterstitialNoticeShowsWhenTheHostAsksAndCloseClosesIt() throws Exception {
        // The later type-3 notice "Maintenance" is expected over "Old", and the type-0 banner is
        // left out.
        game(new String[] {"notice_type", "3", "title", "Old", "content", "Earlier news"},
                new String[] {"notice_type", "3", "title", "Maintenance", "content", "Back soon"},
                new String[] {"notice_type", "0", "title", "Banner", "content", "Not shown over the game"});
        // With notifications disabled, notice() shows nothing even though notices are fetched.
        ElmeTia.setNotificationEnabled(false);
        screen.notice();
        assertFalse(noticeShown());

        ElmeTia.setNotificationEnabled(true);
        screen.notice();
        assertEquals("Maintenance", screen.text("#notice_title"));
        assertEquals("Back soon", screen.text("#notice_body"));
        screen.click("Close");
        assertFalse(noticeShown());
    }

    @Test
    public void aPromotionOpensItsLinkAndIsNotShownAgain() throws Exception {
        game(new String[] {"notice_type", "3", "title", "Sale", "content", "Half price", "link",
                "https://example.com/sale"});
        screen.notice();
        screen.click("Learn more");
        assertEquals(List.of("opened https://example.com/sale"), screen.host);
        assertFalse(noticeShown());
        // A promotion whose link was followed is not offered again.
        screen.notice();
        assertFalse(noticeShown());
    }

    @Test
    public void aRewardNoticeReachesTheHostOnceAndStaysClaimed() throws Exception {
        game(new String[] {"notice_type", "3", "type", "reward", "title", "Daily gift", "content", "Take your chips",
                "rewards", CHIPS});
        screen.notice();
        screen.click("Claim");
        screen.waitUntil(() -> !screen.host.isEmpty());
        assertEquals(List.of("rewards chips=250"), screen.host);
        assertTrue(screen.describe().contains("\"Reward claimed\""));
        screen.back();
        assertFalse(noticeShown());

        // Fetched again, the notice shows that the player has claimed it.
        update();
        screen.notice();
        assertTrue(screen.describe().contains("\"Reward claimed\""));
        assertFalse(screen.describe().contains("#notice_button"));
        assertEquals(1, screen.host.size());
    }

    @Test
    public void loggedOutAClaimLogsThePlayerInAgainFirst() throws Exception {
        game(new String[] {"notice_type", "3", "type", "reward", "title", "Daily gift", "content", "Take your chips",
                "rewards", CHIPS});
        // Logged out after the fetch, so the claim must log the player in again before the reward
        // reaches the host.
        KTAccountManager.logout();
        screen.notice();
        screen.click("Claim");
        screen.waitUntil(() -> !screen.host.isEmpty());
        assertEquals("Logged in.", screen.toast());
        assertTrue(LoginManager.isLoggedIn());
        assertEquals(List.of("rewards chips=250"), screen.host);
    }

    @Test
    public void aDeepLinkNoticeHandsItsRewardsToTheHostOncePerDevice() throws Exception {
        game(new String[] {"notice_type", "3", "type", "deeplink", "title", "Event", "content", "Join the event",
                "link", "game/event", "rewards", CHIPS});
        screen.notice();
        screen.click("Get it");
        screen.waitUntil(() -> !screen.host.isEmpty());
        assertEquals(List.of("rewards chips=250"), screen.host);
        assertFalse(noticeShown());

        // After a refetch, a second Get it on this device is refused and the host keeps one entry.
        update();
        screen.notice();
        screen.click("Get it");
        screen.waitUntil(() -> screen.toast() != null);
        assertEquals("This reward has already been received on this device.", screen.toast());
        assertFalse(noticeShown());
        assertEquals(1, screen.host.size());
    }

    @Test
    public void anInterstitialNoticeIsKeptOverARestart() throws Exception {
        game(new String[] {"notice_type", "3", "title", "Maintenance", "content", "Back soon"});
        // With the base URL property cleared before the restart, the notice shown afterwards is
        // expected to come from what the first run kept.
        System.clearProperty(UrlBuilder.BASE_URL_PROPERTY);
        screen = screen.restart();
        screen.notice();
        assertEquals("Maintenance", screen.text("#notice_title"));
    }
}
