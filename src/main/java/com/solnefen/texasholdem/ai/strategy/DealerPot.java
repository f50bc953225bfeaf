/*
 * Holds a table's betting totals: the pot, the open raise, the minimum bet and the last raiser,
 * where -1 means none.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.config.GameConfig;

public class DealerPot {
   public long potTotal;
   public long curRaiseChip;
   public long minBet;
   public long lastRaiser;

   public DealerPot() {
      this.minBet = 50L;
      this.lastRaiser = -1L;
   }

   public void reset(boolean resetPot) {
      this.potTotal = 0L;
      this.curRaiseChip = 0L;
      this.lastRaiser = -1L;
      Logger.log("DealerPot", "DealerPot mCurRaiseChip " + this.curRaiseChip);
      // Only a full reset sets minBet back to GameConfig.minBlind; otherwise the current minimum
      // carries into the next round.
      if(resetPot) {
         this.minBet = GameConfig.minBlind;
      }

   }
}
