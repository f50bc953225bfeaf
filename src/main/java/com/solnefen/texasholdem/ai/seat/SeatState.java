package com.solnefen.texasholdem.ai.seat;

/**
 * Player state: whether playing/looking/out/left
 */
public enum SeatState {
    /**
     * Declaration order fixes each constant's ordinal().
     */
    SIT,

    PLAYING,

    LOOK,

    LEFT,

    OUT;
}
