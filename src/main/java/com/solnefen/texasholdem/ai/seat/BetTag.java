/*
 * Five bet categories as enum constants; label() returns an empty string for each.
 */
package com.solnefen.texasholdem.ai.seat;

public enum BetTag {

    MAX,

    MORETHANUSER,

    USERFOLD,

    USERMAX,

    OTHER;

    public String label() {
        return "";
    }
}
