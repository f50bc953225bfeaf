package com.elmetia.account.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elmetia.core.UrlBuilder;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.login.LoginManager;
import com.elmetia.publish.TopicDetailsPage;
import com.elmetia.resources.R;
import com.elmetia.server.Player;
import com.elmetia.server.StandInServer;
import com.elmetia.widget.WidgetItem;
import com.solnefen.texasholdem.Screen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A player's profile lists the topics they published. */
@RunWith(RobolectricTestRunner.class)
public class UserTopicsTest {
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

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aPlayersProfileListsTheirTopicsAndOnesOwnSaysWhenThereAreNone() throws Exception {
        Player bob = new Player(server, "BOB");
        bob.post(0, "Bob's first lesson", null);
        bob.post(0, "Bob's second lesson", null);
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        // The game logs its player in at its start.
        screen.waitUntil(LoginManager::isLoggedIn);
        screen.panel();
        screen.click("#1003");
        screen.click("#topic_button");
        screen.waitUntil(() -> screen.shows(text(R.string.myTopicsEmpty)));
        screen.back();

        screen.click("#1001");
        screen.waitUntil(() -> screen.shows("Bob's first lesson"));
        screen.click("#topic_avatar", "Bob's first lesson");
        assertTrue(page() instanceof UserProfilePage);
        screen.waitUntil(() -> "BOB".contentEquals(((TextView) screen.view("#nickname")).getText()));
        screen.click("#topic_button");
        assertTrue(page() instanceof UserTopicsFragment);
        screen.waitUntil(() -> screen.shows("Bob's first lesson"));
        assertTrue(screen.shows("Bob's second lesson"));
        assertFalse(screen.shows(text(R.string.userTopicsEmpty)));

        screen.click("Bob's second lesson");
        assertTrue(page() instanceof TopicDetailsPage);
        assertEquals("Bob's second lesson", ((TextView) screen.view("#content")).getText().toString());
    }
}
