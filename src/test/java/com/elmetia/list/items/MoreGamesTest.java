package com.elmetia.list.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.elmetia.core.ContactAdapter;
import com.elmetia.core.UrlBuilder;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.home.hot.HotPage;
import com.elmetia.server.Player;
import com.elmetia.server.StandInServer;
import com.elmetia.widget.WidgetItem;
import com.solnefen.texasholdem.Screen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "More games": the operators' games list, each opening its store link. */
@RunWith(RobolectricTestRunner.class)
public class MoreGamesTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, "texasholdem", "texasholdem");
        System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.getBaseUrl());
        // The operators show the button on the home tab, and list two games.
        Player.call(server, "admin/storetrigger/set", "pages", "mainpage");
        Player.call(server, "admin/game/add", "name", "Solitaire", "description", "Cards alone",
                "download_url", "market://details?id=com.example.solitaire");
        Player.call(server, "admin/game/add", "name", "Chess", "description", "Kings and queens",
                "download_url", "https://example.com/chess");
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(UrlBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    static WidgetItem page() {
        return PanelRouter.getWidgetManager().getTopItem();
    }

    @Test
    public void moreGamesListsTheGamesAndOpensOnesLink() {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("More games");
        assertTrue(page() instanceof ItemListFragment);
        screen.waitUntil(() -> screen.shows("Chess"));
        assertTrue(screen.shows("Solitaire"));
        assertTrue(screen.shows("Kings and queens"));

        screen.click("#gameDownloadButton", "Chess");
        assertEquals("opened https://example.com/chess", screen.host.get(screen.host.size() - 1));
        screen.click("#gameIcon", "Solitaire");
        assertEquals("opened market://details?id=com.example.solitaire", screen.host.get(screen.host.size() - 1));
        screen.click("#headerRight");
        assertTrue(page() instanceof HotPage);
    }

    @Test
    public void aLongGamesListIsShownOnceWhenScrolledToItsEnd() throws Exception {
        for (int i = 1; i <= 16; i++) {
            Player.call(server, "admin/game/add", "name", "Game " + i, "download_url", "https://example.com/" + i);
        }
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("More games");
        screen.waitUntil(() -> screen.shows("Solitaire"));
        ListView list = (ListView) screen.view("#listView");
        assertEquals(18, ContactAdapter.from(list).getCount());
        screen.scroll("#listView", 17);
        screen.run(2);
        assertEquals(18, ContactAdapter.from(list).getCount());
    }
}
