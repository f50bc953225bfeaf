/*
 * AI seat strategy that picks FOLD, PASS, CALL or RAISE from the hand ranker's result and the
 * number of cards it can see. onTurnTimeout uses the handCards size (2, 5, 6 or 7) to choose a
 * decide method, which compares the ranked hand with the hole cards and hands off to one of five
 * action helpers. The helpers read curRaiseChip and minBet from table.betState, put any raise
 * amount in chips.pot before calling applyAction, and most of them log the result. RandomUtil
 * varies raise sizes and some call-or-fold choices, so the same hand can be played differently.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;

public class HoldemStrategy2 extends PokerAiPlayer {
   final String TAG = HoldemStrategy2.class.getName();
   
   public HoldemStrategy2(PokerTable pokerTable) {
      super(pokerTable);
   }

   /**
    * hasStrongDraw is true when the ranker reports a straight draw or four of a kind in handCards.
    * decideFlop and decideTurn call it only for hands whose rank strength is at most that of
    * TwoPairs.
    */
   public boolean hasStrongDraw() {
      return this.handRanker.hasStraightDraw(this.handCards) || this.handRanker.hasFourOfAKind(this.handCards);
   }

   /**
    * doRaise calls instead of raising when isPotRatioAtLeast(2) holds. Otherwise it raises a
    * random multiple of minBet, and the upper bound of that multiple grows with the number of hand
    * cards. For example, with 6 cards the bound is 15, so a draw of 3 with minBet 50 raises 150.
    */
   public void doRaise() {
      // The bound stays at 2 when handCards has a size other than 2, 5, 6 or 7.
      int i = 2;
      if (this.isPotRatioAtLeast(2)) {
         this.applyAction(ActionType.CALL);
      } else {
         // the later the street, the larger the possible raise
         switch(this.handCards.size()) {
         case 2:
            i = 5;
            break;
         case 5:
            i = 10;
            break;
         case 6:
            i = 15;
            break;
         case 7:
            i = 20;
         }

         // The amount is stored in chips.pot before applyAction(RAISE) is called, and the log line
         // below reads it back.
         this.chips.pot = (long)(RandomUtil.nextIntInRange(1, i) * this.table.betState.minBet);
         this.applyAction(ActionType.RAISE);
      }

      // Logs the wager left in chips.pot: the raise, or the called amount after a call.
      Logger.log(this.TAG, "line1 " + this.lastAction.getLabel() + ", " + this.chips.pot);
   }

   /**
    * tryRaiseSmall calls when a raise is open and isPotRatioBelow(5) holds. Otherwise it raises
    * only when nextIntInRange(1, 3) returns 1, and calls in every other case. For example, a draw
    * of 4 with minBet 50 raises 200.
    */
   public void tryRaiseSmall() {
      if (this.table.betState.curRaiseChip > 0L && this.isPotRatioBelow(5)) {
         this.applyAction(ActionType.CALL);
      } else if (RandomUtil.nextIntInRange(1, 3) == 1) {
         this.chips.pot = (long)(RandomUtil.nextIntInRange(1, 5) * this.table.betState.minBet);
         this.applyAction(ActionType.RAISE);
      } else {
         this.applyAction(ActionType.CALL);
      }

      Logger.log(this.TAG, "line2 " + this.lastAction.getLabel() + ", " + this.chips.pot);
   }

   /**
    * checkOrFold never raises and never writes chips.pot. Facing an open raise it calls only while
    * isPotRatioBelow(3) holds and folds otherwise; with no raise open it passes.
    */
   public void checkOrFold() {
      if (this.table.betState.curRaiseChip > 0L) {
         if (this.isPotRatioBelow(3)) {
            this.applyAction(ActionType.CALL);
         } else {
            this.applyAction(ActionType.FOLD);
         }
      } else {
         this.applyAction(ActionType.PASS);
      }

   }

   /**
    * Folds when a raise is open and chips.pot differs from curRaiseChip. With curRaiseChip
    * at 0 it always checks.
    */
   public void foldIfBehind() {
      if (this.table.betState.curRaiseChip != 0L && this.chips.pot != this.table.betState.curRaiseChip) {
         this.applyAction(ActionType.FOLD);
      } else {
         this.applyAction(ActionType.PASS);
      }

      Logger.log(this.TAG, "line3 " + this.lastAction.getLabel() + ", " + this.chips.pot);
   }

   /**
    * playRiverDecision uses its own rules only when there are exactly 5 hand cards; with any other
    * count it falls through to checkOrFold. With five cards and a raise open, it calls if
    * isPotRatioBelow(10) holds and otherwise calls or folds on a coin flip. With no raise open, a
    * coin flip decides between a raise of 1 to 5 times minBet and a call.
    */
   public void playRiverDecision() {
      if (this.handCards.size() == 5) {
         if (this.table.betState.curRaiseChip > 0L) {
            if (this.isPotRatioBelow(10)) {
               this.applyAction(ActionType.CALL);
            } else if (RandomUtil.nextBoolean()) {
               this.applyAction(ActionType.CALL);
            } else {
               this.applyAction(ActionType.FOLD);
            }
         } else if (RandomUtil.nextBoolean()) {
            this.chips.pot = (long)(RandomUtil.nextIntInRange(1, 5) * this.table.betState.minBet);
            this.applyAction(ActionType.RAISE);
         } else {
            this.applyAction(ActionType.CALL);
         }
      } else {
         this.checkOrFold();
      }

   }

   /**
    * decidePreflop raises through doRaise only for a pair whose first card has rank 11 or more;
    * every other hand goes to checkOrFold. For example, a pair at rank 12 raises and a pair at
    * rank 9 checks or folds.
    */
   public void decidePreflop(ArrayList<Card> holeCardsArr) {
      if(this.handRanker.rank == HandRank.OnePair) {
         if(((Card)holeCardsArr.get(0)).getRank() >= 11) {
            this.doRaise();
         } else {
            this.checkOrFold();
         }
      } else {
         this.checkOrFold();
      }
   }

   /**
    * decideFlop runs with 5 hand cards. A straight or any stronger hand raises outright. Weaker
    * hands raise only when a hole card is among the leading cards of handRanker.cards; otherwise
    * they use hasStrongDraw or fall back to checkOrFold or foldIfBehind.
    */
   public void decideFlop(ArrayList<Card> holeCardsArr) {
      boolean hasDraw = false;
      ArrayList bestHand = new ArrayList();
      boolean hasStrongDraw;
      // Draws are checked only for two pairs or weaker, so stronger hands never call
      // hasStrongDraw.
      if(this.handRanker.rank.strength <= HandRank.TwoPairs.strength) {
         hasStrongDraw = this.hasStrongDraw();
      } else {
         hasStrongDraw = false;
      }

      switch(this.handRanker.rank) {
      case RoyalFlush:
      case StraightFlush:
      case FourKind:
      case FullHouse:
      case Flush:
      case Straight:
         this.doRaise();
         break;
      // Treats the first three cards as the set.
      case ThreeKind:
         int hasPair = 0;

         for(int i = 0; i < 3; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         // hasDraw means a hole card is in the set; hasPair means it is only elsewhere in
         // cards. Only a set match ends the loop, so hole card 1 is still tested against the
         // set after a kicker match on hole card 0.
         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               hasDraw = true;
               break;
            }

            if(this.handRanker.cards.contains(this.holeCards.get(i))) {
               hasPair = 1;
            }
         }

         // A set made with a hole card raises, a hole card used only outside the set gets
         // tryRaiseSmall, and a set on the board alone checks or folds.
         if(hasDraw) {
            this.doRaise();
         } else if(hasPair != 0) {
            this.tryRaiseSmall();
         } else {
            this.checkOrFold();
         }
         break;
      // Treats the first four cards as the two pairs; the hand is raised only if a hole card
      // helps form them.
      case TwoPairs:
         for(int i = 0; i < 4; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               hasDraw = true;
               break;
            }
         }

         // When no hole card is in either pair, a strong draw takes the playRiverDecision path,
         // which with 5 cards may call, fold or raise at random.
         if(hasDraw) {
            this.doRaise();
         } else if(hasStrongDraw) {
            this.playRiverDecision();
         } else {
            this.checkOrFold();
         }
         break;
      // Treats the first two cards as the pair. A board pair with no hole card in it plays
      // like a draw or a weak hand.
      case OnePair:
         for(int i = 0; i < 2; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         boolean holeInBest = false;

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               holeInBest = true;
               break;
            }
         }

         if(holeInBest) {
            // The rank test uses the pair's first card. For example, a paired hole card of rank 11
            // raises, while rank 8 with no draw goes to tryRaiseSmall.
            if(((Card)bestHand.get(0)).getRank() > 10) {
               this.doRaise();
            } else if(hasStrongDraw) {
               this.playRiverDecision();
            } else {
               this.tryRaiseSmall();
            }
         } else if(hasStrongDraw) {
            this.playRiverDecision();
         } else {
            this.checkOrFold();
         }
         break;
      // With no made hand, the seat plays on only with a strong draw and otherwise goes through
      // foldIfBehind.
      case HighCard:
         if(hasStrongDraw) {
            this.playRiverDecision();
         } else {
            this.foldIfBehind();
         }
      }

   }

   /**
    * decideTurn runs with 6 hand cards and follows decideFlop with two differences. Four of a kind
    * and three of a kind raise only when a hole card is among their leading cards, although four
    * of a kind also raises when hole card 0 has rank 14. A set that holds no hole card goes
    * straight to checkOrFold.
    */
   public void decideTurn(ArrayList<Card> holeCardsArr) {
      boolean hasDraw = false;
      ArrayList bestHand = new ArrayList();
      boolean hasStrongDraw;
      if(this.handRanker.rank.strength <= HandRank.TwoPairs.strength) {
         hasStrongDraw = this.hasStrongDraw();
      } else {
         hasStrongDraw = false;
      }

      switch(this.handRanker.rank) {
      case RoyalFlush:
      case StraightFlush:
      case Flush:
      case Straight:
      case FullHouse:
         this.doRaise();
         break;
      case FourKind:
         for(int i = 0; i < 4; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               hasDraw = true;
               break;
            }
         }

         // Only hole card 0 is tested for rank 14; a rank 14 card at index 1 does not count.
         boolean holdsAce = ((Card)this.holeCards.get(0)).getRank() == 14;
         if(hasDraw || holdsAce) {
            this.doRaise();
         } else {
            this.checkOrFold();
         }
         break;
      case ThreeKind:
         for(int i = 0; i < 3; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               hasDraw = true;
               break;
            }
         }

         if(hasDraw) {
            this.doRaise();
         } else {
            this.checkOrFold();
         }
         break;
      case TwoPairs:
         for(int i = 0; i < 4; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               hasDraw = true;
               break;
            }
         }

         if(hasDraw) {
            this.doRaise();
         } else if(hasStrongDraw) {
            this.playRiverDecision();
         } else {
            this.checkOrFold();
         }
         break;
      case OnePair:
         for(int i = 0; i < 2; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         boolean holeInBest = false;

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               holeInBest = true;
               break;
            }
         }

         if(holeInBest) {
            if(((Card)bestHand.get(0)).getRank() > 10) {
               this.doRaise();
            } else if(hasStrongDraw) {
               this.playRiverDecision();
            } else {
               this.tryRaiseSmall();
            }
         } else if(hasStrongDraw) {
            this.playRiverDecision();
         } else {
            this.checkOrFold();
         }
         break;
      case HighCard:
         if(hasStrongDraw) {
            this.playRiverDecision();
         } else {
            this.foldIfBehind();
         }
      }

   }

   /**
    * decideRiver runs with 7 hand cards and is stricter than the earlier streets. A straight,
    * flush or full house raises only when a hole card is in the first five ranked cards. One pair
    * with a hole card above rank 10 gets tryRaiseSmall instead of doRaise. High cards and
    * board-only pairs go to foldIfBehind.
    */
   public void decideRiver(ArrayList<Card> holeCardsArr) {
      boolean hasPair = false;
      ArrayList bestHand = new ArrayList();
      switch(this.handRanker.rank) {
      case RoyalFlush:
      case StraightFlush:
      case Flush:
      case Straight:
      case FullHouse:
         // The first five ranked cards are taken as the made hand, so a straight, flush or full
         // house made only from board cards goes to checkOrFold.
         for(int i = 0; i < 5; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               hasPair = true;
               break;
            }
         }

         if(hasPair) {
            this.doRaise();
         } else {
            this.checkOrFold();
         }
         break;
      case FourKind:
         for(int i = 0; i < 4; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               hasPair = true;
               break;
            }
         }

         // As on the turn, only hole card 0 is tested for rank 14.
         boolean holdsAce = ((Card)this.holeCards.get(0)).getRank() == 14;
         if(hasPair || holdsAce) {
            this.doRaise();
         } else {
            this.checkOrFold();
         }
         break;
      case ThreeKind:
         for(int i = 0; i < 3; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               hasPair = true;
               break;
            }
         }

         holdsAce = ((Card)this.holeCards.get(0)).getRank() == 14;
         if(hasPair) {
            this.doRaise();
         } else if(holdsAce) {
            this.checkOrFold();
         } else {
            this.checkOrFold();
         }
         break;
      case TwoPairs:
         for(int i = 0; i < 4; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               hasPair = true;
               break;
            }
         }

         if(hasPair) {
            this.doRaise();
         } else {
            this.checkOrFold();
         }
         break;
      case OnePair:
         for(int i = 0; i < 2; ++i) {
            bestHand.add((Card)this.handRanker.cards.get(i));
         }

         boolean holeInBest = false;

         for(int i = 0; i < 2; ++i) {
            if(bestHand.contains(this.holeCards.get(i))) {
               holeInBest = true;
               break;
            }
         }

         if(holeInBest) {
            if(((Card)bestHand.get(0)).getRank() > 10) {
               this.tryRaiseSmall();
            } else {
               this.checkOrFold();
            }
         } else {
            // A pair without a hole card folds if a raise is open and chips.pot differs from it;
            // otherwise the seat passes.
            this.foldIfBehind();
         }
         break;
      case HighCard:
         this.foldIfBehind();
      }

   }

   @Override
   protected void onTurnTimeout() {
      Logger.log(this.TAG, this.TAG + " analyse");
      switch(this.handCards.size()) {
      case 2:
         this.decidePreflop(this.handCards);
         break;
      case 5:
         this.decideFlop(this.handCards);
         break;
      case 6:
         this.decideTurn(this.handCards);
         break;
      case 7:
         this.decideRiver(this.handCards);
         break;
      default:
         super.onTurnTimeout();
      }

   }
}
