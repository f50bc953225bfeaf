/*
 * Animation callback that acts only when its action stops: it pays each listed seat every amount
 * recorded in that seat's history entry from the given pot, then removes that pot's chip stack.
 * Start and progress events do nothing. The seat ids index table.seatInfos, and the pot id names
 * both the payout source and the stack to remove.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.game.HistoryEntry;
import com.wiyun.engine.actions.Action;

class PotCollectCallback implements Action.Callback {
   final PokerTable table;
   private final int[] seatIds;
   private final int potId;

   PotCollectCallback(PokerTable table, int[] seatIds, int potId) {
      this.table = table;
      this.seatIds = seatIds;
      this.potId = potId;
   }

   @Override
   public void onStart(int actionId) {
   }

   @Override
   public void onStop(int actionId) {
      // move every recorded bet of the given seats into the pot, then collect it
      for(int i = 0; i < this.seatIds.length; ++i) {
         HistoryEntry entry = (HistoryEntry)this.table.seatInfos.get(this.seatIds[i]);
         // Seats with no entry or no records are skipped. Each record is a Long that is paid out
         // separately, so a seat with records 100 and 50 gets two payPotToPlayer calls.
         if(entry != null && entry.records.size() > 0) {
            for(int j = 0; j < entry.records.size(); ++j) {
               this.table.scene.potLayer.payPotToPlayer(this.potId, ((Long)entry.records.get(j)).longValue(), this.seatIds[i]);
            }
         }
      }

      // The chip stack is removed only after every listed seat has been paid.
      this.table.scene.potLayer.removeChipStack(this.potId);
   }

   @Override
   public void onUpdate(int actionId, float progress) {
   }
}
