/*
 * Checks the Friends view of the #1001 topics tab. With no friends it offers the way to add some;
 * once Bob befriends the player, Bob's topic and reply appear, and their entries open Bob's
 * profile or the topic. It then posts 30 more topics to show that the list loads 30 entries a page
 * and fetches the rest when scrolled to its end.
 */
package com.elmetia.addfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.core.ContactAdapter;
import com.elmetia.login.LoginManager;
import com.elmetia.publish.TopicDetailsPage;
import com.elmetia.resources.R;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The topics tab's friends' activity: what a friend published and replied. */
@RunWith(RobolectricTestRunner.class)
public class FriendsActivityTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    @Test
    public void theFriendsActivityListsWhatAFriendPublishedPageByPage() throws Exception {
        Player bob = new Player("BOB");
        Screen screen = Screen.startLoggedIn();
        screen.panel();
        screen.click("#1001");
        // No friends yet: the way to find some.
        screen.click("Friends");
        screen.waitUntil(() -> screen.shows(Screen.string(R.string.friends_layout_add_friends)));

        // Bob befriends the current user through the server, then posts a topic and replies to it.
        bob.befriend(LoginManager.getCurrentUser().userId);
        long topic = bob.post(0, "Bob's news from the table", null);
        bob.reply(topic, "Bob adds a word");
        // Switching to All topics and back makes the Friends list load again with Bob's entries.
        screen.click("All topics");
        screen.click("Friends");
        screen.waitUntil(() -> screen.shows("Bob's news from the table"));
        // The newest entry is Bob's reply, so the first #notificationAction reads the reply
        // action; the topic action shows further down.
        assertEquals(Screen.string(R.string.actionReply), screen.text("#notificationAction"));
        assertTrue(screen.shows(Screen.string(R.string.actionTopic)));

        screen.click("#notificationAvatar");
        assertTrue(screen.page() instanceof UserProfilePage);
        screen.waitUntil(() -> "BOB".equals(screen.text("#nickname")));
        screen.back();
        screen.click("Bob's news from the table");
        assertTrue(screen.page() instanceof TopicDetailsPage);
        assertEquals("Bob's news from the table", screen.text("#content"));
        screen.back();

        // A page holds 30 entries; the next comes when the list is scrolled to its end.
        for (int i = 1; i <= 30; i++) {
            bob.post(0, "Bob's note " + i, null);
        }
        screen.click("All topics");
        screen.click("Friends");
        screen.waitUntil(() -> screen.shows("Bob's note 30"));
        // Bob now has 31 topics and one reply, 32 entries: the first page holds the 30 newest
        // notes.
        ListView list = (ListView) screen.view("#topic_list");
        assertEquals(30, ContactAdapter.from(list).getCount());
        screen.scroll("#topic_list", list.getCount() - 1);
        // Scrolling to the last row fetches the remaining two, the first topic and its reply, for
        // 32 in all.
        screen.waitUntil(() -> ContactAdapter.from(list).getCount() == 32);
        screen.scroll("#topic_list", list.getCount() - 1);
        // After scrolling to the new end, the oldest entry, Bob's first topic, is in view.
        assertTrue(screen.shows("Bob's news from the table"));
    }
}
