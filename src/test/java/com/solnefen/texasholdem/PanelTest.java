package com.solnefen.texasholdem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.account.ui2.UserTopicsFragment;
import com.elmetia.addfriends.RecommendFriendsFragment;
import com.elmetia.core.UrlBuilder;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.home.hot.HotPage;
import com.elmetia.open.ElmeTia;
import com.elmetia.publish.TopicMainController;
import com.elmetia.server.StandInServer;
import com.elmetia.widget.WidgetItem;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.HomeScene;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's panel over the running game, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, "texasholdem", "texasholdem");
        System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.getBaseUrl());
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
    public void thePanelOpensOnHomeEachTabShowsItsPageAndBackAndCloseLeaveTheGameRunning() {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        assertTrue(ElmeTia.isShowing());
        assertTrue(page() instanceof HotPage);

        screen.click("#1001");
        assertTrue(page() instanceof TopicMainController);
        screen.click("#1002");
        // A player with no friends yet gets the recommended players first, once the server says so.
        screen.waitUntil(() -> page() instanceof RecommendFriendsFragment);
        screen.click("#1003");
        assertTrue(page() instanceof UserProfilePage);

        screen.click("#topic_button");
        assertTrue(PanelRouter.getWidgetManager().getTopItem() instanceof UserTopicsFragment);
        screen.back();
        assertEquals(1, PanelRouter.getWidgetManager().getItemCount());
        assertTrue(ElmeTia.isShowing());

        screen.back();
        screen.back();
        assertFalse(ElmeTia.isShowing());
        assertTrue(screen.scene() instanceof HomeScene);

        screen.panel();
        screen.click("#close_button");
        assertFalse(ElmeTia.isShowing());
        screen.tap("onQuickStartClick");
        screen.waitFor(GameScene.class);
    }
}
