package com.solnefen.texasholdem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.account.ui2.UserTopicsFragment;
import com.elmetia.addfriends.RecommendFriendsFragment;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.home.hot.HotPage;
import com.elmetia.open.ElmeTia;
import com.elmetia.publish.TopicMainController;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.HomeScene;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's panel over the running game, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    @Test
    public void thePanelOpensOnHomeEachTabShowsItsPageAndBackAndCloseLeaveTheGameRunning() {
        // The tabs load from the server, so the SDK login must finish first.
        Screen screen = Screen.startLoggedIn();
        screen.panel();
        assertTrue(ElmeTia.isShowing());
        assertTrue(screen.page() instanceof HotPage);

        screen.click("#1001");
        assertTrue(screen.page() instanceof TopicMainController);
        screen.click("#1002");
        // A player with no friends yet (the server's answer) gets the recommended players first.
        screen.waitUntil(() -> screen.page() instanceof RecommendFriendsFragment);
        screen.click("#1003");
        assertTrue(screen.page() instanceof UserProfilePage);

        screen.click("#topic_button");
        assertTrue(screen.page() instanceof UserTopicsFragment);
        screen.back();
        // One back pops the topics page, leaving a single page on the panel's stack.
        assertEquals(1, PanelRouter.getWidgetManager().getItemCount());
        assertTrue(ElmeTia.isShowing());

        // These backs reach the panel and close it, not the game's quit dialog, since home still
        // runs.
        screen.back();
        screen.back();
        assertFalse(ElmeTia.isShowing());
        assertTrue(screen.scene() instanceof HomeScene);

        screen.panel();
        screen.click("#close_button");
        assertFalse(ElmeTia.isShowing());
        // The game still takes taps after the panel closes.
        screen.tap("onQuickStartClick");
        screen.waitFor(GameScene.class);
    }
}
