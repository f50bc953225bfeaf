/*
 * Forwards a countdown timer's timeout to the table player, which then finishes its turn.
 */
package com.solnefen.texasholdem.ai.seat;

class PlayerActionCallback implements TimeoutListener {
    final TablePlayer tablePlayer;

    PlayerActionCallback(TablePlayer player) {
        tablePlayer = player;
    }

    @Override
    public void onTimeout() {
        tablePlayer.finishTurn();
    }
}
