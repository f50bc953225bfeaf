/*
 * Decides a seat's betting by fixed rules when its turn times out, and may make the seat leave the
 * table. onTurnTimeout first checks whether the seat is the dealer or has enough chips bet. It
 * then picks a play style from handRanker.rank and from where the hole cards sit in
 * handRanker.cards, and one of four play methods turns that style into CALL, RAISE, FOLD or ALLIN.
 * Just before each RAISE is applied, a size is written to chips.pot: table.betState.minBet times a
 * random draw. Each action here goes through the applyAction override, so a fold can end with the
 * seat leaving. resetForNewHand runs a second leave check for a seated player and shows or hides
 * seatView to match.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.HistoryEntry;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.util.RandomUtil;

public class PokerAiPlayer extends SeatPlayer {
	/**
	 * Tag that resetForNewHand passes to Logger.log.
	 */
	final String logTag2 = PokerAiPlayer.class.getName();

    public PokerAiPlayer(PokerTable table) {
        super(table);
    }
    
    @Override
    public void applyAction(ActionType action) {
        // lastAction is tested only after super.applyAction has run; when it is FOLD, the seat
        // gets the leave draw of checkLeave(true).
        super.applyAction(action);
        if (lastAction == ActionType.FOLD){
        	checkLeave(true);
        }
    }
    
	/**
	 * Sets the seat to LEFT and calls table.collectLeftChips() when a leave condition holds, and
	 * leaves the state alone otherwise. With play true (after a fold), only a draw of 1 from
	 * nextIntInRange(1, 10) makes the seat leave. With play false (new hand), a stack of zero or
	 * less always leaves, and otherwise a draw of 1 from nextIntInRange(1, 5) does.
	 */
	protected void checkLeave(boolean play)
	{
		if(play)
		{
			if(RandomUtil.nextIntInRange(1, 10)==1)
			{
				seatState = SeatState.LEFT;
				table.collectLeftChips();
			}
	
		}
		else
		{
			if(chips.chips<=0){
				seatState = SeatState.LEFT;
				table.collectLeftChips();
			}else if(RandomUtil.nextIntInRange(1, 5)==1)
            {
                seatState = SeatState.LEFT;
                table.collectLeftChips();
            }
		}
	}
	    
    /**
     * Both ratio tests compare curRaiseChip with minBet times ratio, and both include equality, so
     * at exactly that amount both are true. For example, with minBet 20 a curRaiseChip of 60 is
     * both below 3 and at least 3.
     */
    public boolean isPotRatioBelow(int ratio) {
    	return table.betState.curRaiseChip <= table.betState.minBet*ratio;
    }

    /**
     * The play methods use this to call instead of raising once the current raise has reached
     * ratio blinds.
     */
    public boolean isPotRatioAtLeast(int ratio) {
        return table.betState.curRaiseChip >= table.betState.minBet*ratio;
    }
 
    /**
     * Only a SIT seat gets the leave check, and it runs after the superclass reset. The seat view
     * is hidden if the check set LEFT and shown otherwise; seats in other states keep their
     * visibility.
     */
    @Override
    public void resetForNewHand() {
            super.resetForNewHand();
            Logger.log(logTag2," AI_CG reset");
            if(seatState == SeatState.SIT){
            	checkLeave(false);
            	if(seatState == SeatState.LEFT) seatView.setVisible(false);
            	else seatView.setVisible(true);
            }
    }

    @Override
    protected void onTurnTimeout() {
            // Rank-based play is used when the seat is the dealer, or when chips.bets is at least
            // minBet/5 (integer division) and also reaches 100 or minBet/2; any other seat goes
            // all-in. Example: minBet 300 gives limits 150 and 60, so bets of 100 plays by rank
            // and bets of 50 goes all-in.
            if (seatIndex==table.dealerSeat || ((chips.bets >= 100 || chips.bets >= table.betState.minBet/2) && chips.bets >= table.betState.minBet/5)) {
                    // indexOf gives each hole card's position in handRanker.cards, or -1 when the
                    // card is absent, which is why every range test below also checks >= 0.
                    int i1 = handRanker.cards.indexOf(holeCards.get(0));
                    int i2 = handRanker.cards.indexOf(holeCards.get(1));

                    // Each case maps the rank and the hole-card positions to playAggressive,
                    // playModerate, playOddsBased or playSafe. Cases that read get(1) or get(4)
                    // need that many entries in handRanker.cards.
                    switch (handRanker.rank) {
                    case RoyalFlush:
                    case StraightFlush:
                            // play aggressive
                            playAggressive();
                            break;
                    case FourKind:
                            // Aggressive when the first hole card is an ace or either hole card is
                            // among the first four entries. Otherwise a five-entry list is judged
                            // by its fifth card: an ace plays aggressive, 12 or 13 plays
                            // odds-based, and lower plays safe.
                            if (((Card)holeCards.get(0)).getRank()==14 || (i1>=0 && i1<4) || (i2>=0&&i2<4)) {
                                    // play aggressive
                                    playAggressive();
                            } else if (handRanker.cards.size()==5) {
                                    if (((Card)handRanker.cards.get(4)).getRank()==14) {
                                            playAggressive();
                                    } else if (((Card)handRanker.cards.get(4)).getRank()>=12) {
                                            // play casual
                                            playOddsBased();
                                    }
                                    else {
                                            // play safe
                                            playSafe();
                                    }
                            }
                            else {
                                    // play safe
                                    playSafe();
                            }
                            break;
                    case FullHouse:
                            // Both branches play aggressive, so a hole card anywhere in the first
                            // five entries does; only when neither hole card is there does the
                            // hand go to playOddsBased.
                            if ((i1<3&&i1>=0) || (i2<3&&i2>=0)) {
                                    // play aggressive
                                    playAggressive();
                            } else if ((i1<5&&i1>=3) || (i2<5&&i2>=3)) {
                                    // play aggressive
                                    playAggressive();
                            } else {
                                    // play casual
                                    playOddsBased();
                            }
                            break;
                    case Flush:
                            // Aggressive for an ace first hole card at position 0 or for both hole
                            // cards in the first five entries; exactly one hole card there plays
                            // moderate, and none plays safe.
                            if (i1==0 && ((Card)holeCards.get(0)).getRank()==14) {
                                    // play aggressive
                                    playAggressive();
                            } else if (i1>=0 && i1<5 && i2>=0 && i2<5) {
                                    // play aggressive
                                    playAggressive();
                            } else if ((i1>=0 && i1<5) || (i2>=0 && i2<5)) {
                                    // play moderate
                                    playModerate();
                            } else {
                                    // play safe
                                    playSafe();
                            }
                            break;
                    case Straight:
                            // Aggressive only for an ace first hole card at position 0 with a 13
                            // as the second entry, or for both hole cards in the first five
                            // entries; anything else plays odds-based.
                            if (i1==0 && ((Card)holeCards.get(0)).getRank()==14 && ((Card)handRanker.cards.get(1)).getRank()==13) {
                                    // play aggressive
                                    playAggressive();
                            } else if (i1>=0 && i1<5 && i2>=0 && i2<5) {
                                    // play aggressive
                                    playAggressive();
                            } else {
                                    // play casual
                                    playOddsBased();
                            }
                            break;
                    case ThreeKind:
                            // A hole card in the first three entries plays aggressive; otherwise a
                            // first hole card of 13 or 14 plays odds-based and a lower one plays
                            // safe.
                            if ((i1<3&&i1>=0) || (i2<3&&i2>=0)) {
                                    // play aggressive
                                    playAggressive();
                            } else if (((Card)holeCards.get(0)).getRank()>=13) {
                                    // play casual
                                    playOddsBased();
                            } else {
                                    // play safe
                                    playSafe();
                            }
                            break;
                    case TwoPairs:
                            // With both hole cards in the first five entries, two unpaired hole
                            // cards or a pocket pair of 10 or higher play aggressive, and a lower
                            // pocket pair plays moderate. A single hole card of 12 or higher in
                            // those entries plays moderate; anything else plays safe.
                            if (i1>=0 && i1<5 && i2>=0&&i2<5) {
                                    if (((Card)holeCards.get(0)).getRank()==((Card)holeCards.get(1)).getRank()) {
                                            if (((Card)holeCards.get(0)).getRank()>=10) {
                                                    // play aggressive
                                                    playAggressive();
                                            } else {
                                                    // play moderate
                                                    playModerate();
                                            }
                                    } else {
                                            // play aggressive
                                            playAggressive();
                                    }
                            } else if (i1>=0 && i1<5 && ((Card)holeCards.get(0)).getRank()>=12) {
                                    // play moderate
                                    playModerate();
                            } else if (i2>=0 && i2<5 && ((Card)holeCards.get(1)).getRank()>=12) {
                                    // play moderate
                                    playModerate();
                            } else {
                                    // play safe
                                    playSafe();
                            }
                            break;
                    case OnePair:
                            // Moderate only when a hole card of 12 or higher is in the first five
                            // entries; every other one pair plays safe.
                            if (i1>=0 && i1<5 && ((Card)holeCards.get(0)).getRank()>=12) {
                                    // play moderate
                                    playModerate();
                            } else if (i2>=0 && i2<5 && ((Card)holeCards.get(1)).getRank()>=12) {
                                    // play moderate
                                    playModerate();
                            } else {
                                    // play safe
                                    playSafe();
                            }
                            break;
                    case HighCard:
                            // play safe
                            playSafe();
                            break;  
                    }
            }
            else {
                    // short stack
                    applyAction(ActionType.ALLIN);
            }
    }
    
    /**
     * Acts by handCards size 2, 5, 6 or 7; any other size applies no action. For sizes 2, 5 and 6
     * it calls once the raise has reached 2, 2 or 5 blinds and otherwise raises. Example: with
     * minBet 20 at size 2, a curRaiseChip of 40 calls, while 30 raises with chips.pot set to 20
     * times a 1..5 draw.
     */
    private void playAggressive() {
    	switch (handCards.size()) {
		case 2:
			if(isPotRatioAtLeast(2))
				applyAction(ActionType.CALL);
			else {
				chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 5);
				applyAction(ActionType.RAISE);
			}
			break;
		case 5:
			if(isPotRatioAtLeast(2))
				applyAction(ActionType.CALL);
			else {
				chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(2, 10);
				applyAction(ActionType.RAISE);
			}
			break;
		case 6:
			if(isPotRatioAtLeast(5))
				applyAction(ActionType.CALL);
			else {
				chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(3, 15);
				applyAction(ActionType.RAISE);
			}
			break;
		case 7:
			// chips.pot takes chips.bets before the coin flip. An ALLIN keeps that value, while
			// the raise branch overwrites it with minBet times a 3..20 draw; size 7 never just
			// calls.
			chips.pot = chips.bets;
            if(RandomUtil.nextBoolean())
            	applyAction(ActionType.ALLIN);
            else {	
            	chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(3, 20);
            	applyAction(ActionType.RAISE);
            }
			break;
	}
    }

    /**
     * Reads startTime from this seat's HistoryEntry in table.seatInfos as o, forms o + bets - pot,
     * and calls when o is at least 0.75 of that, which works out to o >= 3 × (bets - pot). The
     * comparison is done in float. Example: o 1000, bets 200 and pot 0 give 1200, and 1000 >= 900,
     * so it calls. Failing that test, it calls while the raise is at most 5 blinds and folds
     * above.
     */
    private void playOddsBased() {
    	long oddsFromTime = ((HistoryEntry)table.seatInfos.get(seatIndex)).startTime;
    	long myPot = oddsFromTime+chips.bets-chips.pot;
    	if(oddsFromTime>=myPot*0.75f){
    		applyAction(ActionType.CALL);
    	}else if(isPotRatioBelow(5))
    		applyAction(ActionType.CALL);
    	else
    		applyAction(ActionType.FOLD);
    }

    /**
     * Same shape as playAggressive with tighter numbers. For sizes 2, 5, 6 and 7 it calls at 2, 3,
     * 5 or 6 blinds and otherwise raises by minBet times a 1..2, 2..5, 3..8 or 5..15 draw. Size 7
     * can call here and never goes all-in.
     */
    private void playModerate() {
    	switch (handCards.size()) {
		case 2:
			if(isPotRatioAtLeast(2))
				applyAction(ActionType.CALL);
			else {
				chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 2);
				applyAction(ActionType.RAISE);
			}
			break;
		case 5:
			if(isPotRatioAtLeast(3))
				applyAction(ActionType.CALL);
			else {
				chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(2, 5);
				applyAction(ActionType.RAISE);
			}
			break;
		case 6:
			if(isPotRatioAtLeast(5))
				applyAction(ActionType.CALL);
			else {
				chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(3, 8);
				applyAction(ActionType.RAISE);
			}
			break;
		case 7:
			if(isPotRatioAtLeast(6))
				applyAction(ActionType.CALL);
			else {
				chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(5, 15);
				applyAction(ActionType.RAISE);
			}
			break;
    	}
    }

    /**
     * Never raises: it calls while the raise is at most 3 blinds (60 with minBet 20) and folds
     * above, and that fold also gets the leave draw.
     */
    private void playSafe() {
    	if(isPotRatioBelow(3))
    		applyAction(ActionType.CALL);
    	else
    		applyAction(ActionType.FOLD);
    }
}
