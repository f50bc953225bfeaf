package com.unity3d.player;

import android.app.Activity;

/**
 * Stands in for the Unity engine's player, which hosts the SDK in a Unity game and is not part of
 * this project: it holds the members the SDK's bridge (com.elmetia.open.LanvotecAdapter) reads.
 * The host sets currentActivity; each message the bridge sends to the game is printed.
 */
public class UnityPlayer {

    /** The Activity that runs the Unity game. */
    public static Activity currentActivity;

    /**
     * Delivers a message to a method of a game object; here it is printed as
     * "UnitySendMessage OBJECT.METHOD MESSAGE".
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + message);
    }
}
