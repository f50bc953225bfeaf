/*
 * Listener for dealHoleTimer that sorts the hole cards of each seat still playing, using the
 * owner's chipHelper as the comparator, and redraws that hand. It then sets the stage to
 * Action_Hole. It reads the first GameConfig.defaultPlayers entries of seats, so seats must hold
 * at least that many.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.game.HandStage;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.TimeoutListener;

import java.util.Collections;

class SortHoleAction implements TimeoutListener {
   final TableTimers owner;

   SortHoleAction(TableTimers timers) {
      this.owner = timers;
   }

   @Override
   public void onTimeout() {
      for(int i = 0; i < GameConfig.defaultPlayers; ++i) {
         SeatPlayer seat = (SeatPlayer)this.owner.owner.seats.get(i);
         if(this.owner.owner.isSeatPlaying(seat)) {
            Collections.sort(seat.holeCards, this.owner.owner.chipHelper);
            seat.refreshHand();
         }
      }

      // The stage changes only after every playing seat has been sorted and redrawn.
      this.owner.owner.updatePlayState(HandStage.Action_Hole);
   }
}
