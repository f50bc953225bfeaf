/*
 * Timer listener attached to flopTimer that calls settleBets on the table it was given when its
 * countdown ends.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class TurnTimeoutAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   TurnTimeoutAction(TableTimers owner, PokerTable table) {
      this.owner = owner;
      this.table = table;
   }

   @Override
   public void onTimeout() {
      this.table.settleBets();
   }
}
