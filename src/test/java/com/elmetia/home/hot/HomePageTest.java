package com.elmetia.home.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.core.UrlBuilder;
import com.elmetia.core.page.PanelRouter;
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

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The home tab: the hot topics, the newest pictures, the active players or the games. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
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

    static String shown(Screen screen, String idName) {
        return ((TextView) screen.view(idName)).getText().toString();
    }

    @Test
    public void homeShowsHotTopicsPicturesActivePlayersAndGamesAndOpensEach() throws Exception {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", picture);
        Player bob = new Player(server, "BOB");
        Screen screen = Screen.startLoggedIn();
        // Bob was active last: he posts once the game has logged its player in.
        bob.post(0, "Aces full of kings", picture.toByteArray());

        screen.panel();
        assertTrue(page() instanceof HotPage);
        screen.waitUntil(() -> screen.shows("Aces full of kings"));
        assertEquals("Aces full of kings", shown(screen, "#photoTitle"));
        screen.waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.activeUsers)
                .equals(shown(screen, "#promotionTitle")));

        // The hot topic, its picture, its author and the active player each open their page.
        screen.click("#itemSubtitle");
        assertTrue(page() instanceof TopicDetailsPage);
        assertEquals("Aces full of kings", shown(screen, "#content"));
        screen.back();
        screen.click("#photoImage");
        assertTrue(page() instanceof TopicDetailsPage);
        screen.back();
        screen.click("#itemIcon");
        assertTrue(page() instanceof UserProfilePage);
        screen.waitUntil(() -> "BOB".equals(shown(screen, "#nickname")));
        screen.back();
        screen.click("#circle_avatar_image");
        assertTrue(page() instanceof UserProfilePage);
        screen.waitUntil(() -> "BOB".equals(shown(screen, "#nickname")));
        screen.back();

        // Once the operators list a game, the home tab shows the games, and one opens its store.
        Player.call(server, "admin/game/add", "name", "Chess", "download_url", "https://example.com/chess");
        screen.click("#close_button");
        screen.panel();
        screen.waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.recommendedGames)
                .equals(shown(screen, "#promotionTitle")));
        screen.click("#avatarIcon");
        assertEquals("opened https://example.com/chess", screen.host.get(screen.host.size() - 1));
    }
}
