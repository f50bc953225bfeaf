package com.elmetia.friend;

/**
 * Whether the friends tab should ask the server for the user's friends before it picks its page
 * (recommended players for a user with none, else the friend list). It is set when the app starts
 * and each time the panel closes, and cleared once the friends tab has asked or shown its list (or
 * when the game opens the requests page, KTFriendship.showFriendRequestsView).
 */
public class LoginGate {

    private static boolean pending = true;

    public static boolean isPending() {
        return pending;
    }

    public static void setPending(boolean value) {
        pending = value;
    }
}
