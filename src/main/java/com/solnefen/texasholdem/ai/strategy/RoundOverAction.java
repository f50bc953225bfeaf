/*
 * Timer listener attached to overTimer that sets the table's game state to GameState.OVER when its
 * countdown ends; either form of resetTimers stops that timer.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.game.GameState;
import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class RoundOverAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   RoundOverAction(TableTimers owner, PokerTable table) {
      this.owner = owner;
      this.table = table;
   }

   @Override
   public void onTimeout() {
      this.table.updateGameState(GameState.OVER);
   }
}
