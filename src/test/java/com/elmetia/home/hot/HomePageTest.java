package com.elmetia.home.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.open.Sdk;
import com.elmetia.publish.TopicDetailsPage;
import com.elmetia.resources.R;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab: the hot topics, the newest pictures, the active players or the games. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    @Test
    public void homeShowsHotTopicsPicturesActivePlayersAndGamesAndOpensEach() throws Exception {
        Player bob = new Player("BOB");
        Screen screen = Screen.startLoggedIn();
        // Bob was active last: he posts once the game has logged its player in.
        bob.post(0, "Aces full of kings", Screen.picture());

        screen.panel();
        assertTrue(screen.page() instanceof HotPage);
        screen.waitUntil(() -> screen.shows("Aces full of kings"));
        assertEquals("Aces full of kings", screen.text("#photoTitle"));
        screen.waitUntil(() -> Screen.string(R.string.activeUsers)
                .equals(screen.text("#promotionTitle")));

        // The hot topic, its picture, its author and the active player each open their page.
        screen.click("#itemSubtitle");
        assertTrue(screen.page() instanceof TopicDetailsPage);
        assertEquals("Aces full of kings", screen.text("#content"));
        screen.back();
        screen.click("#photoImage");
        assertTrue(screen.page() instanceof TopicDetailsPage);
        screen.back();
        screen.click("#itemIcon");
        assertTrue(screen.page() instanceof UserProfilePage);
        screen.waitUntil(() -> "BOB".equals(screen.text("#nickname")));
        screen.back();
        screen.click("#circle_avatar_image");
        assertTrue(screen.page() instanceof UserProfilePage);
        screen.waitUntil(() -> "BOB".equals(screen.text("#nickname")));
        screen.back();

        // Once the operators list a game, the home tab shows the games, and one opens its store.
        Sdk.admin("admin/game/add", "name", "Chess", "download_url", "https://example.com/chess");
        // The open tab shows them when it reloads, as after the player's reply.
        screen.click("#itemSubtitle");
        screen.click("#ktyp_button");
        screen.type("#replyContentInput", "Nice one, Bob");
        screen.click("#headerRight");
        screen.waitUntil(() -> screen.page() instanceof TopicDetailsPage);
        screen.back();
        assertTrue(screen.page() instanceof HotPage);
        screen.waitUntil(() -> Screen.string(R.string.recommendedGames)
                .equals(screen.text("#promotionTitle")));
        screen.click("#close_button");
        screen.panel();
        screen.waitUntil(() -> Screen.string(R.string.recommendedGames)
                .equals(screen.text("#promotionTitle")));
        screen.click("#avatarIcon");
        assertEquals("opened https://example.com/chess", screen.host.get(screen.host.size() - 1));
    }
}
