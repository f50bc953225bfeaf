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
    * Fired by sortHoleTimer; runAutoAction is static and receives the table.
    */
   @Override
   public void onTimeout() {
      PokerTable.runAutoAction(table);
   }
}
