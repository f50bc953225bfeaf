package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.TimeoutListener;

class ShowHoleAction implements TimeoutListener {
   final TableTimers owner;

   ShowHoleAction(TableTimers owner) {
      this.owner = owner;
   }

   /**
    * Fired by holeTimer. The hole cards are shown but stay untouchable.
    */
   @Override
   public void onTimeout() {
      this.owner.owner.scene.holeCardNode.setTouchable(false);
      this.owner.owner.scene.holeCardNode.setVisible(true);
      this.owner.owner.scene.refresh();
   }
}
