package com.solnefen.texasholdem.ai.strategy;

/**
 * Turn bookkeeping for one table: where the button is, whose turn it is and how many seats have
 * folded or are all-in in the current hand.
 */
public class ActionState {
   /** Seat index holding the button; -1 until the first Markers stage places it. */
   public int buttonIndex;
   /** View slot (seatId) of the button seat, where the dealer marker is drawn. */
   public int buttonSeatId;
   /** Seat index whose turn it is; -1 until the blinds pick the first actor. */
   public int curActionIndex;
   /** Folds this hand. */
   public int foldedCount;
   /** Folds plus all-ins this hand. */
   public int actedCount;
   /** Hands started at this table. */
   public int roundCount;
   /** Seats dealt into this hand. */
   public int playerCount;
}
