/*
 * Timer listener that calls maybeAddAI on the table it was given when its countdown ends;
 * TableTimers attaches it to revealTimer.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class ActionTimeoutAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   ActionTimeoutAction(TableTimers owner, PokerTable table) {
      this.owner = owner;
      this.table = table;
   }

   @Override
   public void onTimeout() {
      this.table.maybeAddAI();
   }
}
