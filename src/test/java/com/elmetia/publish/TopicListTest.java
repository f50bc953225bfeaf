package com.elmetia.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.elmetia.core.ContactAdapter;
import com.elmetia.open.Sdk;
import com.elmetia.resources.R;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The topics tab: another player's topics, by category and by a search word. */
@RunWith(RobolectricTestRunner.class)
public class TopicListTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    @BeforeClass
    public static void topics() throws Exception {
        // The category ids are the first argument that post takes below: 3 holds the notes, and 1
        // and 2 hold BOB's topics.
        Sdk.admin("admin/topic/category/add", "id", "1", "name", "General");
        Sdk.admin("admin/topic/category/add", "id", "2", "name", "Strategy");
        Sdk.admin("admin/topic/category/add", "id", "3", "name", "Notes");
        Player carol = new Player("CAROL");
        // Sixteen notes is one more than the 15-topic page, so the Notes category needs a second
        // page.
        for (int i = 1; i <= 16; i++) {
            carol.post(3, "Carol's note " + i, null);
        }
        Player bob = new Player("BOB");
        bob.post(1, "Pocket aces in the big blind", null);
        // Strategy gets two topics and General one, so choosing Strategy hides the aces topic.
        bob.post(2, "Fold small pairs early", null);
        bob.post(2, "Raise on the button", null);
    }

    @Test
    public void theTopicsTabListsTopicsByCategoryAndFindsThemByAWord() {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("#1001");
        screen.waitUntil(() -> screen.shows("Pocket aces in the big blind"));
        assertTrue(screen.shows("Fold small pairs early"));

        // The word is upper case and the title lower case, so this search must match without
        // regard to case.
        screen.type("#search_input", "ACES");
        screen.click("#search_button");
        // The aces topic already showed before the search, so only the other topic vanishing
        // proves the answer came.
        screen.waitUntil(() -> !screen.shows("Fold small pairs early"));
        assertTrue(screen.shows("Pocket aces in the big blind"));
        // Clearing the word brings the whole list back.
        screen.click("#clear_search_button");
        // No wait here: the full list must be back within the half second that click runs the
        // clock.
        assertTrue(screen.shows("Fold small pairs early"));

        // A tap on the topics tab's title offers the categories.
        screen.click("All topics");
        screen.click("Strategy");
        screen.waitUntil(() -> !screen.shows("Pocket aces in the big blind"));
        assertTrue(screen.shows("Fold small pairs early"));
        // After a category is chosen, the title shows its name instead of "All topics".
        assertEquals("Strategy", screen.text("#tab_title"));
        // A second search, after the clearing, also shows only its match.
        screen.type("#search_input", "BUTTON");
        screen.click("#search_button");
        screen.waitUntil(() -> !screen.shows("Fold small pairs early"));
        // Two more seconds must pass with the list still filtered, so a filtered moment alone does
        // not pass.
        screen.run(2);
        assertFalse(screen.shows("Fold small pairs early"));
        assertTrue(screen.shows("Raise on the button"));
    }

    @Test
    public void aCategoryOfManyTopicsShowsItsNextPageWhenScrolledToItsEnd() {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("#1001");
        screen.waitUntil(() -> screen.shows("Pocket aces in the big blind"));
        screen.click("All topics");
        screen.click("Notes");
        screen.waitUntil(() -> screen.shows("Carol's note 16"));
        // A page holds 15 topics; the next comes when the list is scrolled to its end.
        ListView list = (ListView) screen.view("#topic_list");
        assertEquals(15, ContactAdapter.from(list).getCount());
        // This selects the list's last row (position 14 of 15 rows), its end, which asks for the
        // next page.
        screen.scroll("#topic_list", list.getCount() - 1);
        // 16 is the 15 of the first page plus the one note left.
        screen.waitUntil(() -> ContactAdapter.from(list).getCount() == 16);
        assertTrue(screen.shows("Carol's note 1"));
    }

    @Test
    public void aSearchWordThatIsTooLongOrFindsNothingIsTold() {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("#1001");
        screen.waitUntil(() -> screen.shows("Pocket aces in the big blind"));

        // 101 characters is one past the upper bound of 100 given in the expected message.
        screen.type("#search_input", "a".repeat(101));
        screen.click("#search_button");
        // The toast is read with no wait for the server, so the length is checked before any call.
        assertEquals(Screen.string(R.string.keyword_length_format, 1, 100), screen.toast());
        assertTrue(screen.shows("Pocket aces in the big blind"));

        // None of the posted topics contains this word.
        screen.type("#search_input", "bluff");
        screen.click("#search_button");
        screen.waitUntil(() -> Screen.string(R.string.search_no_result).equals(screen.toast()));
        assertFalse(screen.shows("Pocket aces in the big blind"));
    }
}
