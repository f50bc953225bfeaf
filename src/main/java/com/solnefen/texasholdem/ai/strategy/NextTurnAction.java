/*
 * Timer listener that logs the current stage ordinal under the owning table's TAG and then moves
 * the table to the next HandStage, as NextStageAction does. A stage must exist after the current
 * one, because ordinal + 1 is used as an index into HandStage.values().
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.HandStage;
import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class NextTurnAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   NextTurnAction(TableTimers tableTimers, PokerTable table) {
      this.owner = tableTimers;
      this.table = table;
   }

   @Override
   public void onTimeout() {
      Logger.log(this.owner.owner.TAG, "nextTimer onLimitTimer");
      Logger.log(this.owner.owner.TAG, "nextTimer " + this.owner.owner.playState.ordinal());
      this.table.updatePlayState(HandStage.values()[this.owner.owner.playState.ordinal() + 1]);
   }
}
