package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class AutoActionAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   AutoActionAction(TableTimers owner, PokerTable table) {
      this.owner = owner;
      this.table = table;
   }

   /**
    * Fired by sortHoleTimer; reveals the hole cards of every seat still in the hand.
    */
   @Override
   public void onTimeout() {
      this.table.showAllPlayerHolePoker();
   }
}
