/*
 * Exercises the topic details page through Screen against one class-wide server: replies, likes,
 * reports and deletions. Counts are checked both on the page and back on the topic list. Topics
 * and replies are created from the server side by Player objects: BOB, and GUEST0, whom the tests
 * treat as the screen's own player. openTopic then reaches each topic by searching for a word
 * unique to it, because all tests share the same server. Each count is read where the player sees
 * it, #count on the page or #topic_summary in the list.
 */
package com.elmetia.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** A topic's page: replies, likes, reports and deletions, each counted where the player looks. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailsTest {
    @ClassRule
    public static final StandIn server = new StandIn();

    /**
     * Shared by all tests; created once, after the General category exists.
     */
    static Player bob;

    @BeforeClass
    public static void generalAndBob() throws Exception {
        Sdk.admin("admin/topic/category/add", "id", "1", "name", "General");
        bob = new Player("BOB");
    }

    /** The topics tab, with the page of the topic that a search for this word finds. */
    static Screen openTopic(String word, String topic) {
        Screen screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.panel();
        screen.click("#1001");
        // The search box heads the list once the list has come.
        ListView list = (ListView) screen.view("#topic_list");
        screen.waitUntil(() -> ContactAdapter.from(list).getCount() > 0);
        screen.type("#search_input", word);
        screen.click("#search_button");
        // The search result is waited for before clicking, since click finds the row by its text.
        screen.waitUntil(() -> screen.shows(topic));
        screen.click(topic);
        assertTrue(screen.page() instanceof TopicDetailsPage);
        return screen;
    }

    @Test
    public void aTopicIsRepliedLikedAndReportedAndAnOwnReplyDeletedEachCounted() throws Exception {
        // BOB posts and replies before the screen opens, so the page starts at Likes: 0 with one
        // reply.
        long topic = bob.post(1, "Bob's big hand", null);
        bob.reply(topic, "Bob answers himself");
        Screen screen = openTopic("big", "Bob's big hand");
        screen.waitUntil(() -> screen.shows("Bob answers himself"));

        assertEquals("Likes: 0", screen.text("#count"));
        screen.click("#tertiaryButton");
        screen.waitUntil(() -> "Likes: 1".equals(screen.text("#count")));
        assertEquals(Screen.string(R.string.ktyp_page_topic_details_liked), screen.toast());
        // One like each: the second is refused with the server's word, and the count stays.
        screen.click("#tertiaryButton");
        // The refusal is the server's own text, compared as a literal rather than a string
        // resource.
        screen.waitUntil(() -> "You liked this topic already.".equals(screen.toast()));
        assertEquals("Likes: 1", screen.text("#count"));

        // #primaryButton followed by OK reports the topic; only a toast confirms it, and no count
        // changes.
        screen.click("#primaryButton");
        screen.click("OK");
        screen.waitUntil(() -> Screen.string(R.string.ktyp_page_topic_details_report_success).equals(screen.toast()));

        // On BOB's reply, clicking #reply_delete makes its #reply_reply_count read Likes: 1, and
        // #reply_like followed by OK brings the report toast.
        screen.click("#reply_delete", "Bob answers himself");
        screen.waitUntil(() -> "Likes: 1".equals(((TextView) screen.view("#reply_reply_count", "Bob answers himself")).getText().toString()));
        screen.click("#reply_like", "Bob answers himself");
        screen.click("OK");
        screen.waitUntil(() -> Screen.string(R.string.ktyp_page_topic_details_report_success).equals(screen.toast()));

        screen.click("#ktyp_button");
        assertTrue(screen.page() instanceof PublishReplyPage);
        screen.type("#replyContentInput", "Nice one, Bob");
        screen.click("#headerRight");
        screen.waitUntil(() -> screen.shows("Nice one, Bob"));
        assertTrue(screen.page() instanceof TopicDetailsPage);
        ListView replies = (ListView) screen.view("#ktyp_card_list_view");
        // Two rows now: BOB's reply and the new one.
        assertEquals(2, ContactAdapter.from(replies).getCount());

        // One's own reply takes no like, and is deleted: its row goes.
        screen.click("#reply_delete", "Nice one, Bob");
        // The self-vote tip is checked straight away, without a wait; #reply_edit followed by OK
        // then deletes the own reply.
        assertEquals(Screen.string(R.string.ktyp_page_topic_details_selft_vote_reply_tips), screen.toast());
        screen.click("#reply_edit", "Nice one, Bob");
        screen.click("OK");
        screen.waitUntil(() -> Screen.string(R.string.ktyp_page_topic_details_remove_reply_success).equals(screen.toast()));
        assertFalse(screen.shows("Nice one, Bob"));
        // The adapter's count drops from 2 to 1, so the row is gone from the data, not only
        // hidden.
        assertEquals(1, ContactAdapter.from(replies).getCount());
        assertTrue(screen.shows("Bob answers himself"));

        screen.back();
        // The summary counts 1 reply, since the own reply was deleted, and the 1 topic like.
        assertEquals("Replies 1 · Likes 1", ((TextView) screen.view("#topic_summary", "Bob's big hand")).getText().toString());
    }

    @Test
    public void aDeletedReplyIsCountedInTheTopicList() throws Exception {
        Player guest = new Player("GUEST0");
        // GUEST0 posts and replies from the server side, so the reply is the screen player's own
        // and can be deleted with #reply_edit followed by OK.
        guest.reply(guest.post(1, "Guest counts replies", null), "A word to delete");
        Screen screen = openTopic("counts", "Guest counts replies");
        screen.waitUntil(() -> screen.shows("A word to delete"));
        screen.click("#reply_edit", "A word to delete");
        screen.click("OK");
        screen.waitUntil(() -> !screen.shows("A word to delete"));
        screen.back();
        screen.run(2);
        // The list must show 0 replies after the delete, not the 1 the topic had when first
        // listed.
        assertEquals("Replies 0 · Likes 0", ((TextView) screen.view("#topic_summary", "Guest counts replies")).getText().toString());
    }

    @Test
    public void anOwnTopicIsDeletedAndOffersNoReport() throws Exception {
        // The same player on another device of theirs.
        new Player("GUEST0").post(1, "Guest's doubtful hand", null);
        Screen screen = openTopic("doubtful", "Guest's doubtful hand");
        // An own topic offers no report label at all.
        assertFalse(screen.shows(Screen.string(R.string.feed_label_report)));

        // #secondaryButton followed by OK deletes the topic and returns to the list.
        screen.click("#secondaryButton");
        screen.click("OK");
        screen.waitUntil(() -> ShadowToast.showedToast(Screen.string(R.string.ktyp_page_topic_details_deleted)));
        assertTrue(screen.page() instanceof TopicMainController);
        // The search that found it is made again, and finds nothing now.
        screen.waitUntil(() -> Screen.string(R.string.search_no_result).equals(screen.toast()));
        assertFalse(screen.shows("Guest's doubtful hand"));
    }

    @Test
    public void aBlankReplyIsRefused() throws Exception {
        // A fresh topic, so its summary starts at Replies 0 · Likes 0.
        bob.post(1, "Bob asks for replies", null);
        Screen screen = openTopic("asks", "Bob asks for replies");
        screen.click("#ktyp_button");
        screen.type("#replyContentInput", "   ");
        screen.click("#headerRight");
        screen.run(1);
        assertEquals(Screen.string(R.string.replyContentEmpty), screen.toast());
        assertTrue(screen.page() instanceof PublishReplyPage);

        // Two backs: out of the reply page, then out of the details page to the list, where the
        // refused reply has left the count at 0.
        screen.back();
        screen.back();
        assertEquals("Replies 0 · Likes 0", ((TextView) screen.view("#topic_summary", "Bob asks for replies")).getText().toString());
    }
}
