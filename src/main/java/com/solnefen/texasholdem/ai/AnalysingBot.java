/*
 * A bot seat that takes a fixed starting stack, never leaves or rebuys, and sits out once its
 * stack is empty. On a turn timeout it uses the parent decision unless passiveMode is set. In that
 * mode, a strong hand plus a coin flip sends it to the street's decide method, chosen by how many
 * cards it holds.
 */
package com.solnefen.texasholdem.ai;

import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.ai.strategy.ProbabilisticAiPlayer;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.RandomUtil;

public class AnalysingBot extends ProbabilisticAiPlayer {
	final float threshold = 0.6f;

	/** The rank beats the previous evaluation's rank, or is at least two pairs. */
	protected boolean hasStrongHand() {
		// Because the check compares against previousRank, a hand that improved since the last
		// evaluation counts even when it is only one pair.
		return handRanker.rank.strength > handRanker.previousRank.strength
				|| handRanker.rank.strength >= HandRank.TwoPairs.strength;
	}
	
	@Override
	public void reserveChips(long startingBet) {
		chips.bets = startingBet;
		showChips(chips.bets);
	}

	@Override
	protected void checkLeave(boolean isFinal) {}
	
	@Override
	protected void rebuyIfBroke() {}

	@Override
	public void resetForNewHand() {
		super.resetForNewHand();
		seatState = SeatState.SIT;

		if (chips.bets <= 0) {
			seatState = SeatState.OUT;
			seatView.setHighlight(true);
		}
	}
	
	
	final String logTag4 = AnalysingBot.class.getName();

	public AnalysingBot(PokerTable table) {
		super(table);	
	}
	
	@Override
	protected void onTurnTimeout() {
		Logger.log(logTag4, logTag4 + " analyse");
		if (!passiveMode) {
			super.onTurnTimeout();
		} else {
			if (hasStrongHand()) {
				if (RandomUtil.nextBoolean()) {
					// The card count marks the street: 2 hole cards preflop, 5 on the flop, 6 on
					// the turn and 7 on the river.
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
}
