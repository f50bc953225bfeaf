/*
 * Drives the game's panel under Robolectric to edit the player's own profile and settings, and
 * checks that the edits survive reopening the panel and are stored on the server. It also checks
 * each settings form's error messages, sends a friend request from another player's profile, and
 * logs out. The static helper settings brings the already logged-in player's Screen to the
 * settings page, and registered does the same for a newly registered account. reopen closes the
 * panel and returns to settings, so shown values are read from a newly opened panel. Each test
 * checks results on screen (texts, and toasts caught by Accounts.toast) and on the server through
 * Player.call.
 */
package com.elmetia.account.ui2;

import static com.elmetia.account.Accounts.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.elmetia.account.Accounts;
import com.elmetia.account.ui.AccountInfoPage;
import com.elmetia.account.ui.SnsLoginPage;
import com.elmetia.login.LoginManager;
import com.elmetia.open.ElmeTia;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The own profile, its settings and another player's profile, from the panel of the running game. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

    /**
     * As a ClassRule, JUnit applies this one StandIn around all tests of the class rather than
     * once per test, so each test registers its own account name.
     */
    @ClassRule
    public static final StandIn server = new StandIn();

    /** The game at its home menu with the panel open on the player's own settings page. */
    static Screen settings(Screen screen) {
        screen.panel();
        screen.click("#1003");
        // The profile page is waited for, while the settings page opened from its header's right
        // button is asserted at once.
        screen.waitUntil(() -> screen.page() instanceof UserProfilePage);
        screen.click("#headerRight");
        assertTrue(screen.page() instanceof AccountSettingsPage);
        return screen;
    }

    /** A new user who registered the account name on the login page and skipped the profile. */
    static Screen registered(String name, String password) {
        // Starts from Accounts.newUser, whose screen offers the login-or-register button.
        // Registering leads to the account-info page, whose #headerRight leads on to the profile;
        // a second #headerRight opens the settings page, as in settings().
        Screen screen = Accounts.newUser();
        screen.click("#login_or_register_button");
        screen.type("#elmetia_login_or_register_account", name);
        screen.type("#elmetia_login_or_register_password", password);
        screen.click("#elmetia_login_or_register_submit");
        screen.waitUntil(() -> screen.page() instanceof AccountInfoPage);
        screen.click("#headerRight");
        screen.waitUntil(() -> screen.page() instanceof UserProfilePage);
        screen.click("#headerRight");
        // Callers go on from the settings page; the password test reads #email_text straight away.
        return screen;
    }

    static void reopen(Screen screen) {
        screen.click("#close_button");
        // Checks the panel really closed, so the values read after settings() come from a newly
        // opened panel and not from the pages that were just edited.
        assertFalse(ElmeTia.isShowing());
        settings(screen);
    }

    @Test
    public void editTheNicknameGenderAndAvatarAndSeeThemAfterReopeningThePanel() throws Exception {
        Screen screen = Screen.startLoggedIn();
        settings(screen);
        screen.click("#nickname_layout");
        screen.type("#input_field", "Davy");
        // Accounts.toast captures the toast raised by the click it wraps; the nickname dialog
        // returns to the settings page, as the next line checks.
        assertEquals("Changes saved.", toast(screen, () -> screen.click("#confirm_button")));
        assertTrue(screen.page() instanceof AccountSettingsPage);
        screen.click("#gender_layout");
        assertEquals("Profile updated.", toast(screen, () -> screen.click("Male")));
        screen.click("#avatar_layout");
        // The avatar row leads to a photo pick, fed here with Screen.picture() through
        // screen.photo.
        assertEquals("Profile updated.", toast(screen, () -> screen.photo(Screen.picture())));

        reopen(screen);
        assertEquals("Davy", screen.text("#nickname_text"));
        assertEquals("Male", screen.text("#gender_text"));
        // The avatar bitmap may arrive after the reopened page shows, so the test waits until the
        // current user holds one before comparing.
        screen.waitUntil(() -> LoginManager.getCurrentUser().getAvatar() != null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.view("#avatar_image")).getDrawable()).getBitmap();
        // Identity, not equality: the image view must draw the very Bitmap object the current user
        // holds.
        assertTrue(shown == LoginManager.getCurrentUser().getAvatar());
        screen.back();
        // Back from settings lands on the profile, whose #nickname shows the new name as well.
        assertEquals("Davy", screen.text("#nickname"));
        // The server's copy of the user: the chosen Male is expected as gender 1, and the server's
        // head_url must equal the one held locally.
        JSONObject kept = Player.call("user/info", "user_id", LoginManager.getCurrentUser().userId);
        assertEquals("Davy", kept.getString("nickname"));
        assertEquals(1, kept.getInt("gender"));
        assertEquals(kept.getString("head_url"), LoginManager.getCurrentUser().headUrl);
    }

    @Test
    public void changeThePasswordBindAPhoneAndAnEmailAndSeeThemAfterReopeningThePanel() throws Exception {
        // A password-registered account is needed, because the password form below asks for the
        // current one, secret4.
        Screen screen = registered("dave", "secret4");
        assertEquals("Not bound", screen.text("#email_text"));
        screen.click("#password_layout");
        // #input_field takes the current password and #second_input_field the new one; the failing
        // tries in the checks test use the same two fields.
        screen.type("#input_field", "secret4");
        screen.type("#second_input_field", "newpass4");
        assertEquals("Changes saved.", toast(screen, () -> screen.click("#confirm_button")));
        assertTrue(screen.page() instanceof AccountSettingsPage);

        screen.click("#email_layout");
        screen.type("#input_field", "dave@example.com");
        assertEquals("Email bound.", toast(screen, () -> screen.click("#confirm_button")));
        assertEquals("dave@example.com", screen.text("#email_text"));

        screen.click("#phone_bind_layout");
        screen.type("#phone_input", "5550105");
        // The bind page first has the server send a code; server.code reads back the code issued
        // for that number so it can be typed in.
        assertEquals("Verification code sent.", toast(screen, () -> screen.click("#send_code_button")));
        screen.type("#code_input", server.code("5550105"));
        assertEquals("Phone number bound.", toast(screen, () -> screen.click("#bind_button")));
        assertEquals("5550105", screen.text("#phone_text"));
        // The profile under the settings page drops its hint to bind one of them.
        screen.back();
        // Back from settings lands on the own profile, titled Me.
        assertEquals("Me", screen.text("#headerTitle"));

        reopen(screen);
        assertEquals("dave@example.com", screen.text("#email_text"));
        assertEquals("5550105", screen.text("#phone_text"));
        // Logging in by phone number with the new password checks both the phone binding and the
        // password change on the server; the reply's password field is expected to be 1.
        assertEquals(1, Player.call("user/login/phone", "phone_regioncode", "1", "phone_number", "5550105",
                "password", "newpass4").optInt("password"));
        // The old password no longer works for the bound email, and the server's description says
        // so.
        assertEquals("Wrong password.", Player.call("user/login", "account", "dave@example.com", "password", "secret4")
                .getString("description"));
    }

    @Test
    public void theSettingsChecksSayWhatIsWrongAndTheServersNoIsShown() throws Exception {
        // Another account, ella, is registered and given an email first, so that fred's later try
        // to bind the same email meets the already-bound refusal.
        Player.call("user/loginorregister", "username", "ella", "password", "secret5");
        Player.call("user/account/update", "user_token", Player.call("user/login", "account", "ella", "password", "secret5")
                .getString("user_token"), "email", "ella@example.com");
        Screen screen = registered("fred", "secret4");
        screen.click("#nickname_layout");
        screen.type("#input_field", "   ");
        // Spaces alone do not pass as a nickname; the toast gives the allowed length range.
        assertEquals("Nickname (1 to 128 characters)", toast(screen, () -> screen.click("#confirm_button")));
        screen.back();

        screen.click("#password_layout");
        // Each row holds the current password, the new password and the expected toast: an empty
        // current one, a 5-character new one under the 6 minimum, a hyphen outside letters, digits
        // and underscores, an unchanged password, and lastly a current password that is wrong.
        String[][] tries = {
                {"", "newpass4", "Please enter your password."},
                {"secret4", "new12", "The password must be 6 to 18 characters long."},
                {"secret4", "abc-123", "The password may contain only letters, digits and underscores."},
                {"secret4", "secret4", "The new password must be different from the current one."},
                {"wrong44", "newpass4", "Wrong password."}};
        for (String[] t : tries) {
            screen.type("#input_field", t[0]);
            screen.type("#second_input_field", t[1]);
            // A failed check keeps the password page open, so the next row types over the same
            // fields; the assertion message names the failing row.
            assertEquals(t[0] + " " + t[1], t[2], toast(screen, () -> screen.click("#confirm_button")));
        }
        screen.back();

        screen.click("#email_layout");
        screen.type("#input_field", "fred@host");
        // First a malformed address, then ella's address, which another account already holds;
        // both messages come from the same email page.
        assertEquals("Please enter a valid email address.", toast(screen, () -> screen.click("#confirm_button")));
        screen.type("#input_field", "ella@example.com");
        assertEquals("This email is already bound to another account.",
                toast(screen, () -> screen.click("#confirm_button")));
        // Back from the email page before opening the phone bind page.
        screen.back();

        screen.click("#phone_bind_layout");
        screen.type("#phone_input", "5550106");
        toast(screen, () -> screen.click("#send_code_button"));
        // Types a code sure to differ from the issued one: 111111 when the issued code is 000000,
        // and 000000 otherwise.
        screen.type("#code_input", server.code("5550106").equals("000000") ? "111111" : "000000");
        assertEquals("Wrong verification code.", toast(screen, () -> screen.click("#bind_button")));
        // After the refused code the bind page stays open instead of returning to settings.
        assertTrue(screen.page() instanceof PhoneBindFragment);
    }

    @Test
    public void openAnotherPlayersProfileFromAListAndSendAFriendRequest() throws Exception {
        // Logs Player2 in through the game-user call so that it exists to be listed, and keeps its
        // user_token to read its requests later.
        JSONObject other = Player.call("user/login/gameuser", "login_user_id", "Player2");
        Screen screen = Screen.startLoggedIn();
        screen.panel();
        screen.click("#1002");
        screen.waitUntil(() -> "Player2".equals(screen.text("#checkable_item_name")));
        screen.click("#checkable_item_avatar");
        // Waits both for the profile page and for its relation button to read Add Friend.
        screen.waitUntil(() -> screen.page() instanceof UserProfilePage && "Add Friend".equals(screen.text("#relation_button")));
        assertEquals("Player2", screen.text("#nickname"));

        assertEquals("Friend request sent.", toast(screen, () -> screen.click("#relation_button")));
        // After sending, the same button changes to Request Sent.
        assertEquals("Request Sent", screen.text("#relation_button"));
        JSONObject requests = Player.call("friend/request/list", "user_token", other.getString("user_token"));
        // GUEST0 is the game's logged-in player; the quotes make the check match the whole JSON
        // string and not a longer name that starts with it.
        assertTrue(requests.toString(), requests.toString().contains("\"GUEST0\""));
    }

    @Test
    public void logOutFromTheSettingsPageAndSeeTheLoginPage() throws Exception {
        Screen screen = registered("gus", "secret4");
        screen.click("#logout_button");
        // Log out asks through an alert dialog; the test waits until Robolectric records one, then
        // taps its Log Out button.
        screen.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        screen.click("Log Out");
        screen.waitUntil(() -> screen.page() instanceof SnsLoginPage);
        // Afterwards no user is logged in, and the login page offers both the login-or-register
        // and the password-login buttons.
        assertFalse(LoginManager.isLoggedIn());
        assertNotNull(screen.view("#login_or_register_button"));
        assertNotNull(screen.view("#password_login_button"));
    }
}
