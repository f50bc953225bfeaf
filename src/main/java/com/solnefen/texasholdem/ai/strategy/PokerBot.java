/*
 * Decides a computer poker player's action when its turn timer runs out, taking the betting stage
 * from how many cards it knows (2, 5, 6 or 7). Each stage may first attempt an early raise or
 * all-in through tryRaise. If none is applied, it reads the made-hand rank from handRanker and
 * checks whether a hole card belongs to the cards forming it. It then hands off to one of three
 * betting styles: odds-based, moderate or safe. Raises and all-ins store their amount in chips.pot
 * before calling applyAction. raiseCount carries state across streets so that later raises grow,
 * and resetForNewHand clears it between hands.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;

public class PokerBot extends PokerAiPlayer
{

	/**
	 * Counts the RAISE actions this bot made through tryRaise in this hand. ALLIN does not
	 * increment it. Later streets raise harder once it is 1 or 2.
	 */
	int raiseCount = 0;
	
	public PokerBot(PokerTable table)
	{
		super(table);
	}

	@Override
	public void resetForNewHand()
	{
		super.resetForNewHand();
		// Cleared with the rest of the per-hand state, so the escalating raise tiers of tryRaise
		// start over from the small opening raise in each hand.
		raiseCount = 0;
	}

	/**
	 * Reads the first two entries of the passed list, which onTurnTimeout fills with handCards, as
	 * the hole cards. With only two cards, a OnePair rank can only be a pocket pair, so slot 0
	 * gives its rank.
	 */
	private void actPreflop(ArrayList hands)
	{
		// the first action is to consider raising
		if(RandomUtil.nextIntInRange(1, 4) == 1)
		{
			if(tryRaise(2)) return;
		}
		
		// if there is only one pair
		if(handRanker.rank == HandRank.OnePair)
		{
			// pair of J or better
			if (((Card)hands.get(0)).getRank() >= 11)
			{
				playOddsBased();
			}
			// lower pairs
			else
				playModerate();
		}
			
		else
		{
			// ace with J or better (no pair)
			if(((Card)hands.get(0)).getRank() == 14 && ((Card)hands.get(1)).getRank() >= 11)
			{
				playModerate();
			}
			else
			{
				// An ace in the second slot with J or better still reaches playModerate here,
				// since 14 + 11 = 25. Q+J gives 23 and also plays moderate, while Q+10 gives 22
				// and plays safe.
				int sum = ((Card)hands.get(0)).getRank() + ((Card)hands.get(1)).getRank();
				if(sum >= 23)
					playModerate();
				else
					playSafe();
			}
		}
	}
	
	/**
	 * Once the bot has raised earlier in this hand it always tries to raise again. Otherwise it
	 * takes the same random chance as preflop.
	 */
	private void actOnFlop(ArrayList hands)
	{
		// the first action is to consider raising
		if(raiseCount > 0)
		{
			if(tryRaise(5)) return;
		}
		else
		{
			if(RandomUtil.nextIntInRange(1, 4) == 1)
			{
				if(tryRaise(5)) return;
			}
		}
		
		boolean pair = false, handCard = false; 
		// Filled with the leading entries of handRanker.cards, as many as the made combination has
		// (3 for trips, 4 for two pairs, 2 for one pair), to test whether a hole card takes part
		// in it.
		ArrayList handRankes = new ArrayList();
		
		switch(handRanker.rank)
		{
		// On the flop, five-card made hands go straight to odds-based play without checking
		// whether the hole cards are part of them.
		case Flush:
		case FourKind:
		case FullHouse:
		case RoyalFlush:
		case Straight:
		case StraightFlush:
			playOddsBased();
			break;
		
		case ThreeKind:
			for(int i = 0; i < 3; ++ i)
				handRankes.add(handRanker.cards.get(i));
			// Checks the hole cards in order and stops at the first one found in the trips; one
			// found elsewhere in handRanker.cards only marks handCard.
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
				else if (handRanker.cards.contains(holeCards.get(i)))
				{
					pair = false;
					handCard = true;
				}
			}
			if(pair) playOddsBased();
			else if(handCard) playModerate();
			else playSafe();
			break;
			
		case TwoPairs:
			for(int i = 0; i < 4; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
			}
			if(pair) playOddsBased();
			else playSafe();
			break;
			
		case OnePair:
			for(int i = 0; i < 2; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
			}
			if(pair) 
			{
				// handRankes.get(0) is a card of the pair, so a pair above 10 plays odds-based and
				// a lower pair plays moderate. A pair lying only on the board falls to playSafe.
				if(((Card)handRankes.get(0)).getRank() > 10)
					playOddsBased();
				else playModerate();
			}
			else playSafe();
			break;
			
		case HighCard:
			playSafe();
			break;
		}
	}
	
	/**
	 * Mirrors actOnFlop with tryRaise(6), but on the turn quads and trips also require a hole card
	 * in the combination.
	 */
	private void actOnTurn(ArrayList hands)
	{
		// the first action is to consider raising
		if(raiseCount > 0)
		{
			if(tryRaise(6)) return;
		}
		else
		{
			if(RandomUtil.nextIntInRange(1, 4) == 1)
			{
				if(tryRaise(6)) return;
			}
		}
		
		boolean pair = false, handCard = false;
		ArrayList handRankes = new ArrayList();
		
		switch(handRanker.rank)
		{
		case Flush:
		case Straight:
		case FullHouse:
		case RoyalFlush:
		case StraightFlush:
			playOddsBased();
			break;
			
		case FourKind:
			for(int i = 0; i < 4; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
				// This test reads the first hole card whatever i is. When hole card 0 is neither
				// in the quads nor an ace, the loop goes on to check hole card 1 only for
				// membership; an ace as hole card 1 does not count.
				if(((Card)holeCards.get(0)).getRank() == 14 ) 
				{
					handCard = true;
					break;
				}
			}
			if(pair || handCard) 
				playOddsBased();
			else 
				playSafe();
			break;
		
		case ThreeKind:
			for(int i = 0; i < 3; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
			}
			if(pair) playOddsBased();
			else playSafe();
			break;
			
		case TwoPairs:
			for(int i = 0; i < 4; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
			}
			if(pair) playOddsBased();
			else playSafe();
			break;
			
		case OnePair:
			for(int i = 0; i < 2; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
			}
			if(pair) 
			{
				if(((Card)handRankes.get(0)).getRank() > 10)
					playOddsBased();
				else playModerate();
			}
			else playSafe();
			break;
			
		case HighCard:
			playSafe();
			break;
		}
	}
	
	private void actOnRiver(ArrayList hands)
	{
		// the first action is to consider raising
		if(raiseCount > 0)
		{
			if(tryRaise(7)) return;
		}
		else
		{
			if(RandomUtil.nextIntInRange(1, 4) == 1)
			{
				if(tryRaise(7)) return;
			}
		}
		
		boolean pair = false, handCard = false;
		ArrayList handRankes = new ArrayList();

		
		switch(handRanker.rank)
		{
		case Straight:
		case Flush:
		case FullHouse:
		case RoyalFlush:
		case StraightFlush:
			// On the river all five leading cards are checked. When neither hole card is among
			// them the made hand lies on the board, and the bot plays moderate instead of
			// odds-based.
			for(int i = 0; i < 5; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
			}
			if(pair) playOddsBased();
			else playModerate();
			break;
		
		case FourKind:
			for(int i = 0; i < 4; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
				if(((Card)holeCards.get(0)).getRank() == 14 ) 
				{
					handCard = true;
					break;
				}
			}
			if(pair || handCard) 
				playOddsBased();
			else 
				playSafe();
			break;
		
		case ThreeKind:
			for(int i = 0; i < 3; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
			}
			// An ace as the first hole card lifts board trips to moderate play. Pair is tested
			// first, so it takes precedence.
			if(((Card)holeCards.get(0)).getRank() == 14 ) handCard = true;
			if(pair) playOddsBased();
			else if(handCard) playModerate();
			else playSafe();
			break;
			
		case TwoPairs:
			for(int i = 0; i < 4; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
			}
			if(pair) playOddsBased();
			else playSafe();
			break;
			
		case OnePair:
			for(int i = 0; i < 2; ++ i)
				handRankes.add(handRanker.cards.get(i));
			for (int i = 0; i < 2; i++)
			{
				if (handRankes.contains(holeCards.get(i)))
				{
					pair = true;
					break;
				}
			}
			if(pair) 
			{
				if(((Card)handRankes.get(0)).getRank() > 10)
					playOddsBased();
				else playModerate();
			}
			else playSafe();
			break;
			
		case HighCard:
			playSafe();
			break;
		}
	}
	
	
	/**
	 * Returns whether it will raise or not.
	 * At the river the bot goes all in instead of raising.
	 * @param stageId number of known cards: 2 preflop, 5 flop, 6 turn, 7 river
	 * @return whether an action was applied
	 */
	private boolean tryRaise(int stageId)
	{
		boolean result = false;
		switch(stageId)
		{
		// pre-flop
		case 2:
			// Preflop the small raise of 1 or 2 times minBet is made only when
			// isPotRatioAtLeast(2) fails and no raise is pending on this round (curRaiseChip is
			// 0).
			if(!isPotRatioAtLeast(2))
			{
				if(table.betState.curRaiseChip == 0)
				{
					chips.pot = RandomUtil.nextIntInRange(1, 2)*table.betState.minBet;
					applyAction(ActionType.RAISE);
					++ raiseCount;
					result = true;
				}
			}
			break;
		case 5:
			// After an earlier raise this hand, the bot re-raises larger, but only while
			// isPotRatioBelow(2) holds. Otherwise nothing is applied, and the caller falls back to
			// hand-strength play.
			if(raiseCount > 0)
			{
				if(isPotRatioBelow(2))
				{
					// Amounts are whole multiples of minBet; with minBet 10 a draw of 5..10 bets
					// 50..100.
					chips.pot = RandomUtil.nextIntInRange(5, 10)*table.betState.minBet;
					applyAction(ActionType.RAISE);
					++ raiseCount;
					result = true;
				}	
			}
			else 
			{
				if(table.betState.curRaiseChip == 0)
				{
					chips.pot = RandomUtil.nextIntInRange(1, 2)*table.betState.minBet;
					applyAction(ActionType.RAISE);
					++ raiseCount;
					result = true;
				}
			}
			break;
		case 6:
			// raiseCount picks the tier. After one raise it bets 5..10 minBets under ratio 2, and
			// after two raises 10..20 minBets under ratio 5. With none, or three or more, it makes
			// only the small opening raise, and only when curRaiseChip is 0.
			if(raiseCount == 1)
			{
				if(isPotRatioBelow(2))
				{
					chips.pot = RandomUtil.nextIntInRange(5, 10)*table.betState.minBet;
					applyAction(ActionType.RAISE);
					++ raiseCount;
					result = true;
				}
			}
			else if(raiseCount == 2)
			{
				if(isPotRatioBelow(5))
				{
					chips.pot = RandomUtil.nextIntInRange(10, 20)*table.betState.minBet;
					applyAction(ActionType.RAISE);
					++ raiseCount;
					result = true;
				}
			}
			else 
			{
				if(table.betState.curRaiseChip == 0)
				{
					chips.pot = RandomUtil.nextIntInRange(1, 2)*table.betState.minBet;
					applyAction(ActionType.RAISE);
					++ raiseCount;
					result = true;
				}
			}
			break;
		case 7:
			// The river never raises. After two or more raises it goes all in unconditionally,
			// otherwise only while isPotRatioBelow(3), with chips.pot set to chips.bets.
			// raiseCount is not incremented here.
			if(raiseCount >= 2)
			{
				chips.pot = chips.bets;
				applyAction(ActionType.ALLIN);
				result = true;
			}
			else 
			{
				if(isPotRatioBelow(3))
				{
					chips.pot = chips.bets;
					applyAction(ActionType.ALLIN);
					result = true;
				}
			}
			break;
		}
		return result;
	}
	
	/**
	 * Calls when isPotRatioAtLeast(2) holds, otherwise raises a random multiple of minBet. For
	 * example, a draw of 7 with minBet 10 stakes 70.
	 */
	private void playOddsBased()
	{
		if (isPotRatioAtLeast(2))
		{
			applyAction(ActionType.CALL);
		}
		else
		{
			int amount = RandomUtil.nextIntInRange(1, 20);
			chips.pot = amount * table.betState.minBet;
			applyAction(ActionType.RAISE);
		}
	}
	
	/**
	 * Calls outright when a raise is pending and isPotRatioBelow(5) holds. Otherwise a draw of 1
	 * raises 1..5 minBets and any other draw calls, so with no raise pending the bot never folds
	 * here.
	 */
	private void playModerate()
	{
		if (table.betState.curRaiseChip > 0 && isPotRatioBelow(5)) applyAction(ActionType.CALL);
		else
		{
			// randomly decide whether it will raise or not
			if (RandomUtil.nextIntInRange(1, 3) == 1)
			{
				int amount = RandomUtil.nextIntInRange(1, 5);
				chips.pot = amount * table.betState.minBet;
				applyAction(ActionType.RAISE);
			}
			else
				applyAction(ActionType.CALL);
		}
	}
	
	/**
	 * Folds when a raise is pending (curRaiseChip not 0) and chips.pot does not equal it. With no
	 * raise, or with chips.pot matching the raise, it passes.
	 */
	private void playSafe()
	{
        if(table.betState.curRaiseChip != 0 && chips.pot != table.betState.curRaiseChip) applyAction(ActionType.FOLD);
        else applyAction(ActionType.PASS);
	}
	
	/**
	 * The stage comes from handCards.size(): 2 preflop, then 5, 6 and 7 as community cards are
	 * added. Any other count falls back to the parent's timeout handling.
	 */
	@Override
	protected void onTurnTimeout()
	{
		switch(handCards.size())
		{
		// pre-flop stage
		case 2:
			actPreflop(handCards);
			break;
		// flop stage
		case 5:
			actOnFlop(handCards);
			break;
		// turn stage
		case 6:
			actOnTurn(handCards);
			break;
		// river stage
		case 7:
			actOnRiver(handCards);
			break;
		default:
			super.onTurnTimeout();
			break;
		}
	}

}
