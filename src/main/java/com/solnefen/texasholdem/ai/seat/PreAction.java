/*
 * Choices the player can queue before their turn, which takeTurn applies without waiting for
 * input.
 */
package com.solnefen.texasholdem.ai.seat;

public enum PreAction {
    none,
    pass,
    call_cur,
    call_every
}
