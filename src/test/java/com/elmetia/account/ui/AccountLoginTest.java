/*
 * Drives the account pages inside the running game through Screen, against one StandIn server that
 * every test in the class shares. Most tests begin from Accounts.newUser, which leaves the panel
 * on SnsLoginPage after the game's session has ended. Accounts a test needs beforehand are made
 * directly on the server with Player.call, and the codes and mails a test triggers are read back
 * with server.code and server.lastPrinted. Toasts are caught with Accounts.toast and dialogs with
 * dialog().
 */
package com.elmetia.account.ui;

import static com.elmetia.account.Accounts.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.elmetia.account.Accounts;
import com.elmetia.account.ui2.UserProfilePage;
import com.elmetia.login.LoginManager;
import com.elmetia.model.User;
import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTUser;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.Screen;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;

/** The login and register pages, from the panel of the running game, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

    /**
     * As a ClassRule the server is started once before the first test and stopped after the last,
     * so all tests here talk to the same instance.
     */
    @ClassRule
    public static final StandIn server = new StandIn();

    /**
     * Robolectric keeps the latest dialog even after it is dismissed, so this returns it only
     * while it is showing; otherwise waiting for dialog() != null would pass at once on an
     * earlier, closed dialog.
     */
    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void theGameUserButtonLogsTheGamesPlayerInAgainOnceTheSessionEnded() throws Exception {
        Screen screen = Accounts.newUser();
        // Accounts.newUser leaves behind the toast raised by the expired session; after it the SDK
        // no longer counts anyone as logged in.
        assertEquals("Your login has expired. Please log in again.", screen.toast());
        assertFalse(LoginManager.isLoggedIn());

        View button = screen.view("#authorization_group");
        assertEquals("Tap here to log in with your authorized game account.", screen.text("#authorization_text"));
        // Tapping the authorization group logs in at once, and toast() waits for the resulting
        // toast and returns it.
        assertEquals("Logged in.", toast(screen, button::performClick));
        screen.waitUntil(() -> screen.page() instanceof UserProfilePage);
        // The login that comes back is the game's own player, not a new account.
        assertEquals("GUEST0", LoginManager.getCurrentUser().gameUserId);
        // The nickname is polled rather than asserted, so it may be filled in after the profile
        // page appears.
        screen.waitUntil(() -> "GUEST0".equals(screen.text("#nickname")));
    }

    @Test
    public void registerByEmailOpenTheMailedLinkAndLogInWithTheAddress() throws Exception {
        Screen screen = Accounts.newUser();
        screen.click("#password_login_button");
        screen.click("#elmetia_login_register");
        screen.type("#email_input", "carol@example.com");
        screen.click("#email_submit_button");
        screen.waitUntil(() -> dialog() != null);
        // Submitting an address opens a dialog that quotes it back; the dialog's message is also
        // the assertion message, so a mismatch shows what the dialog said.
        assertTrue(String.valueOf(shadowOf(dialog()).getMessage()),
                shadowOf(dialog()).getMessage().toString().contains("carol@example.com"));
        // The dialog is dismissed by its button's text, which leaves the user on the password
        // login page.
        screen.click("OK");
        assertTrue(screen.page() instanceof PasswordLoginPage);

        // The server prints the mail; the group in the pattern captures the confirmation link from
        // the latest matching line.
        String link = server.lastPrinted("\\[Mail to carol@example.com\\] Confirm your registration: (\\S+)");
        // Opening the link confirms the registration, as clicking it in a mail would; the body is
        // not needed, so the stream is closed unread.
        new URL(link).openStream().close();
        screen.back();
        screen.click("#login_or_register_button");
        screen.type("#elmetia_login_or_register_account", "carol@example.com");
        screen.type("#elmetia_login_or_register_password", "secret2");
        screen.click("#elmetia_login_or_register_submit");
        // This first login of the newly confirmed address lands on AccountInfoPage, where the
        // profile is completed, rather than on UserProfilePage.
        screen.waitUntil(() -> screen.page() instanceof AccountInfoPage);
        // headerRight leaves the info page without filling it in; on UserProfilePage the same
        // button opens the page that shows the account's email.
        screen.click("#headerRight");
        screen.waitUntil(() -> screen.page() instanceof UserProfilePage);
        assertEquals("carol@example.com", LoginManager.getCurrentUser().email);
        screen.click("#headerRight");
        assertEquals("carol@example.com", screen.text("#email_text"));
    }

    @Test
    public void logInByAccountAndPassword() throws Exception {
        // The account is created directly on the server, so the UI part starts from an existing
        // username and password.
        Player.call("user/loginorregister", "username", "frank", "password", "secret6");
        Screen screen = Accounts.newUser();
        screen.click("#password_login_button");
        screen.type("#elmetia_login_account", "frank");
        screen.type("#elmetia_login_password", "secret6");
        assertEquals("Logged in.", toast(screen, () -> screen.click("#elmetia_login_button")));
        screen.waitUntil(() -> screen.page() instanceof UserProfilePage);
        assertEquals("frank", LoginManager.getCurrentUser().username);
        screen.waitUntil(() -> "frank".equals(screen.text("#nickname")));
    }

    @Test
    public void resetAForgottenPasswordByPhoneCodeAndLogInWithTheNewOne() throws Exception {
        // Makes a phone account on the server: a code is sent to the number, then a phone-code
        // login with the code the server recorded sets the password that the test later replaces.
        Player.call("user/verifycode/send", "phone_regioncode", "1", "phone_number", "5550102", "type", "0");
        Player.call("user/login/phonecode", "phone_regioncode", "1", "phone_number", "5550102", "password", "secret1",
                "code", server.code("5550102"));
        Screen screen = Accounts.newUser();
        screen.click("#password_login_button");
        // Switching account leads to AccountLoginPage, the number-and-password page, which holds
        // the forgotten-password entry.
        screen.click("#elmetia_login_switch_account");
        screen.click("#forgotPasswordButton");
        screen.type("#setPasswordNumberInput", "5550102");
        assertEquals("Verification code sent.", toast(screen, () -> screen.click("#setPasswordSendCodeButton")));
        // The code is read after the send, so the one issued for this reset is the one typed.
        screen.type("#setPasswordCodeInput", server.code("5550102"));
        screen.type("#setPasswordPasswordInput", "newpass1");
        assertEquals("Password reset. Please log in with your new password.",
                toast(screen, () -> screen.click("#setPasswordSubmitButton")));
        assertTrue(screen.page() instanceof AccountLoginPage);

        screen.type("#loginAccountInput", "5550102");
        screen.type("#loginPasswordInput", "newpass1");
        assertEquals("Logged in.", toast(screen, () -> screen.click("#loginButton")));
        screen.waitUntil(() -> screen.page() instanceof UserProfilePage);
        assertEquals("5550102", LoginManager.getCurrentUser().phoneNumber);
    }

    @Test
    @Config(qualifiers = "en-rNG")
    public void aDeviceCountryOffTheListLeavesNoCountryUntilOneIsPicked() throws Exception {
        Screen screen = Accounts.newUser();
        screen.click("#login_or_register_button");
        screen.click("#elmetia_login_or_register_phone");
        assertEquals("Country", screen.text("#phoneLoginCountryButton"));
        screen.click("#phoneLoginCountryButton");
        // The list is scrolled before the row is clicked by its text, so that the China row is on
        // screen.
        screen.scroll("#listView", 7);
        screen.click("China( +86 )");
        assertEquals("CN+86", screen.text("#phoneLoginCountryButton"));
    }

    @Test
    public void theFieldRulesKeepTheButtonsOffAndTheTapChecksSayWhatIsWrong() throws Exception {
        Screen screen = Accounts.newUser();
        screen.click("#login_or_register_button");
        // Each pair breaks one rule: a one-letter account, a 31-letter account, an account with a
        // space, and a five-character password; every one must keep the submit button off, and the
        // account text serves as the assertion message.
        for (String[] entry : new String[][] {{"a", "secret1"}, {"j".repeat(31), "secret1"}, {"joe smith", "secret1"},
                {"joe", "12345"}}) {
            screen.type("#elmetia_login_or_register_account", entry[0]);
            screen.type("#elmetia_login_or_register_password", entry[1]);
            assertFalse(entry[0], screen.view("#elmetia_login_or_register_submit").isEnabled());
        }
        // After the loop the account field still holds the valid name from the last pair, so only
        // the password needs fixing, and with it the button turns on.
        screen.type("#elmetia_login_or_register_password", "secret1");
        assertTrue(screen.view("#elmetia_login_or_register_submit").isEnabled());

        // The number takes digits only; China's takes exactly 11, and picking it clears the fields.
        screen.click("#elmetia_login_or_register_phone");
        // A hyphen in the number keeps the send button off; the same digits without it turn it on.
        screen.type("#phoneLoginNumberInput", "555-0101");
        assertFalse(screen.view("#phoneLoginSendCodeButton").isEnabled());
        screen.type("#phoneLoginNumberInput", "5550101");
        assertTrue(screen.view("#phoneLoginSendCodeButton").isEnabled());
        screen.click("#phoneLoginCountryButton");
        screen.scroll("#listView", 7);
        screen.click("China( +86 )");
        assertEquals("CN+86", screen.text("#phoneLoginCountryButton"));
        assertEquals("", screen.text("#phoneLoginNumberInput"));
        screen.type("#phoneLoginNumberInput", "1381234567");
        assertFalse(screen.view("#phoneLoginSendCodeButton").isEnabled());
        screen.type("#phoneLoginNumberInput", "13812345678");
        assertTrue(screen.view("#phoneLoginSendCodeButton").isEnabled());
        screen.type("#phoneLoginCodeInput", "123456");
        // A five-character password keeps submit off; the seven-character one with a hyphen passes
        // the field rule but is refused by the check made on the tap.
        screen.type("#phoneLoginPasswordInput", "12345");
        assertFalse(screen.view("#phoneLoginSubmitButton").isEnabled());
        screen.type("#phoneLoginPasswordInput", "abc-123");
        assertEquals("The password may contain only letters, digits and underscores.",
                toast(screen, () -> screen.click("#phoneLoginSubmitButton")));
        // Two backs leave the phone page and the login-or-register page, returning to
        // SnsLoginPage.
        screen.back();
        screen.back();

        // Ten letters beyond ASCII pass the field but count 20 when the tap checks the length.
        screen.click("#password_login_button");
        screen.type("#elmetia_login_account", "joe");
        screen.type("#elmetia_login_password", "\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4\u00e4");
        assertEquals("The password must be 6 to 18 characters long.",
                toast(screen, () -> screen.click("#elmetia_login_button")));

        screen.click("#elmetia_login_register");
        // An address ending at a bare host name passes the field but is refused on the tap.
        screen.type("#email_input", "carol@host");
        assertEquals("Please enter a valid email address.", toast(screen, () -> screen.click("#email_submit_button")));
    }

    @Test
    public void wrongCodesAndPasswordsShowTheServersWordsAndASecondWrongPasswordOffersHelp() throws Exception {
        // Seeds a username account and an email registration whose link is never opened, so that
        // address stays unverified.
        Player.call("user/loginorregister", "username", "gina", "password", "secret7");
        Player.call("user/register/email", "email", "hal@example.com");
        Screen screen = Accounts.newUser();
        screen.click("#login_or_register_button");
        screen.type("#elmetia_login_or_register_account", "hal@example.com");
        screen.type("#elmetia_login_or_register_password", "secret8");
        assertEquals("This email address has not been verified yet. Please check your inbox.",
                toast(screen, () -> screen.click("#elmetia_login_or_register_submit")));
        // Only the account is changed; the password still in the field, typed for the email
        // account, is wrong for this one.
        screen.type("#elmetia_login_or_register_account", "gina");
        assertEquals("Wrong password.", toast(screen, () -> screen.click("#elmetia_login_or_register_submit")));

        screen.click("#elmetia_login_or_register_phone");
        screen.type("#phoneLoginNumberInput", "5550103");
        // The send's toast is only waited for, not checked, so a code exists before a wrong one is
        // typed.
        toast(screen, () -> screen.click("#phoneLoginSendCodeButton"));
        screen.type("#phoneLoginPasswordInput", "secret1");
        // Chooses a code that surely differs from the real one: if the server's code is 000000 the
        // test types 111111, and otherwise 000000.
        screen.type("#phoneLoginCodeInput", server.code("5550103").equals("000000") ? "111111" : "000000");
        assertEquals("Wrong verification code.", toast(screen, () -> screen.click("#phoneLoginSubmitButton")));
        assertTrue(screen.page() instanceof PhoneLoginPage);
        screen.back();
        screen.back();

        screen.click("#password_login_button");
        screen.type("#elmetia_login_account", "nobody");
        screen.type("#elmetia_login_password", "secret7");
        assertEquals("No account nobody.", toast(screen, () -> screen.click("#elmetia_login_button")));
        screen.type("#elmetia_login_account", "gina");
        screen.type("#elmetia_login_password", "secret9");
        assertEquals("Wrong password.", toast(screen, () -> screen.click("#elmetia_login_button")));
        // The same wrong password tapped a second time brings a dialog instead of a toast, so the
        // dialog is awaited here.
        screen.click("#elmetia_login_button");
        screen.waitUntil(() -> dialog() != null);
        assertEquals("Wrong password for this account again. Would you like to register a new account?",
                shadowOf(dialog()).getMessage().toString());
        screen.click("Register");
        assertTrue(screen.page() instanceof EmailRegisterPage);
        screen.back();

        // After switching to number login, an unknown number is refused both when logging in and
        // when asking for a reset code.
        screen.click("#elmetia_login_switch_account");
        screen.type("#loginAccountInput", "5550199");
        screen.type("#loginPasswordInput", "secret1");
        assertEquals("No account has this number.", toast(screen, () -> screen.click("#loginButton")));
        screen.click("#forgotPasswordButton");
        screen.type("#setPasswordNumberInput", "5550199");
        assertEquals("No account has this number.",
                toast(screen, () -> screen.click("#setPasswordSendCodeButton")));
    }

    @Test
    public void theGamesCallForTheLoginViewOpensTheLoginPageAndHearsTheLogin() throws Exception {
        Player.call("user/loginorregister", "username", "ivan", "password", "secret1");
        Screen screen = Screen.startLoggedIn();
        final Object[] heard = new Object[1];
        // While someone is logged in, showLoginView answers at once with the current user: the
        // listener has run before the next line reads it.
        KTAccountManager.showLoginView(true, (success, user, error) -> heard[0] = user);
        assertEquals("GUEST0", ((KTUser) heard[0]).getNickname());

        KTAccountManager.logout();
        heard[0] = null;
        // After logout the view opens and answers only when a login finishes; a failure stores the
        // error, which then fails the cast below.
        KTAccountManager.showLoginView(true, (success, user, error) -> heard[0] = success ? user : error);
        screen.waitUntil(() -> screen.page() instanceof SnsLoginPage);
        // ElmeTia reports the panel as showing while the login page is up.
        assertTrue(ElmeTia.isShowing());
        screen.click("#password_login_button");
        screen.type("#elmetia_login_account", "ivan");
        screen.type("#elmetia_login_password", "secret1");
        screen.click("#elmetia_login_button");
        screen.waitUntil(() -> heard[0] != null);
        assertEquals("ivan", ((KTUser) heard[0]).getNickname());
        assertTrue(screen.page() instanceof UserProfilePage);
    }

    @Test
    public void registerByPhoneWithTheCodeCompleteTheProfileAndLogInAgainByPhoneAndPassword() throws Exception {
        Screen screen = Accounts.newUser();
        screen.click("#login_or_register_button");
        screen.click("#elmetia_login_or_register_phone");
        screen.type("#phoneLoginNumberInput", "5550101");
        assertEquals("Verification code sent.", toast(screen, () -> screen.click("#phoneLoginSendCodeButton")));
        screen.type("#phoneLoginPasswordInput", "secret1");
        screen.type("#phoneLoginCodeInput", server.code("5550101"));
        screen.click("#phoneLoginSubmitButton");
        // A number registered by code goes first to AccountInfoPage to fill in the profile.
        screen.waitUntil(() -> screen.page() instanceof AccountInfoPage);

        screen.type("#nickname_input", "Alice");
        screen.click("#gender_selector");
        screen.click("Female");
        assertEquals("Female", screen.text("#gender_text"));
        screen.click("#avatar_image");
        // The avatar tap asks for a photo, which Screen answers with its test picture.
        screen.photo(Screen.picture());
        screen.click("#profile_submit_button");
        screen.waitUntil(() -> screen.page() instanceof UserProfilePage);
        screen.waitUntil(() -> "Alice".equals(screen.text("#nickname")));
        JSONObject kept = Player.call("user/info", "user_id", LoginManager.getCurrentUser().userId);
        // The server keeps Female as gender 2 and the uploaded avatar as a head_url starting with
        // http; the whole record is the message if that check fails.
        assertEquals(2, kept.getInt("gender"));
        assertTrue(kept.toString(), kept.getString("head_url").startsWith("http"));

        screen.click("#headerRight");
        screen.click("#logout_button");
        screen.waitUntil(() -> screen.page() instanceof SnsLoginPage);
        assertFalse(LoginManager.isLoggedIn());
        screen.click("#password_login_button");
        screen.click("#elmetia_login_switch_account");
        // The number login page comes back filled with the number that was last logged in.
        assertEquals("5550101", screen.text("#loginAccountInput"));
        screen.type("#loginPasswordInput", "secret1");
        assertEquals("Logged in.", toast(screen, () -> screen.click("#loginButton")));
        screen.waitUntil(() -> screen.page() instanceof UserProfilePage);
        User me = LoginManager.getCurrentUser();
        assertEquals("5550101", me.phoneNumber);
        screen.waitUntil(() -> "Alice".equals(screen.text("#nickname")));
    }
}
