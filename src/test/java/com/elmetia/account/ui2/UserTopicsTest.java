/*
 * Checks in the panel that the player's own profile shows the own-empty message while they have
 * posted nothing. Another player's profile, reached by tapping that player's avatar on one of
 * their topics in the #1001 tab, lists each of their topics, and each opens in TopicDetailsPage.
 * Bob's two topics are posted through Player before the game starts.
 */
package com.elmetia.account.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmetia.publish.TopicDetailsPage;
import com.elmetia.resources.R;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A player's profile lists the topics they published. */
@RunWith(RobolectricTestRunner.class)
public class UserTopicsTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    @Test
    public void aPlayersProfileListsTheirTopicsAndOnesOwnSaysWhenThereAreNone() throws Exception {
        Player bob = new Player("BOB");
        bob.post(0, "Bob's first lesson", null);
        bob.post(0, "Bob's second lesson", null);
        Screen screen = Screen.startLoggedIn();
        screen.panel();
        screen.click("#1003");
        screen.click("#topic_button");
        // The logged-in player has posted nothing, so the own-profile empty text, myTopicsEmpty,
        // appears.
        screen.waitUntil(() -> screen.shows(Screen.string(R.string.myTopicsEmpty)));
        screen.back();

        screen.click("#1001");
        screen.waitUntil(() -> screen.shows("Bob's first lesson"));
        // Taps the #topic_avatar in the row holding that text, which opens Bob's profile.
        screen.click("#topic_avatar", "Bob's first lesson");
        assertTrue(screen.page() instanceof UserProfilePage);
        screen.waitUntil(() -> "BOB".equals(screen.text("#nickname")));
        screen.click("#topic_button");
        assertTrue(screen.page() instanceof UserTopicsFragment);
        screen.waitUntil(() -> screen.shows("Bob's first lesson"));
        assertTrue(screen.shows("Bob's second lesson"));
        // With topics present, the other-user empty text, userTopicsEmpty, is absent.
        assertFalse(screen.shows(Screen.string(R.string.userTopicsEmpty)));

        screen.click("Bob's second lesson");
        assertTrue(screen.page() instanceof TopicDetailsPage);
        assertEquals("Bob's second lesson", screen.text("#content"));
    }
}
