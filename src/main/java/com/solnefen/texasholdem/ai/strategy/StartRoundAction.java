/*
 * Timer listener attached to startTimer that sets the table's game state to GameState.START when
 * its countdown ends; only resetTimers(true) stops that timer.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.game.GameState;
import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class StartRoundAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   StartRoundAction(TableTimers owner, PokerTable table) {
      this.owner = owner;
      this.table = table;
   }

   @Override
   public void onTimeout() {
      this.table.updateGameState(GameState.START);
   }
}
