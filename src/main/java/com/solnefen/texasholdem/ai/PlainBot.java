/*
 * A bot seat that plays by HoldemStrategy2. Its stack is set straight to the starting bet, it
 * never leaves or rebuys, and each reset marks it SIT, or OUT and highlighted when the stack is
 * empty.
 */
package com.solnefen.texasholdem.ai;

import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.strategy.HoldemStrategy2;
import com.solnefen.texasholdem.ai.strategy.PokerTable;

public class PlainBot extends HoldemStrategy2 {

	
	public PlainBot(PokerTable table) {
		super(table);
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
}
