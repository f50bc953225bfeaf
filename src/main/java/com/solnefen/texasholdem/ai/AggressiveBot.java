package com.solnefen.texasholdem.ai;

import com.solnefen.texasholdem.ai.strategy.BluffingStrategy;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;

public class AggressiveBot extends BluffingStrategy {
	/**
	 * Limit, in big blinds, of the bet this bot still plays into;
	 * divided by the user's history count.
	 */
	int raiseLimit;
	boolean aggressive = false;
	boolean raiser = false;

	public AggressiveBot(PokerTable table) {
		super(table);
	}

	/**
	 * Whether both the user and this bot hold at least three of a kind.
	 * */
	private boolean updateDomRank() {
		return table.getUserSeat().handRanker.rank.strength >= HandRank.ThreeKind.strength
				&& handRanker.rank.strength >= HandRank.ThreeKind.strength;
	}

	@Override
	public void reserveChips(long startingBet) {
		chips.bets = startingBet;
		showChips(chips.bets);
	}

	@Override
	protected void checkLeave(boolean isFinal) {}

	@Override
	public void playAggressive() {
		// When both hands are trips or better and a 1 is drawn from 1..3, it raises to 20–100 big
		// blinds. With minBet 50 and a draw of 20, chips.pot is 1000.
		if (updateDomRank() && RandomUtil.nextIntInRange(1, 3) == 1) {
			chips.pot = RandomUtil.nextIntInRange(20, 100)
					* table.betState.minBet;
			applyAction(ActionType.RAISE);
		} else if (aggressive) {
			// Aggressive mode makes the large raise only on the river (7 cards) and just calls on
			// earlier streets.
			if (handCards.size() == 7) {
				chips.pot = RandomUtil.nextIntInRange(20, 100)
						* table.betState.minBet;
				applyAction(ActionType.RAISE);
			} else {
				applyAction(ActionType.CALL);
			}
		} else if (raiser) {
			// Raiser mode always raises. Half the time the size is 6–30 BB; otherwise it is 1–5 or
			// 1–10 BB.
			if (RandomUtil.nextBoolean()) {
				chips.pot = RandomUtil.nextIntInRange(6, 30)
						* table.betState.minBet;
			} else {
				if (RandomUtil.nextBoolean())
					chips.pot = RandomUtil.nextIntInRange(1, 5)
							* table.betState.minBet;
				else
					chips.pot = RandomUtil.nextIntInRange(1, 10)
							* table.betState.minBet;
			}
			applyAction(ActionType.RAISE);
		} else {
			// With neither mode set, a draw of 1 from 1..4 goes all-in; otherwise the parent's
			// aggressive play runs.
			if (RandomUtil.nextIntInRange(1, 4) == 1) {
				applyAction(ActionType.ALLIN);
			} else {
				super.playAggressive();
			}
		}
	}

	@Override
	public void playSafe() {
		// The parent's play is used when the user has folded or this bot is bluffing.
		if (table.getUserSeat().lastAction == ActionType.FOLD || bluffing) {
			super.playSafe();
		} else {
			ArrayList<Card> toCheck = new ArrayList<Card>();
			toCheck.addAll(table.getUserSeat().holeCards);
			toCheck.addAll(table.communityCards);
			handEvaluator.evaluate(toCheck);

			switch (handCards.size()) {
			case 2:
				// It re-raises only when the last raiser is the dealerSeat index, which initSeats
				// gives to the user's TablePlayer. With curRaiseChip 200 and a multiplier of 2,
				// chips.pot is 400. A multiplier of 1 makes chips.pot equal to curRaiseChip.
				if (table.betState.lastRaiser == table.dealerSeat) {
					chips.pot = table.betState.curRaiseChip
							* RandomUtil.nextIntInRange(1, 2);
					applyAction(ActionType.RAISE);
				} else {
					super.playSafe();
				}
				break;
			case 5:
				if (table.betState.lastRaiser == table.dealerSeat) {
					chips.pot = table.betState.curRaiseChip
							* RandomUtil.nextIntInRange(1, 3);
					applyAction(ActionType.RAISE);
				} else {
					super.playSafe();
				}
				break;
			case 6:
				if (table.betState.lastRaiser == table.dealerSeat) {
					chips.pot = table.betState.curRaiseChip
							* RandomUtil.nextIntInRange(1, 3);
					applyAction(ActionType.RAISE);
				} else {
					super.playSafe();
				}
				break;
			case 7:
				if (table.betState.lastRaiser == table.dealerSeat) {
					chips.pot = table.betState.curRaiseChip
							* RandomUtil.nextIntInRange(1, 3);
					applyAction(ActionType.RAISE);
				} else {
					super.playSafe();
				}
				break;
			}
		}
	}

	@Override
	protected void rebuyIfBroke() {}

	@Override
	public void resetForNewHand() {
		super.resetForNewHand();
		// raiseLimit starts at 5 and is divided by the user's history count, with a floor of 2.
		// Index 1 gives 5, index 2 gives 2, and index 4 gives 1, which is raised to 2. Index 0
		// leaves 5.
		raiseLimit = 5;
		// one roll picks the mode: 1 raiser, 2 aggressive, otherwise neither
		int mode = RandomUtil.nextIntInRange(1, 4);
		raiser = mode == 1;
		aggressive = mode == 2;
		if (table.getUserSeat().history.count > 0) {
			raiseLimit /= table.getUserSeat().history.count;
			if (raiseLimit < 2) {
				raiseLimit = 2;
			}
		}
		seatState = SeatState.SIT;
		if (chips.bets <= 0) {
			seatState = SeatState.OUT;
			seatView.setHighlight(true);
		}
	}

	@Override
	public void playOddsBased() {
		int oddsFactor = 5;
		// It folds once the user has acted more than twice, or once seat 0's startTime plus the
		// current bet exceeds raiseLimit big blinds. With minBet 100 and raiseLimit 5, anything
		// above 500 folds.
		if (table.getUserSeat().chips.actions > 2
				|| table.seatInfos.get(0).startTime + table.betState.curRaiseChip > (table.betState.minBet * raiseLimit)){
			applyAction(ActionType.FOLD);
			return;
		}
		long brave = RandomUtil.nextIntInRange(1, 3)
				* table.betState.minBet;
		switch (handCards.size()) {
		case 2:
			// Preflop without a pair, a second card of rank 10 or more, or a first card of rank
			// 14, gives oddsFactor 3. Any other hand gives 0 and moves to moderate play. A pair
			// keeps 5.
			if (handRanker.rank != HandRank.OnePair) {
				if (handCards.get(1).getRank() >= 10
						|| handCards.get(0).getRank() == 14) {
					oddsFactor = 3;
				} else {
					oddsFactor = 0;
				}
			}
			if (oddsFactor != 0) {
				long stupidity = RandomUtil.nextIntInRange(1, 2)
						* table.betState.minBet;
				// It calls only if the random 1–2 BB amount is below the current bet and the pot
				// ratio check passes; otherwise it raises to that amount.
				if (stupidity < table.betState.curRaiseChip
						&& isPotRatioBelow(oddsFactor)) {
					applyAction(ActionType.CALL);
				} else {
					chips.pot = stupidity;
					applyAction(ActionType.RAISE);
				}
			} else {
				playModerate();
			}
			break;
		case 5:
		case 6:
		case 7:
			// Postflop oddsFactor is 5 for a straight or better, 3 from two pairs up to below a
			// straight, 1 for one pair, and 0 (moderate play) for nothing.
			if (handRanker.rank.strength >= HandRank.OnePair.strength) {
				if (handRanker.rank.strength >= HandRank.Straight.strength) {
					oddsFactor = 5;
				} else if (handRanker.rank.strength >= HandRank.TwoPairs.strength) {
					oddsFactor = 3;
				} else {
					oddsFactor = 1;
				}
			} else {
				oddsFactor = 0;
			}
			if (oddsFactor != 0) {
				long stupidity = RandomUtil.nextIntInRange(1, 5)
						* table.betState.minBet;
				if (stupidity < table.betState.curRaiseChip
						&& isPotRatioBelow(oddsFactor)) {
					applyAction(ActionType.CALL);
				} else {
					long ourBet = table.seatInfos.get(seatIndex).startTime;
					// It raises only on a coin flip while this seat's startTime is under the 1–3
					// BB brave amount. Otherwise it calls a live bet, or passes when the current
					// bet is 0.
					if (RandomUtil.nextBoolean() && ourBet < brave) {
						chips.pot = stupidity;
						applyAction(ActionType.RAISE);
					} else if (table.betState.curRaiseChip != 0) {
						applyAction(ActionType.CALL);
					} else {
						applyAction(ActionType.PASS);
					}
				}
			} else  {
				playModerate();
			}
			break;
		// Any other card count falls back to the timeout handler.
		default:
			super.onTurnTimeout();
			break;
		}
	}
}
