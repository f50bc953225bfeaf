package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class ShowHoleAction implements TimeoutListener {
   final TableTimers owner;

   ShowHoleAction(TableTimers owner) {
      this.owner = owner;
   }

   /**
    * Fired by holeTimer once the payout has played: the waiting overlay is shown without taking
    * taps, and the bet panel and bet chips are cleared until the next START.
    */
   @Override
   public void onTimeout() {
      this.owner.owner.scene.hud.setTouchEnabled(false);
      this.owner.owner.scene.hud.setVisible(true);
      this.owner.owner.scene.resetTable();
   }
}
