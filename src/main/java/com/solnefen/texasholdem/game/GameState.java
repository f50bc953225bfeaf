/*
 * Names three table phases: START, PLAYING and OVER.
 */
package com.solnefen.texasholdem.game;

/*
 * 牌局状态
 */
public enum  GameState {
    START,
    PLAYING,
    OVER
}
