package com.elmetia.addfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.core.ContactAdapter;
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

/** The topics tab's friends' activity: what a friend published and replied. */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {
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
    public void theFriendsActivityListsWhatAFriendPublishedPageByPage() throws Exception {
        Player bob = new Player(server, "BOB");
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        // The game logs its player in at its start.
        screen.waitUntil(LoginManager::isLoggedIn);
        screen.panel();
        screen.click("#1001");
        // No friends yet: the way to find some.
        screen.click("Friends");
        screen.waitUntil(() -> screen.shows(text(R.string.friends_layout_add_friends)));

        bob.befriend(LoginManager.getCurrentUser().userId);
        long topic = bob.post(0, "Bob's news from the table", null);
        bob.reply(topic, "Bob adds a word");
        screen.click("All topics");
        screen.click("Friends");
        screen.waitUntil(() -> screen.shows("Bob's news from the table"));
        assertEquals(text(R.string.actionReply), ((TextView) screen.view("#notificationAction")).getText().toString());
        assertTrue(screen.shows(text(R.string.actionTopic)));

        screen.click("#notificationAvatar");
        assertTrue(page() instanceof UserProfilePage);
        screen.waitUntil(() -> "BOB".contentEquals(((TextView) screen.view("#nickname")).getText()));
        screen.back();
        screen.click("Bob's news from the table");
        assertTrue(page() instanceof TopicDetailsPage);
        assertEquals("Bob's news from the table", ((TextView) screen.view("#content")).getText().toString());
        screen.back();

        // A page holds 30 entries; the next comes when the list is scrolled to its end.
        for (int i = 1; i <= 30; i++) {
            bob.post(0, "Bob's note " + i, null);
        }
        screen.click("All topics");
        screen.click("Friends");
        screen.waitUntil(() -> screen.shows("Bob's note 30"));
        ListView list = (ListView) screen.view("#topic_list");
        assertEquals(30, ContactAdapter.from(list).getCount());
        screen.scroll("#topic_list", list.getCount() - 1);
        screen.waitUntil(() -> ContactAdapter.from(list).getCount() == 32);
        screen.scroll("#topic_list", list.getCount() - 1);
        assertTrue(screen.shows("Bob's news from the table"));
    }
}
