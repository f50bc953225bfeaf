package com.elmetia.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.elmetia.core.UrlBuilder;
import com.elmetia.core.page.PanelRouter;
import com.elmetia.resources.R;
import com.elmetia.server.Player;
import com.elmetia.server.StandInServer;
import com.solnefen.texasholdem.Screen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Publishing a topic with a picture into a category, from the topics tab. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, "texasholdem", "texasholdem");
        System.setProperty(UrlBuilder.BASE_URL_PROPERTY, server.getBaseUrl());
        Player.call(server, "admin/topic/category/add", "id", "1", "name", "General");
        Player.call(server, "admin/topic/category/add", "id", "2", "name", "Strategy");
        new Player(server, "BOB").post(1, "Bob was here first", null);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(UrlBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /** A picture in the device's gallery: a PNG file of this size. */
    static String picture(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aTopicWithAPictureIsPublishedIntoItsCategoryAndListed() throws Exception {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("#1001");
        screen.waitUntil(() -> screen.shows("Bob was here first"));
        screen.click("#category_menu_button");
        screen.click("Strategy");
        assertTrue(PanelRouter.getWidgetManager().getTopItem() instanceof PublishTopicPage);

        screen.type("#topicContentInput", "Guest's first hand");
        screen.click("#topicAddImageButton");
        screen.photo(picture(120, 80));
        screen.waitUntil(() -> ((ImageView) screen.view("#pictureThumbnail")).getDrawable() != null);
        screen.click("#headerRight");
        screen.waitUntil(() -> text(R.string.topicPublished).equals(screen.toast()));

        // Back on the list, the new topic leads it, with its picture.
        screen.waitUntil(() -> screen.shows("Guest's first hand"));
        assertTrue(PanelRouter.getWidgetManager().getTopItem() instanceof TopicMainController);
        screen.click("All topics");
        screen.click("Strategy");
        screen.waitUntil(() -> !screen.shows("Bob was here first"));
        assertTrue(screen.shows("Guest's first hand"));
        assertTrue(screen.view("#topic_first_image").isShown());
        screen.click("Strategy");
        screen.click("General");
        screen.waitUntil(() -> screen.shows("Bob was here first"));
        assertFalse(screen.shows("Guest's first hand"));
    }

    @Test
    public void anEmptyTopicIsRefusedAndNoCategoryMeansNoPublishing() {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("#1001");
        screen.waitUntil(() -> screen.shows("Bob was here first"));
        // Leaving the category menu opens no publish page.
        screen.click("#category_menu_button");
        screen.click("Cancel");
        assertTrue(PanelRouter.getWidgetManager().getTopItem() instanceof TopicMainController);

        screen.click("#category_menu_button");
        screen.click("General");
        screen.click("#headerRight");
        assertEquals(text(R.string.topicContentEmpty), screen.toast());
        screen.type("#topicContentInput", "   ");
        screen.click("#headerRight");
        assertEquals(text(R.string.topicContentEmpty), screen.toast());
        screen.run(1);
        assertTrue(PanelRouter.getWidgetManager().getTopItem() instanceof PublishTopicPage);
    }
}
