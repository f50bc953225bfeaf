/*
 * Adds street-by-street decisions and a per-hand passive mode on top of HoldemStrategy2.
 * resetForNewHand draws passiveMode against passiveRate and clears actionCount. onTurnTimeout then
 * routes to decidePreflop, decideFlop, decideTurn or decideRiver by handCards size, under the
 * conditions given in its own comment. The flop and turn methods read handRanker.rank and
 * handRanker.cards and test whether a hole card is among the leading entries for that rank. They
 * then raise, call, or hand the choice to inherited helpers such as checkOrFold, tryRaiseSmall,
 * foldIfBehind and playRiverDecision.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;

public class ProbabilisticAiPlayer extends HoldemStrategy2 {
        /**
         * passiveMode is set for a hand when nextRandomFloat() returns a value at most this one.
         */
        public final float passiveRate = 0.6f;
    	final String logTag3 = ProbabilisticAiPlayer.class.getName();

        /**
         * Redrawn in each resetForNewHand; while it is false, onTurnTimeout always defers to the
         * superclass.
         */
        public boolean passiveMode;
        /**
         * Counts passive-mode turns that went to a street method; it is set back to 0 for each
         * hand.
         */
        public int actionCount;

        public ProbabilisticAiPlayer(PokerTable table) {
                super(table);
        }

        @Override
        public void decidePreflop(ArrayList cards) {
                // handRanker.cards.get(0) is read as the top card, so it must be non-empty. A bet
                // of exactly 5 blinds meets this first test and needs a 10 or better.
                if (isPotRatioAtLeast(5) && ((Card)handRanker.cards.get(0)).getRank()>=10) {
                        // large bet to call, high top card (10 - A)
                        applyAction(ActionType.CALL);
                } else if (isPotRatioBelow(5) && ((Card)handRanker.cards.get(0)).getRank()>=7) {
                        // small bet, medium or better top card
                        applyAction(ActionType.CALL);
                } else {
                        // Fold cases: a raise above 5 blinds with a top card below 10, or a raise
                        // below 5 blinds with a top card below 7. With minBet 20, a raise of 120
                        // and a top card of 9 folds.
                        applyAction(ActionType.FOLD);
                }
        }

        @Override
        public void decideFlop(ArrayList cards) {
                // hasStrongDraw() is called only when the rank's strength is 100 or less (OnePair
                // or HighCard); for stronger ranks the flag stays false.
                boolean hasStrongDraw = false;
                if (handRanker.rank.strength<=HandRank.OnePair.strength)
                        hasStrongDraw = hasStrongDraw();
                
                ArrayList RankCards;
                boolean noHand;
                switch (handRanker.rank) {
                // Straight and better raise from an unraised pot (curRaiseChip 0) with chips.pot
                // set to minBet times a 1..5 draw, and call any existing raise.
                case RoyalFlush:
                case StraightFlush:
                case FourKind:
                case FullHouse:
                case Flush:
                case Straight:
                        if (table.betState.curRaiseChip==0) {
                                // check option
                                chips.pot = table.betState.minBet*RandomUtil.nextIntInRange(1, 5);
                                applyAction(ActionType.RAISE);
                        } else {
                                applyAction(ActionType.CALL);
                        }
                        break;
                case ThreeKind:
                        // The first three entries of handRanker.cards go into RankCards, so the
                        // list needs at least three. noHand turns true as soon as either hole card
                        // is among them, and only then does the bot raise by 1..10 blinds or call
                        // instead of checkOrFold.
                        RankCards = new ArrayList();
                        for(int i=0; i<3; i++){
                                RankCards.add(handRanker.cards.get(i));
                        }
                        noHand = false;
                        for (int i=0; i<2; i++) {
                                if (RankCards.contains(holeCards.get(i))) {
                                        noHand=true;
                                        break;
                                }
                        }
                        if (noHand) {
                                if (table.betState.curRaiseChip==0) {
                                        // check or minimum bet
                                        chips.pot = table.betState.minBet*RandomUtil.nextIntInRange(1, 10);
                                        applyAction(ActionType.RAISE);
                                } else {
                                        // call the big bet
                                        applyAction(ActionType.CALL);
                                }
                        } else {
                                super.checkOrFold();
                        }
                        
                        break;
                case TwoPairs:
                        // Same hole-card test over the first four entries, so handRanker.cards
                        // needs at least four here.
                        RankCards = new ArrayList();
                        for (int i=0; i<4; i++){
                                RankCards.add(handRanker.cards.get(i));
                        }
                        noHand = false;
                        for (int i=0; i<2; i++) {
                                if (RankCards.contains(holeCards.get(i))) {
                                        noHand=true;
                                        break;
                                }
                        }
                        if (noHand) {
                                if (table.betState.curRaiseChip==0) {
                                        // check or low bet
                                        chips.pot = table.betState.minBet*RandomUtil.nextIntInRange(1, 10);
                                        applyAction(ActionType.RAISE);
                                } else {
                                        // call
                                        applyAction(ActionType.CALL);
                                }
                        } else {
                                if (hasStrongDraw) {
                                        playRiverDecision();
                                } else {
                                        checkOrFold();
                                }
                        }
                        
                        break;
                case OnePair:
                        // Only the first two entries are checked. With a hole card among them, a
                        // first entry ranked above 10 (11 to 14) raises from an unraised pot or
                        // calls, and 10 or lower goes to tryRaiseSmall.
                        RankCards = new ArrayList();
                        for (int i=0; i<2; i++){
                                 RankCards.add(handRanker.cards.get(i));
                        }
                        noHand = false;
                        for (int i=0; i<2; i++) {
                                if (RankCards.contains(holeCards.get(i))) {
                                        noHand=true;
                                        break;
                                }
                        }
                        if (noHand) {
                                if (((Card)RankCards.get(0)).getRank()>10) {
                                        if (table.betState.curRaiseChip==0) {
                                                // check or low bet
                                                chips.pot = table.betState.minBet*RandomUtil.nextIntInRange(1, 10);
                                                applyAction(ActionType.RAISE);
                                        } else {
                                                // call
                                                applyAction(ActionType.CALL);
                                        }
                                } else {
                                        // try a small raise
                                        tryRaiseSmall();
                                }
                        } else {                        
                                if (hasStrongDraw) {
                                        playRiverDecision();
                                } else {
                                        checkOrFold();
                                }
                        }
                        break;
                case HighCard:
                        // High card makes no bet of its own here: the draw flag chooses between
                        // playRiverDecision and foldIfBehind.
                        if (hasStrongDraw) {
                                playRiverDecision();
                        } else {
                                foldIfBehind();
                        }
                        break;
                }
        }

        /**
         * Follows decideFlop case by case but with different raise draws, such as 2..12 blinds for
         * made hands and 1..5 for a high one pair. Four of a kind is taken out of the made-hand
         * group and tested on its own.
         */
        @Override
        public void decideTurn(ArrayList cards) {
                boolean hasStrongDraw = false;
                if (handRanker.rank.strength<=HandRank.OnePair.strength)
                        hasStrongDraw = hasStrongDraw();
                
                ArrayList RankCards;
                boolean noHand;
                switch (handRanker.rank) {
                case RoyalFlush:
                case StraightFlush:
                case FullHouse:
                case Flush:
                case Straight:
                        if (table.betState.curRaiseChip==0) {
                                // check option
                                chips.pot = table.betState.minBet*RandomUtil.nextIntInRange(2, 12);
                                applyAction(ActionType.RAISE);
                        } else {
                                applyAction(ActionType.CALL);
                        }
                        break;
                case FourKind:
                        // Four of a kind raises by 1..14 blinds or calls when a hole card is among
                        // the first four entries or the first hole card is an ace; otherwise it
                        // goes to checkOrFold.
                        RankCards = new ArrayList();
                        for (int i=0; i<4; i++){
                                RankCards.add(handRanker.cards.get(i));
                        }
                        noHand = false;
                        for (int i=0; i<2; i++) {
                                if (RankCards.contains(holeCards.get(i))) {
                                        noHand=true;
                                        break;
                                }
                        }
                        
                        boolean isHighCard = (((Card)holeCards.get(0)).getRank()==14) ? true:false;
                        
                        if (noHand || isHighCard) {
                                if (table.betState.curRaiseChip==0) {
                                        // check or high bet
                                        chips.pot = table.betState.minBet*RandomUtil.nextIntInRange(1, 14);
                                        applyAction(ActionType.RAISE);
                                } else {
                                        // call
                                        applyAction(ActionType.CALL);
                                }
                        } else {
                                checkOrFold();
                        }
                        
                        break;
                case ThreeKind:
                        // Trips that use a hole card raise by up to 15 blinds from an unraised
                        // pot, against 10 on the flop.
                        RankCards = new ArrayList();
                        for (int i=0; i<3; i++){
                                RankCards.add(handRanker.cards.get(i));
                        }
                        noHand = false;
                        for (int i=0; i<2; i++) {
                                if (RankCards.contains(holeCards.get(i))) {
                                        noHand=true;
                                        break;
                                }
                        }
                        if (noHand) {
                                if (table.betState.curRaiseChip==0) {
                                        // check or minimum bet
                                        chips.pot = table.betState.minBet*RandomUtil.nextIntInRange(1, 15);
                                        applyAction(ActionType.RAISE);
                                } else {
                                        // call the big bet
                                        applyAction(ActionType.CALL);
                                }
                        } else {
                                checkOrFold();
                        }
                        break;
                case TwoPairs:
                        RankCards = new ArrayList();
                        for (int i=0; i<4; i++){
                                RankCards.add(handRanker.cards.get(i));
                        }
                        noHand = false;
                        for (int i=0; i<2; i++) {
                                if (RankCards.contains(holeCards.get(i))) {
                                        noHand=true;
                                        break;
                                }
                        }
                        if (noHand) {
                                if (table.betState.curRaiseChip==0) {
                                        // check or low bet
                                        chips.pot = table.betState.minBet*RandomUtil.nextIntInRange(1, 10);
                                        applyAction(ActionType.RAISE);
                                } else {
                                        // call
                                        applyAction(ActionType.CALL);
                                }
                        } else {
                                if (hasStrongDraw) {
                                        playRiverDecision();
                                } else {
                                        checkOrFold();
                                }
                        }
                        break;
                case OnePair:
                        RankCards = new ArrayList();
                        for (int i=0; i<2; i++){
                                 RankCards.add(handRanker.cards.get(i));
                        }
                        noHand = false;
                        for (int i=0; i<2; i++) {
                                if (RankCards.contains(holeCards.get(i))) {
                                        noHand=true;
                                        break;
                                }
                        }
                        if (noHand){
                                // A pair above 10 raises only by 1..5 blinds here, compared with
                                // 1..10 on the flop.
                                if (((Card)RankCards.get(0)).getRank()>10) {
                                        if (table.betState.curRaiseChip==0) {
                                                // check or low bet
                                                chips.pot = table.betState.minBet*RandomUtil.nextIntInRange(1, 5);
                                                applyAction(ActionType.RAISE);
                                        } else {
                                                // call
                                                applyAction(ActionType.CALL);
                                        }
                                } else {
                                        // try a small raise
                                        tryRaiseSmall();
                                }
                        } else {
                                if (hasStrongDraw) {
                                        playRiverDecision();
                                } else {
                                        checkOrFold();
                                }
                        }
                        break;
                case HighCard:
                        if (hasStrongDraw) {
                                playRiverDecision();
                        } else {
                                foldIfBehind();
                        }
                        break;
                }
        }
        
        @Override
        public void resetForNewHand() {
                // The superclass reset runs first; passiveMode is then redrawn and actionCount
                // zeroed, so each hand starts with a fresh mode.
                super.resetForNewHand();
                passiveMode = (RandomUtil.nextRandomFloat()<=passiveRate)?true:false;
                actionCount = 0;
        }        
        
        @Override
        protected void onTurnTimeout() {
        	// Passive mode uses the street methods only when the current rank's strength exceeds
        	// previousRank's; otherwise, and outside passive mode, the superclass decides.
        	if (passiveMode) {
        		// play passive
        		if (handRanker.rank.strength>handRanker.previousRank.strength) {
        			// normal play, but increment counter
        			actionCount++;

        			// handCards size picks the street. A size other than 2, 5, 6 or 7 takes no
        			// action, even though actionCount has already been incremented.
        			switch (handCards.size()) {
        			case 2:
        				decidePreflop(handCards);
        				break;
        			case 5:
        				decideFlop(handCards);
        				break;
        			case 6:
        				decideTurn(handCards);
        				break;
        			case 7:
        				decideRiver(handCards);
        				break;
        			}
        		} else {
        			super.onTurnTimeout();
        		}
        	} else {
        		super.onTurnTimeout();
        	}
        }
}
