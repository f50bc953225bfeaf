/*
 * Timer listener attached to showdownTimer that calls replaceLeftSeats on the table; only
 * resetTimers(true) stops that timer.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class ShowdownAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   ShowdownAction(TableTimers owner, PokerTable table) {
      this.owner = owner;
      this.table = table;
   }
   @Override
   public void onTimeout() {
      this.table.replaceLeftSeats();
   }
}
