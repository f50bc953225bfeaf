/*
 * Four suits; their declaration order fixes the Deck fill order and Card sort keys.
 */
package com.solnefen.texasholdem.game.eval;

public enum Suit {
    Spade,
    Heart,
    Club,
    Diamond;
}
