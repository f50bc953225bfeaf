/*
 * Checks two ways a game hands content to the community panel: ElmeTia sharing its screen with a
 * caption, and shareImageToKT sending a picture with a caption. One server serves the whole class
 * through a @ClassRule. Two categories are added once before any test, so the category menu offers
 * General and Hands. The first test follows a screen share through the category choice,
 * publishing, and the return to the list. The second leaves the menu with Cancel, then checks that
 * the caption does not reach a publish page opened later.
 */
package com.elmetia.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.elmetia.core.AppContext;
import com.elmetia.publish.PublishTopicPage;
import com.elmetia.publish.TopicMainController;
import com.elmetia.resources.R;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The game shares a picture or its screen into the community: the panel opens to publish it. */
@RunWith(RobolectricTestRunner.class)
public class ShareToCommunityTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    @BeforeClass
    public static void categories() {
        // Category ids are given explicitly; the admin calls go out with the game's secret added
        // by Sdk.admin.
        Sdk.admin("admin/topic/category/add", "id", "1", "name", "General");
        Sdk.admin("admin/topic/category/add", "id", "2", "name", "Hands");
    }

    @Test
    public void theGamesScreenIsSharedTurnedByItsRotationIntoTheCategoryPicked() {
        Screen screen = Screen.startLoggedIn();
        // Set before share. With 90, the saved file's width must equal the window's height and its
        // height the window's width, as asserted below.
        ElmeTia.setScreenshotRotation(90);
        screen.share("My best hand");
        assertTrue(ElmeTia.isShowing());
        assertTrue(screen.view("#1001").isSelected());
        // The picture is the game's screen, turned a quarter.
        View game = ((Activity) AppContext.getContext()).getWindow().getDecorView();
        BitmapFactory.Options kept = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight from the saved file, without
        // decoding pixels.
        kept.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(game.getContext().getCacheDir(), "elmetia_screenshot.jpg").getPath(), kept);
        assertEquals(game.getHeight(), kept.outWidth);
        assertEquals(game.getWidth(), kept.outHeight);

        // The player picks the topic's category, and the publish page starts with the picture.
        screen.click("Hands");
        assertTrue(screen.page() instanceof PublishTopicPage);
        assertEquals("My best hand", screen.text("#topicContentInput"));
        // The thumbnail appears asynchronously, so publishing waits until it has a drawable.
        screen.waitUntil(() -> ((ImageView) screen.view("#pictureThumbnail")).getDrawable() != null);
        screen.click("#headerRight");
        // showedToast looks at every toast shown so far, not just the latest, so a later toast
        // cannot hide this one.
        screen.waitUntil(() -> ShadowToast.showedToast(Screen.string(R.string.topicPublished)));
        screen.waitUntil(() -> screen.shows("My best hand"));
        assertTrue(screen.page() instanceof TopicMainController);
        assertTrue(screen.view("#topic_first_image").isShown());
        // Back on the list, the category menu is not offered again.
        screen.run(1);
        assertFalse(screen.shows("Hands"));
    }

    @Test
    public void aSharedPictureWhoseCategoryMenuIsLeftIsNotOfferedAgain() {
        Screen screen = Screen.startLoggedIn();
        // Here the category menu is waited for rather than expected at once.
        ElmeTia.shareImageToKT(Screen.picture(), "Look at this");
        screen.waitUntil(() -> screen.shows("Hands"));
        screen.click("Cancel");
        assertTrue(screen.page() instanceof TopicMainController);

        // Clicking #1000 and then #1001 comes back to the list, where the menu for the cancelled
        // picture must not reappear.
        screen.click("#1000");
        screen.click("#1001");
        screen.run(1);
        assertFalse(screen.shows("Hands"));
        // A publish page opened later starts empty.
        screen.click("#category_menu_button");
        screen.click("General");
        screen.run(1);
        // The page opened through the category menu has an empty input, so the cancelled caption
        // was not kept.
        assertEquals("", screen.text("#topicContentInput"));
        assertFalse(screen.shows("Look at this"));
    }
}
