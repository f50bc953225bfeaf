package com.elmetia.account;

import com.elmetia.account.ui.SnsLoginPage;
import com.elmetia.open.Sdk;
import com.solnefen.texasholdem.Screen;

import org.robolectric.shadows.ShadowToast;

/** The way a new user reaches the login pages, and the toasts that the account pages answer with. */
public class Accounts {

    /** Clears the toasts, does the action and waits for the toast it brings; returns its text. */
    public static String toast(Screen screen, Runnable action) {
        ShadowToast.reset();
        action.run();
        screen.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /**
     * The game at its home menu, with the panel open on the login page: the game's own login
     * (GUEST0) ended as the server ended its sessions, and the player's next call (the friends
     * tab) found it so.
     */
    public static Screen newUser() {
        Screen screen = Screen.startLoggedIn();
        Sdk.admin("admin/user/sessions/expire");
        screen.panel();
        screen.click("#1002");
        screen.waitUntil(() -> screen.page() instanceof SnsLoginPage);
        return screen;
    }
}
