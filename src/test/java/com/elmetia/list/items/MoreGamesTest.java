/*
 * Checks that the games the operators add through Sdk.admin appear in the "More games" list opened
 * from the panel, and that tapping a game's download button or icon hands its download_url to the
 * host. The class rule's server lives for the whole class, so the two games from listGames are
 * shared by both tests, and the sixteen games the second test adds stay for any test run after it.
 * Each test starts its own Screen, taps onCloseBtnClick, opens the panel, then follows "More
 * games".
 */
package com.elmetia.list.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.elmetia.core.ContactAdapter;
import com.elmetia.open.Sdk;
import com.elmetia.home.hot.HotPage;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "More games": the operators' games list, each opening its store link. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    /**
     * Runs once, inside the class rule's server, so both games exist before either test starts a
     * Screen.
     */
    @BeforeClass
    public static void listGames() {
        // The operators show the button on the home tab, and list two games.
        Sdk.admin("admin/storetrigger/set", "pages", "mainpage");
        Sdk.admin("admin/game/add", "name", "Solitaire", "description", "Cards alone",
                "download_url", "market://details?id=com.example.solitaire");
        Sdk.admin("admin/game/add", "name", "Chess", "description", "Kings and queens",
                "download_url", "https://example.com/chess");
    }

    @Test
    public void moreGamesListsTheGamesAndOpensOnesLink() {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("More games");
        assertTrue(screen.page() instanceof ItemListFragment);
        screen.waitUntil(() -> screen.shows("Chess"));
        assertTrue(screen.shows("Solitaire"));
        assertTrue(screen.shows("Kings and queens"));

        // Each assert reads only the last entry of screen.host, so it checks the link handed by
        // this tap whatever earlier taps added.
        screen.click("#gameDownloadButton", "Chess");
        assertEquals("opened https://example.com/chess", screen.host.get(screen.host.size() - 1));
        screen.click("#gameIcon", "Solitaire");
        assertEquals("opened market://details?id=com.example.solitaire", screen.host.get(screen.host.size() - 1));
        // On a device with no app for the link, the tap does nothing and the list stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        screen.click("#gameIcon", "Solitaire");
        assertTrue(screen.page() instanceof ItemListFragment);
        screen.click("#headerRight");
        assertTrue(screen.page() instanceof HotPage);
    }

    @Test
    public void aLongGamesListIsShownOnceWhenScrolledToItsEnd() {
        // Sixteen games plus the two from listGames make the 18 rows both count asserts expect;
        // changing the loop bound or listGames shifts both numbers.
        for (int i = 1; i <= 16; i++) {
            Sdk.admin("admin/game/add", "name", "Game " + i, "download_url", "https://example.com/" + i);
        }
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("More games");
        screen.waitUntil(() -> screen.shows("Solitaire"));
        ListView list = (ListView) screen.view("#listView");
        assertEquals(18, ContactAdapter.from(list).getCount());
        // Position 17 is the last of 18 rows, and run(2) lets any load started by reaching the end
        // finish; a count still at 18 shows the list was neither fetched again nor doubled.
        screen.scroll("#listView", 17);
        screen.run(2);
        assertEquals(18, ContactAdapter.from(list).getCount());
    }
}
