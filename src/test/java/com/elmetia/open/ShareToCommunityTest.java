package com.elmetia.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmetia.core.AppContext;
import com.elmetia.core.UrlBuilder;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.publish.PublishTopicPage;
import com.elmetia.publish.TopicMainController;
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
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The game shares a picture or its screen into the community: the panel opens to publish it. */
@RunWith(RobolectricTestRunner.class)
public class ShareToCommunityTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, "texasholdem", "texasholdem");
        System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.getBaseUrl());
        Player.call(server, "admin/topic/category/add", "id", "1", "name", "General");
        Player.call(server, "admin/topic/category/add", "id", "2", "name", "Hands");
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
    public void theGamesScreenIsSharedTurnedByItsRotationIntoTheCategoryPicked() {
        Screen screen = Screen.startLoggedIn();
        ElmeTia.setScreenshotRotation(90);
        screen.share("My best hand");
        assertTrue(ElmeTia.isShowing());
        assertTrue(screen.view("#1001").isSelected());
        // The picture is the game's screen, turned a quarter.
        View game = ((Activity) AppContext.getContext()).getWindow().getDecorView();
        BitmapFactory.Options kept = new BitmapFactory.Options();
        kept.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(game.getContext().getCacheDir(), "elmetia_screenshot.jpg").getPath(), kept);
        assertEquals(game.getHeight(), kept.outWidth);
        assertEquals(game.getWidth(), kept.outHeight);

        // The player picks the topic's category, and the publish page starts with the picture.
        screen.click("Hands");
        assertTrue(page() instanceof PublishTopicPage);
        assertEquals("My best hand", ((TextView) screen.view("#topicContentInput")).getText().toString());
        screen.waitUntil(() -> ((ImageView) screen.view("#pictureThumbnail")).getDrawable() != null);
        screen.click("#headerRight");
        screen.waitUntil(() -> ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.topicPublished)));
        screen.waitUntil(() -> screen.shows("My best hand"));
        assertTrue(page() instanceof TopicMainController);
        assertTrue(screen.view("#topic_first_image").isShown());
        // Back on the list, the category menu is not offered again.
        screen.run(1);
        assertFalse(screen.shows("Hands"));
    }

    @Test
    public void aSharedPictureWhoseCategoryMenuIsLeftIsNotOfferedAgain() throws Exception {
        File picture = File.createTempFile("picture", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture);
        Screen screen = Screen.startLoggedIn();
        ElmeTia.shareImageToKT(picture.getPath(), "Look at this");
        screen.waitUntil(() -> screen.shows("Hands"));
        screen.click("Cancel");
        assertTrue(page() instanceof TopicMainController);

        screen.click("#1000");
        screen.click("#1001");
        screen.run(1);
        assertFalse(screen.shows("Hands"));
        // A publish page opened later starts empty.
        screen.click("#category_menu_button");
        screen.click("General");
        screen.run(1);
        assertEquals("", ((TextView) screen.view("#topicContentInput")).getText().toString());
        assertFalse(screen.shows("Look at this"));
    }
}
