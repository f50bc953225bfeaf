/*
 * Timer listener that moves the table to the HandStage after the owner's current playState, by
 * ordinal. It must not fire on the last stage, where ordinal + 1 has no HandStage.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.game.HandStage;
import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class NextStageAction implements TimeoutListener {
   final TableTimers owner;
   private final PokerTable table;

   NextStageAction(TableTimers tableTimers, PokerTable table) {
      this.owner = tableTimers;
      this.table = table;
   }
   @Override
   public void onTimeout() {
      this.table.updatePlayState(HandStage.values()[this.owner.owner.playState.ordinal() + 1]);
   }
}
