package com.solnefen.texasholdem.ai;

import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.strategy.HoldemStrategy;
import com.solnefen.texasholdem.ai.strategy.PokerTable;

public class CautiousBot extends HoldemStrategy {

	public CautiousBot(PokerTable table) {
		super(table);
	}

	
	/**
	 * The stack is set to the starting bet outright, so any chips left from before are replaced
	 * rather than added to.
	 */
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
		// SIT is set after the parent reset; an empty stack then overrides it to OUT and greys the
		// seat view.
		seatState = SeatState.SIT;

		if (chips.bets <= 0) {
			seatState = SeatState.OUT;
			seatView.setHighlight(true);
		}
	}
}
