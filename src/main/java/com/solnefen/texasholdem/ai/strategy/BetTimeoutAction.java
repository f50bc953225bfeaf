/*
 * Timer listener that calls settleShowdown on the table it was given when its countdown ends;
 * TableTimers attaches it to betTimer.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class BetTimeoutAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   BetTimeoutAction(TableTimers owner, PokerTable table) {
      this.owner = owner;
      this.table = table;
   }

   @Override
   public void onTimeout() {
      this.table.settleShowdown();
   }
}
