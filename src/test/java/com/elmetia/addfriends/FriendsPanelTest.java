/*
 * Drives the panel's friends tab against StandIn, where each Player object makes its own server
 * calls as another user. The tests cover listing friends, requests, recommended and nearby
 * players, contacts and SMS invites, deleting a friend, badges and search rules. Helpers read
 * state two ways: names, requestsOf and friendsOf ask the server for a player's lists, and
 * myFriends asks the SDK for the game player's friends. shown, collect and texts walk the open
 * panel's visible views to read what the player sees. openFriendsTab brings a test to the tab, and
 * skipRecommended passes the recommended page in tests where the player starts with no friends.
 */
package com.elmetia.addfriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmetia.account.ui.SnsLoginPage;
import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTFriendship;
import com.elmetia.open.KTUser;
import com.elmetia.open.Sdk;
import com.elmetia.resources.R;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The friends tab and each way to add a friend, from the panel over the running game, with other
 * players on the stand-in server (made by their own devices' calls).
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsPanelTest {
    /**
     * A per-test Rule rather than a ClassRule: JUnit makes a new test instance for each test, so
     * each test constructs and applies its own StandIn.
     */
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void appInfo() {
        // Sets the app name and download URL through the admin call before each test; the SMS
        // invite body and the friends list label are expected to carry them.
        Sdk.admin("admin/app/info", "app_name", "Texas Hold'em", "app_download_url", "https://example.com/holdem");
    }

    /** The user id of the game's own player, GUEST0. */
    String me() {
        return KTAccountManager.currentAccount().getUserId();
    }

    /** Nicknames of the users in a list that the server gives a player (requests: the senders). */
    List<String> names(JSONObject reply, String list) throws Exception {
        List<String> names = new ArrayList<>();
        JSONArray items = reply.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Request entries wrap the sender in a user object, while user lists hold users
            // directly; both yield the nickname.
            names.add((item.has("user") ? item.getJSONObject("user") : item).getString("nickname"));
        }
        return names;
    }

    List<String> requestsOf(Player player) throws Exception {
        // Read with the player's own session, as a request list belongs to its receiver.
        return names(player.send("friend/request/list"), "requests");
    }

    List<String> friendsOf(Player player) throws Exception {
        // Friend lists are read by a static call with the player's id.
        return names(Player.call("friend/user/list", "user_id", player.id), "users");
    }

    /** The game's player's friends, as the SDK gives them to the game. */
    static List<String> myFriends() {
        List<String> names = new ArrayList<>();
        // Goes through Sdk.friendList, so it checks what the SDK hands the game rather than the
        // server's own reply.
        for (KTUser friend : Sdk.friendList()) {
            names.add(friend.getNickname());
        }
        return names;
    }

    /** The shown views with this id name in the panel, top to bottom; none while it is closed. */
    static List<View> shown(Screen screen, String idName) {
        List<View> found = new ArrayList<>();
        if (ElmeTia.isShowing()) {
            // Starts from the root of the window holding the close button, so the whole panel is
            // searched; the leading # is dropped to look the id up by name in the app's package.
            View root = screen.view("#close_button").getRootView();
            collect(root, root.getResources().getIdentifier(idName.substring(1), "id",
                    root.getContext().getPackageName()), found);
        }
        return found;
    }

    static void collect(View v, int id, List<View> found) {
        // A view not shown hides its whole subtree, so the walk stops here and hidden children are
        // never collected.
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            // Children are visited in index order right after their parent, giving the layout
            // order that the tests compare lists in.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    static List<String> texts(Screen screen, String idName) {
        List<String> texts = new ArrayList<>();
        for (View v : shown(screen, idName)) {
            // Each matched view must be a TextView, or the cast throws.
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** From the running game to the panel's friends tab. */
    static void openFriendsTab(Screen screen) {
        screen.panel();
        screen.click("#1002");
    }

    /** A player with no friends yet gets the recommended players first; Done leaves them. */
    static void skipRecommended(Screen screen) {
        screen.waitUntil(() -> screen.page() instanceof RecommendFriendsFragment);
        screen.click("Done");
    }

    @Test
    public void loggedOutTheFriendsTabAsksToLogIn() {
        Screen screen = Screen.startLoggedIn();
        // Logs out after the game starts, so the tab opens with no account.
        KTAccountManager.logout();
        openFriendsTab(screen);

        // Exactly one visible prompt, with this text.
        assertEquals(Arrays.asList("Log in to see your friends."), texts(screen, "#prompt_text"));
        screen.click("#login_button");
        assertTrue(screen.page() instanceof SnsLoginPage);
    }

    @Test
    public void thePlayersGridShowsEveryPlayerAndOpensTheOneTapped() throws Exception {
        Screen screen = Screen.startLoggedIn();
        new Player("Alice");
        new Player("Bob");
        openFriendsTab(screen);
        skipRecommended(screen);
        screen.click("Players");

        // Two players join, and the grid shows three avatars, so the game's own player counts
        // among them.
        screen.waitUntil(() -> shown(screen, "#memberAvatar").size() == 3);
        // The newest player first.
        screen.click("#memberAvatar");
        assertTrue(screen.page() instanceof UserProfilePage);
        screen.waitUntil(() -> texts(screen, "#nickname").equals(Arrays.asList("Bob")));
    }

    @Test
    public void aPlayerFoundByNameGetsTheRequestAndSeesItInTheirPanel() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player bob = new Player("Bob");
        Player bonnie = new Player("Bonnie");
        new Player("Carol");
        openFriendsTab(screen);
        skipRecommended(screen);
        screen.click("#add_friend_button");
        screen.waitUntil(() -> shown(screen, "#searchInput").size() == 1);
        // No SNS plugin is present: the page offers no invitation through a network.
        assertEquals(0, shown(screen, "#snsInvite").size());
        // The lowercase bo matches Bob and Bonnie but not Carol.
        screen.type("#searchInput", "bo");
        screen.click("#searchButton");
        screen.waitUntil(() -> texts(screen, "#checkable_item_name").equals(Arrays.asList("Bob", "Bonnie")));
        // Only Bob is ticked before sending, so Bob's row reads Sent, Bonnie's detail stays empty,
        // and only Bob's requests hold GUEST0.
        screen.click("Bob");
        screen.click("#sendButton");
        screen.waitUntil(() -> "Friend requests sent.".equals(screen.toast()));
        assertEquals(Arrays.asList("Sent", ""), texts(screen, "#checkable_item_detail"));
        assertEquals(Arrays.asList("GUEST0"), requestsOf(bob));
        assertEquals(Arrays.asList(), requestsOf(bonnie));

        // Bob, on the same device, sees the request in his panel.
        screen.click("#close_button");
        // Switches this device's account to Bob; Bob also has no friends, so his friends tab opens
        // on the recommended page first.
        Sdk.login("Bob");
        screen.panel();
        screen.click("#1002");
        skipRecommended(screen);
        screen.waitUntil(() -> texts(screen, "#requestCount").equals(Arrays.asList("1")));
        screen.click("#requestsBanner");
        screen.waitUntil(() -> texts(screen, "#friendName").equals(Arrays.asList("GUEST0")));
    }

    @Test
    public void requestsAreAcceptedOneRejectedAnotherAndTheRestCleared() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player alice = new Player("Alice");
        Player bob = new Player("Bob");
        Player carol = new Player("Carol");
        Player dan = new Player("Dan");
        // The four requests are sent in the order Alice, Bob, Carol, Dan; the list below shows
        // them newest first.
        for (Player player : Arrays.asList(alice, bob, carol, dan)) {
            player.send("friend/request/send", "user_ids", me());
        }
        openFriendsTab(screen);
        skipRecommended(screen);
        screen.waitUntil(() -> texts(screen, "#requestCount").equals(Arrays.asList("4")));
        // The banner counts 4 while the friends list is still empty.
        assertEquals(Arrays.asList("You have no friends yet."), texts(screen, "#friendsEmptyView"));
        screen.click("#requestsBanner");
        screen.waitUntil(() -> texts(screen, "#friendName").size() == 4);
        assertEquals(Arrays.asList("Dan", "Carol", "Bob", "Alice"), texts(screen, "#friendName"));

        // Accept is the row's second button, shown by holding the row.
        screen.hold("Bob");
        screen.click("Accept");
        screen.waitUntil(() -> texts(screen, "#friendName").equals(Arrays.asList("Dan", "Carol", "Alice")));
        // Declining leaves Carol and Alice, so it acted on Dan, the top row.
        screen.click("Decline");
        screen.waitUntil(() -> texts(screen, "#friendName").equals(Arrays.asList("Carol", "Alice")));
        assertEquals("Friend request declined.", screen.toast());
        // The header's right button clears the remaining requests after an OK confirmation; Alice,
        // Carol and Dan then have no friends, and GUEST0 has no requests left.
        screen.click("#headerRight");
        screen.click("OK");
        screen.waitUntil(() -> !(screen.page() instanceof FriendRequestsFragment));

        assertEquals(Arrays.asList("Bob"), myFriends());
        for (Player player : Arrays.asList(alice, carol, dan)) {
            assertEquals(Arrays.asList(), friendsOf(player));
        }
        // The game's player, from another device.
        assertEquals(Arrays.asList(), requestsOf(new Player("GUEST0")));
        // My friends now lists Bob.
        screen.waitUntil(() -> texts(screen, "#friendName").equals(Arrays.asList("Bob")));
    }

    @Test
    public void myFriendsAreListedAndFilteredByTheSearchBox() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player bob = new Player("Bob");
        Player bonnie = new Player("Bonnie");
        Player carol = new Player("Carol");
        new Player("Dan");
        // Three players befriend the game's player; Dan does not, so he appears neither in the
        // list nor in its search.
        for (Player player : Arrays.asList(bob, bonnie, carol)) {
            player.befriend(me());
        }
        openFriendsTab(screen);
        screen.waitUntil(() -> texts(screen, "#friendName").size() == 3);
        assertEquals(Arrays.asList("Friends playing Texas Hold'em"), texts(screen, "#textLabel"));
        assertEquals(Arrays.asList("Bob", "Bonnie", "Carol"), texts(screen, "#friendName"));

        screen.type("#searchInput", "Bo");
        // Tapping #searchHint runs the filter: the label becomes Search results, and Bo keeps Bob
        // and Bonnie.
        screen.click("#searchHint");
        assertEquals(Arrays.asList("Search results"), texts(screen, "#textLabel"));
        assertEquals(Arrays.asList("Bob", "Bonnie"), texts(screen, "#friendName"));
        // Clearing brings back the full list in its first order.
        screen.click("#clearButton");
        assertEquals(Arrays.asList("Bob", "Bonnie", "Carol"), texts(screen, "#friendName"));
        screen.click("Carol");
        assertTrue(screen.page() instanceof UserProfilePage);
    }

    @Test
    public void followingRecommendedPlayersAsksTheTickedOnes() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player alice = new Player("Alice");
        Player bob = new Player("Bob");
        openFriendsTab(screen);
        // With no friends, the tab opens on the recommended players, newest first.
        screen.waitUntil(() -> texts(screen, "#checkable_item_name").size() == 2);
        assertEquals(Arrays.asList("Bob", "Alice"), texts(screen, "#checkable_item_name"));
        // Every recommended player comes ticked; untick Alice.
        screen.click("Alice");
        screen.click("#follow_button");
        screen.waitUntil(() -> !(screen.page() instanceof RecommendFriendsFragment));

        // Following sends a request, not a friendship: Bob holds GUEST0's request but has no
        // friend yet.
        assertEquals(Arrays.asList("GUEST0"), requestsOf(bob));
        assertEquals(Arrays.asList(), requestsOf(alice));
        assertEquals(Arrays.asList(), friendsOf(bob));
    }

    @Test
    public void playersNearTheDevicesLocationAreFoundAndAsked() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player alice = new Player("Alice");
        Player bob = new Player("Bob");
        Player carol = new Player("Carol");
        // Alice and Carol report positions close to the device position set below, and Bob one far
        // from it.
        alice.send("friend/nearby", "longitude", "2.3522", "latitude", "48.8566");
        bob.send("friend/nearby", "longitude", "-0.1278", "latitude", "51.5074");
        carol.send("friend/nearby", "longitude", "2.36", "latitude", "48.86");
        carol.befriend(me());
        openFriendsTab(screen);
        screen.click("#add_friend_button");
        screen.waitUntil(() -> shown(screen, "#nearbyInvite").size() == 1);
        screen.click("#nearbyInvite");
        // Location consent is given before a position is fed to the device.
        screen.click("Allow");
        screen.location(48.857, 2.35);
        screen.waitUntil(() -> texts(screen, "#checkable_item_name").size() == 2);

        // Carol, a friend already, is marked and cannot be ticked; Bob is far away.
        assertEquals(Arrays.asList("Alice", "Carol (friend)"), texts(screen, "#checkable_item_name"));
        // Nearest first, from the device at 48.857, 2.35: Alice is 0.0004° of latitude (about 44
        // m) and 0.0022° of longitude (about 161 m at this latitude) off, about 167 m; Carol is
        // 0.003° (about 334 m) and 0.01° (about 732 m) off, about 804 m.
        assertEquals(Arrays.asList("167 m away", "804 m away"), texts(screen, "#checkable_item_record_count"));
        screen.click("Alice");
        screen.click("#addButton");
        screen.waitUntil(() -> "Friend requests sent.".equals(screen.toast()));
        // Alice gets the request but is not a friend yet.
        assertEquals(Arrays.asList("GUEST0"), requestsOf(alice));
        assertEquals(Arrays.asList(), friendsOf(alice));
    }

    /** Binds a phone number to a player's account, with the code the server texts. */
    void bindPhone(Player player, String number) {
        player.send("user/verifycode/send", "phone_regioncode", "1", "phone_number", number, "type", "1");
        // server.code reads back the code issued for the number, so the bind call can pass it.
        player.send("user/phone/bind", "phone_regioncode", "1", "phone_number", number, "code", server.code(number));
    }

    @Test
    public void contactsWhoPlayAreAskedAndTheOthersInvitedBySms() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player carol = new Player("Carol");
        bindPhone(carol, "5550100");
        // Carol's contact number has a dash and her bound number none, yet she is expected as a
        // player to Add. Dan has no bound number and is offered an Invite.
        screen.contact("Carol", "555-0100");
        screen.contact("Dan", "555 0199");
        openFriendsTab(screen);
        skipRecommended(screen);
        screen.click("#add_friend_button");
        screen.waitUntil(() -> shown(screen, "#contactsInvite").size() == 1);
        screen.click("#contactsInvite");
        screen.click("Always allow");
        screen.waitUntil(() -> texts(screen, "#apply_item_title").size() == 2);
        assertEquals(Arrays.asList("Carol", "Dan"), texts(screen, "#apply_item_title"));
        assertEquals(Arrays.asList("Add", "Invite"), texts(screen, "#apply_item_status"));

        screen.click("Invite");
        Intent sms = screen.outside;
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS goes to Dan's number exactly as stored, space included, and its body carries the
        // download URL set in appInfo and the sender's name.
        assertEquals("smsto:555 0199", sms.getDataString());
        assertEquals("Join me in Texas Hold'em! Download it here: https://example.com/holdem (from GUEST0)",
                sms.getStringExtra("sms_body"));

        screen.click("Add");
        // After Add, Carol's status becomes Sent and her requests hold GUEST0, while Dan's row
        // stays Invite.
        screen.waitUntil(() -> texts(screen, "#apply_item_status").equals(Arrays.asList("Sent", "Invite")));
        assertEquals(Arrays.asList("GUEST0"), requestsOf(carol));
    }

    @Test
    public void aFriendIsDeletedFromTheirProfile() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player bob = new Player("Bob");
        bob.befriend(me());
        openFriendsTab(screen);
        screen.waitUntil(() -> texts(screen, "#friendName").equals(Arrays.asList("Bob")));
        screen.click("Bob");
        // A friend's profile offers Remove Friend, and removing asks for an OK.
        screen.waitUntil(() -> texts(screen, "#relation_button").equals(Arrays.asList("Remove Friend")));
        screen.click("#relation_button");
        screen.click("OK");
        screen.waitUntil(() -> "Friend removed.".equals(screen.toast()));

        // Removal is checked on the button, in the SDK's list and on Bob's side of the server.
        assertEquals(Arrays.asList("Add Friend"), texts(screen, "#relation_button"));
        assertEquals(Arrays.asList(), myFriends());
        assertEquals(Arrays.asList(), friendsOf(bob));
    }

    /** The names of the panel's badges that show: the tabs' and the profile's rows'. */
    static List<String> badges(Screen screen) {
        List<String> shown = new ArrayList<>();
        for (String tab : Arrays.asList("#1002", "#1003")) {
            // A tab's badge is the child found by R.id.tabBadge inside the tab view; a row badge
            // counts only while shown in the open panel.
            if (screen.view(tab).findViewById(R.id.tabBadge).isShown()) {
                shown.add(tab);
            }
        }
        for (String row : Arrays.asList("#new_badge", "#like_badge", "#new_message_badge")) {
            if (!shown(screen, row).isEmpty()) {
                shown.add(row);
            }
        }
        return shown;
    }

    @Test
    public void newRequestsRepliesAndLikesShowTheirBadgesAfterAnUpdateUntilViewed() throws Exception {
        Screen screen = Screen.startLoggedIn();
        // A second client for the game's own account, GUEST0, posts the topic that Alice then
        // replies to and likes.
        long topic = new Player("GUEST0").post(0, "Guest's first hand", null);
        Player alice = new Player("Alice");
        alice.send("friend/request/send", "user_ids", me());
        alice.reply(topic, "Well played");
        alice.send("game/topic/like", "topic_id", String.valueOf(topic));
        // Alice's request, reply and like are all made before screen.update; then the panel is
        // opened and its badges are read.
        screen.update();
        screen.panel();
        screen.click("#1003");
        // Both tab badges, plus #new_badge and #like_badge on the profile page.
        screen.waitUntil(() -> badges(screen).equals(Arrays.asList("#1002", "#1003", "#new_badge", "#like_badge")));
        screen.click("#topic_button");
        screen.waitUntil(() -> screen.shows("Guest's first hand"));
        screen.back();
        screen.click("#like_button");
        screen.waitUntil(() -> screen.shows("Alice"));
        screen.back();
        screen.click("#1002");
        screen.waitUntil(() -> !shown(screen, "#requestsBanner").isEmpty());
        // With the topics and likes viewed, those two row badges are gone; the friends tab shows
        // #new_message_badge, and both tab badges still show until the request is viewed.
        assertEquals(Arrays.asList("#1002", "#1003", "#new_message_badge"), badges(screen));
        screen.click("#requestsBanner");
        screen.waitUntil(() -> texts(screen, "#friendName").equals(Arrays.asList("Alice")));
        screen.back();

        // Viewed, they show no more, and the server counts them as seen.
        screen.click("#close_button");
        // A fresh update after closing the panel brings no badge back.
        screen.update();
        screen.panel();
        screen.click("#1003");
        assertEquals(Arrays.asList(), badges(screen));
    }

    @Test
    public void theGameOpensTheRequestsPageThroughTheBridgeCall() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player alice = new Player("Alice");
        alice.send("friend/request/send", "user_ids", me());
        // The bridge call is made without opening the panel first, and it lands on
        // FriendRequestsFragment listing Alice.
        KTFriendship.showFriendRequestsView();
        screen.waitUntil(() -> texts(screen, "#friendName").equals(Arrays.asList("Alice")));
        assertTrue(screen.page() instanceof FriendRequestsFragment);
    }

    @Test
    public void searchesKeepTheirKeywordRuleAndSayWhenNothingIsFound() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player bob = new Player("Bob");
        bob.befriend(me());
        // 101 characters, one past the limit in the rule text; each of the three searches below is
        // checked with it.
        String tooLong = "x".repeat(101);
        String rule = "The keyword must be 1 to 100 characters long.";
        openFriendsTab(screen);

        // My friends: searched on the device.
        screen.waitUntil(() -> texts(screen, "#friendName").equals(Arrays.asList("Bob")));
        screen.type("#searchInput", tooLong);
        screen.click("#searchHint");
        assertEquals(rule, screen.toast());
        screen.type("#searchInput", "zz");
        screen.click("#searchHint");
        // An unmatched keyword empties the list and says so in a toast.
        assertEquals("No friends match your search.", screen.toast());
        assertEquals(Arrays.asList(), texts(screen, "#friendName"));

        // Players: searched on the server.
        screen.click("#add_friend_button");
        screen.waitUntil(() -> shown(screen, "#searchInput").size() == 1);
        screen.type("#searchInput", tooLong);
        screen.click("#searchButton");
        assertEquals(rule, screen.toast());
        screen.type("#searchInput", "zz");
        screen.click("#searchButton");
        screen.waitUntil(() -> "No players found.".equals(screen.toast()));
        // With no results there is nothing to send, so the send button is disabled.
        assertFalse(screen.view("#sendButton").isEnabled());

        // Contacts: searched on the device.
        screen.contact("Dan", "555 0199");
        // Dan is added to the device's contacts, and clearing the search box brings the contacts
        // invite row back.
        screen.type("#searchInput", "");
        screen.waitUntil(() -> shown(screen, "#contactsInvite").size() == 1);
        screen.click("#contactsInvite");
        screen.click("Always allow");
        screen.waitUntil(() -> texts(screen, "#apply_item_title").equals(Arrays.asList("Dan")));
        // The contacts page has its own input and search trigger, #input_content and #cursor_hide,
        // but the same length rule.
        screen.type("#input_content", tooLong);
        screen.click("#cursor_hide");
        assertEquals(rule, screen.toast());
        screen.type("#input_content", "zz");
        screen.click("#cursor_hide");
        assertEquals("No matching contacts found.", screen.toast());
    }

    @Test
    public void aRequestTheServerRefusesShowsItsReason() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player alice = new Player("Alice");
        Player bob = new Player("Bob");
        // Bob is already a friend and Alice has a pending request to the game's player; the
        // refusals below depend on both.
        bob.befriend(me());
        alice.send("friend/request/send", "user_ids", me());
        openFriendsTab(screen);
        screen.click("#add_friend_button");
        screen.waitUntil(() -> shown(screen, "#searchInput").size() == 1);

        // A friend already.
        screen.type("#searchInput", "bo");
        screen.click("#searchButton");
        screen.waitUntil(() -> texts(screen, "#checkable_item_name").equals(Arrays.asList("Bob")));
        screen.click("Bob");
        screen.click("#sendButton");
        screen.waitUntil(() -> "Bob is already your friend.".equals(screen.toast()));
        // The refused send leaves Bob's row without a Sent mark.
        assertEquals(Arrays.asList(""), texts(screen, "#checkable_item_detail"));

        // Asked already: once from the list, then again from a new search.
        screen.type("#searchInput", "ali");
        screen.click("#searchButton");
        screen.waitUntil(() -> texts(screen, "#checkable_item_name").equals(Arrays.asList("Alice")));
        screen.click("Alice");
        screen.click("#sendButton");
        screen.waitUntil(() -> "Friend requests sent.".equals(screen.toast()));
        screen.click("#searchButton");
        // The new search shows Alice unmarked, so the repeated send goes out and is refused with
        // the server's reason.
        screen.waitUntil(() -> texts(screen, "#checkable_item_detail").equals(Arrays.asList("")));
        screen.click("Alice");
        screen.click("#sendButton");
        screen.waitUntil(() -> "You asked Alice already.".equals(screen.toast()));

        // A request cleared from another device meanwhile.
        screen.click("#headerLeft");
        screen.waitUntil(() -> texts(screen, "#requestCount").equals(Arrays.asList("1")));
        screen.click("#requestsBanner");
        screen.waitUntil(() -> texts(screen, "#friendName").equals(Arrays.asList("Alice")));
        // A second client for GUEST0 clears its requests while Alice's row is still on screen, so
        // accepting refers to a request that is gone, and the friends stay just Bob.
        new Player("GUEST0").send("friend/request/clear");
        screen.hold("Alice");
        screen.click("Accept");
        screen.waitUntil(() -> "This friend request is no longer there.".equals(screen.toast()));
        assertEquals(Arrays.asList("Bob"), myFriends());
    }

    @Test
    public void nearbyAsksConsentOnceAndTellsWhenNoFixComes() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player alice = new Player("Alice");
        alice.send("friend/nearby", "longitude", "2.3522", "latitude", "48.8566");
        openFriendsTab(screen);
        skipRecommended(screen);
        screen.click("#add_friend_button");
        screen.waitUntil(() -> shown(screen, "#nearbyInvite").size() == 1);

        // Refused: the page closes.
        screen.click("#nearbyInvite");
        screen.click("Cancel");
        assertTrue(screen.page() instanceof AddFriendsPage);

        // Allowed, but the device finds no position within 20 seconds.
        screen.click("#nearbyInvite");
        screen.click("Allow");
        // 21 seconds runs past the 20-second wait, so the failure toast is up.
        screen.run(21);
        assertEquals("Could not get your location. Please try again.", screen.toast());

        // Asked once per player; leaving before the fix: no busy overlay stays, nothing is sent.
        screen.back();
        screen.click("#nearbyInvite");
        // The second opening goes straight to NearbyFriendController, with no consent dialog.
        assertTrue(screen.page() instanceof NearbyFriendController);
        screen.back();
        // The fix comes only after leaving, and one more second is run to let any late handling
        // happen.
        screen.location(48.857, 2.35);
        screen.run(1);
        assertEquals(0, shown(screen, "#overlay_layer").size());
        // Alice's nearby query returns nobody, so no position for the game's player reached the
        // server.
        assertEquals(Arrays.asList(), names(alice.send("friend/nearby",
                "longitude", "2.3522", "latitude", "48.8566"), "users"));
    }

    @Test
    public void contactsAskConsentAndShareANumberWithoutHarm() throws Exception {
        Screen screen = Screen.startLoggedIn();
        Player carol = new Player("Carol");
        bindPhone(carol, "5550100");
        screen.contact("Carol", "555-0100");
        screen.contact("Carol Work", "555-0100");
        screen.contact("Dan", "555 0199");
        openFriendsTab(screen);
        skipRecommended(screen);
        screen.click("#add_friend_button");
        screen.waitUntil(() -> shown(screen, "#contactsInvite").size() == 1);

        screen.click("#contactsInvite");
        // Refusing contact access returns to AddFriendsPage.
        screen.click("Cancel");
        assertTrue(screen.page() instanceof AddFriendsPage);

        // Two contacts with one number: the number goes up once, and the player shows once.
        screen.click("#contactsInvite");
        screen.click("Always allow");
        screen.waitUntil(() -> texts(screen, "#apply_item_title").size() == 2);
        assertEquals(Arrays.asList("Carol", "Dan"), texts(screen, "#apply_item_title"));
        assertEquals(Arrays.asList("Add", "Invite"), texts(screen, "#apply_item_status"));
    }
}
