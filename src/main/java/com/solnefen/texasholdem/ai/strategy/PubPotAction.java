/*
 * Timer listener that calls showPubPot on the table with 0.0F and true when potTimer's countdown
 * ends.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class PubPotAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   PubPotAction(TableTimers owner, PokerTable table) {
      this.owner = owner;
      this.table = table;
   }
   @Override
   public void onTimeout() {
      this.table.showPubPot(0.0F, true);
   }
}
