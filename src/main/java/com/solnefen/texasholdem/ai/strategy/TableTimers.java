/*
 * Owns the twelve countdown timers that pace a hand and binds each one to a listener that calls
 * back into a PokerTable. Each call to updateTimers passes the frame delta to all twelve timers,
 * so a timer advances only while updateTimers keeps being called. Listeners read state through
 * owner or act on the table given to the constructor; the dealHoleTimer and holeTimer listeners
 * use owner only. resetTimers stops the per-hand timers, and a full reset also stops showdownTimer
 * and startTimer.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.CountdownTimer;

public class TableTimers {
   final PokerTable owner;

   public CountdownTimer sortHoleTimer;
   public CountdownTimer flopTimer;
   public CountdownTimer startTimer;
   public CountdownTimer overTimer;
   public CountdownTimer nextTurnTimer;
   public CountdownTimer showdownTimer;
   public CountdownTimer stageTimer;
   public CountdownTimer potTimer;
   public CountdownTimer revealTimer;
   public CountdownTimer betTimer;
   public CountdownTimer holeTimer;
   public CountdownTimer dealHoleTimer;

   /**
    * owner is the table whose playState, seats, scene and TAG the listeners read through this
    * object, while table is the table that receives most of their calls.
    */
   TableTimers(PokerTable owner, PokerTable table) {
      this.owner = owner;
      this.sortHoleTimer = new CountdownTimer();
      this.flopTimer = new CountdownTimer();
      this.startTimer = new CountdownTimer();
      this.overTimer = new CountdownTimer();
      this.nextTurnTimer = new CountdownTimer();
      this.showdownTimer = new CountdownTimer();
      this.stageTimer = new CountdownTimer();
      this.potTimer = new CountdownTimer();
      this.revealTimer = new CountdownTimer();
      this.betTimer = new CountdownTimer();
      this.holeTimer = new CountdownTimer();
      this.dealHoleTimer = new CountdownTimer();
      // Timer names do not match what they trigger. For example, flopTimer calls settleBets,
      // betTimer calls settleShowdown and revealTimer calls maybeAddAI.
      this.dealHoleTimer.setListener(new SortHoleAction(this));
      this.holeTimer.setListener(new ShowHoleAction(this));
      this.betTimer.setListener(new BetTimeoutAction(this, table));
      this.revealTimer.setListener(new ActionTimeoutAction(this, table));
      this.sortHoleTimer.setListener(new AutoActionAction(this, table));
      this.flopTimer.setListener(new TurnTimeoutAction(this, table));
      this.startTimer.setListener(new StartRoundAction(this, table));
      this.overTimer.setListener(new RoundOverAction(this, table));
      this.nextTurnTimer.setListener(new NextTurnAction(this, table));
      this.showdownTimer.setListener(new ShowdownAction(this, table));
      this.stageTimer.setListener(new NextStageAction(this, table));
      this.potTimer.setListener(new PubPotAction(this, table));
   }

   /**
    * All timers are advanced by the same dt in this fixed order, sortHoleTimer first and
    * dealHoleTimer last.
    */
   public void updateTimers(float dt) {
      this.sortHoleTimer.update(dt);
      this.flopTimer.update(dt);
      this.startTimer.update(dt);
      this.overTimer.update(dt);
      this.nextTurnTimer.update(dt);
      this.showdownTimer.update(dt);
      this.stageTimer.update(dt);
      this.potTimer.update(dt);
      this.revealTimer.update(dt);
      this.betTimer.update(dt);
      this.holeTimer.update(dt);
      this.dealHoleTimer.update(dt);
   }

   /**
    * With full set to false, showdownTimer and startTimer keep running, so a pending round start
    * survives a partial reset. revealTimer is not stopped by either form.
    */
   public void resetTimers(boolean full) {
      this.flopTimer.stop();
      this.nextTurnTimer.stop();
      this.overTimer.stop();
      this.sortHoleTimer.stop();
      this.stageTimer.stop();
      this.potTimer.stop();
      this.betTimer.stop();
      this.holeTimer.stop();
      this.dealHoleTimer.stop();
      if (full) {
         this.showdownTimer.stop();
         this.startTimer.stop();
      }
   }
}
