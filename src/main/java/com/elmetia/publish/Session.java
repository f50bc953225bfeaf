package com.elmetia.publish;

import com.elmetia.core.page.PanelRouter;
import com.elmetia.login.LoginManager;

/**
 * A publish that waits for its category: the panel was opened with a picture for the community
 * (PageHelper), and the topic list offers the category menu for it until the menu is dismissed or
 * the login it needs is cancelled (clear).
 */
final class Session {

    private static final String ACTION = "publish-picture";

    private Session() {
    }

    /**
     * A publish is waiting.
     */
    static boolean hasToken() {
        return (PageHelper.hasImagePath() || PageHelper.shouldPickImage())
                && !PanelRouter.isActionHandled(ACTION);
    }

    /**
     * A publish is waiting and the user is logged in.
     */
    static boolean isLoggedIn() {
        return hasToken() && LoginManager.isLoggedIn();
    }

    /**
     * The publish is given up: the menu is not offered again, and a publish page opened later
     * starts without the picture and its text.
     */
    static void clear() {
        PanelRouter.markActionHandled(ACTION);
        PageHelper.reset();
    }
}
