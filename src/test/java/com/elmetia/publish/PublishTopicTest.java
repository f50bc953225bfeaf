/*
 * Drives the community UI through Screen to publish topics. A class-wide server gets two
 * categories before any test, plus a topic by BOB in category 1, so the list has content to wait
 * for. The first test publishes a topic with a photo into Strategy, then checks it under the
 * Strategy filter, where BOB's topic no longer shows. The second checks that cancelling the
 * category menu opens nothing, and that a topic of only spaces is refused with a toast while the
 * publish page stays open.
 */
package com.elmetia.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.elmetia.resources.R;
import com.elmetia.open.Sdk;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Publishing a topic with a picture into a category, from the topics tab. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    @BeforeClass
    public static void categories() throws Exception {
        Sdk.admin("admin/topic/category/add", "id", "1", "name", "General");
        Sdk.admin("admin/topic/category/add", "id", "2", "name", "Strategy");
        // Category 1 is General, so the Strategy filter used later hides this topic.
        new Player("BOB").post(1, "Bob was here first", null);
    }

    @Test
    public void aTopicWithAPictureIsPublishedIntoItsCategoryAndListed() {
        Screen screen = Screen.start();
        // Both tests open the list the same way: tap onCloseBtnClick, open the panel, click #1001,
        // then wait for BOB's topic so the list has loaded before the category menu is used.
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("#1001");
        screen.waitUntil(() -> screen.shows("Bob was here first"));
        screen.click("#category_menu_button");
        screen.click("Strategy");
        assertTrue(screen.page() instanceof PublishTopicPage);

        screen.type("#topicContentInput", "Guest's first hand");
        screen.click("#topicAddImageButton");
        // The photo is supplied after the add-image button, and the thumbnail is then waited for
        // before publishing.
        screen.photo(Screen.picture());
        screen.waitUntil(() -> ((ImageView) screen.view("#pictureThumbnail")).getDrawable() != null);
        screen.click("#headerRight");
        // toast() gives the latest toast, so the wait ends only once the published message is the
        // one showing.
        screen.waitUntil(() -> Screen.string(R.string.topicPublished).equals(screen.toast()));

        // Back on the list, the new topic leads it, with its picture.
        screen.waitUntil(() -> screen.shows("Guest's first hand"));
        assertTrue(screen.page() instanceof TopicMainController);
        screen.click("All topics");
        screen.click("Strategy");
        // Filtering is asynchronous. Waiting for BOB's topic to disappear shows the Strategy
        // filter has applied before checking that the new topic remains.
        screen.waitUntil(() -> !screen.shows("Bob was here first"));
        assertTrue(screen.shows("Guest's first hand"));
        assertTrue(screen.view("#topic_first_image").isShown());
    }

    @Test
    public void aBlankTopicIsRefusedAndNoCategoryMeansNoPublishing() {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("#1001");
        screen.waitUntil(() -> screen.shows("Bob was here first"));
        // Leaving the category menu opens no publish page.
        screen.click("#category_menu_button");
        screen.click("Cancel");
        assertTrue(screen.page() instanceof TopicMainController);

        screen.click("#category_menu_button");
        screen.click("General");
        // Content of only spaces counts as empty and must be refused.
        screen.type("#topicContentInput", "   ");
        screen.click("#headerRight");
        assertEquals(Screen.string(R.string.topicContentEmpty), screen.toast());
        // After the refusal, the page must still be the publish page.
        screen.run(1);
        assertTrue(screen.page() instanceof PublishTopicPage);
    }
}
