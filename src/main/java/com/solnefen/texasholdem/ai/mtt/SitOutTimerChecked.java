/*
 * A tournament AI seat on top of ProbabilisticAiPlayer that keeps its playing stack in chips.bets
 * and its reserve balance in chips.chips. At each new hand resetForNewHand sets the seat to SIT,
 * and a broke seat may buy a fixed stack through rebuyIfBroke, ending in LOOK on success or OUT
 * otherwise. An OUT seat makes the table run collectLeftChips. In passive mode onTurnTimeout
 * sometimes skips the parent's handling and calls a street decision chosen by hand card count,
 * gated by hasStrongHand. initChips seeds the reserve from one of several random bands.
 */
package com.solnefen.texasholdem.ai.mtt;

import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.ai.strategy.ProbabilisticAiPlayer;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.RandomUtil;

public class SitOutTimerChecked extends ProbabilisticAiPlayer {
    final float threshold = 0.6f;
    /**
     * Used as both the Logger tag and the prefix of the logged message.
     */
    final String tag = SitOutTimerChecked.class.getName();

    /**
     * The constructor's cast throws ClassCastException if the table is not an MttDealer.
     */
    MttDealer table5;

    public SitOutTimerChecked(PokerTable table) {
        super(table);
        // Starting at 0 gives a new seat the full allowance of rebuys that resetForNewHand checks.
        roundCounter = 0;
        table5 = ((MttDealer) table);
    }

    @Override
    public void reserveChips(long amount) {
        chips.bets = amount;
        showChips(chips.bets);
    }

    /**
     * Left empty, so this seat never leaves through checkLeave; it drops out only by reaching OUT
     * in resetForNewHand.
     */
    @Override
    protected void checkLeave(boolean fast) {
    }


    @Override
    public void resetForNewHand() {
        super.resetForNewHand();
        seatState = SeatState.SIT;
        // A broke seat gets at most 5 rebuys, counted by roundCounter. The roll range here is the
        // narrowest of the variants, and a balance below buyInPrice still ends in OUT.
        if (chips.bets <= 0) {
            // The highlight is set for every broke seat, before the roll or the rebuy limit is
            // checked.
            seatView.setHighlight(true);
            if (roundCounter < 5) {
                // Only a roll of 1 tries a rebuy; any other roll sends the seat OUT without
                // touching the reserve.
                if (RandomUtil.nextIntInRange(1, 3) == 1) {
                    rebuyIfBroke();
                    // A short reserve leaves bets at 0, so this catches a failed purchase and the
                    // counter does not advance.
                    if (chips.bets <= 0) {
                        seatState = SeatState.OUT;
                    } else {
                        roundCounter++;
                        seatState = SeatState.LOOK;
                    }
                } else {
                    seatState = SeatState.OUT;
                }
            } else {
                seatState = SeatState.OUT;
            }
        }

        if (seatState == SeatState.OUT) {
            table.collectLeftChips();
        }


    }

    // True when the rank beats the previous evaluation's rank or is at least two pairs
    protected boolean hasStrongHand() {
        // A hand that was one pair at the previous evaluation and is still one pair returns false,
        // since neither test holds.
        return handRanker.rank.strength > handRanker.previousRank.strength || handRanker.rank.strength >= HandRank.TwoPairs.strength;
    }

    @Override
    protected void rebuyIfBroke() {
        if (chips.chips >= GameConfig.buyInPrice) {
            // The cost is buyInPrice, but the stack is a fixed 5000. For example, a balance of
            // 12000 with a buyInPrice of 2000 leaves 10000 and reserves 5000.
            chips.chips -= GameConfig.buyInPrice;
            chips.bets = 5000;
        } else {
            chips.bets = 0;
        }
        showChips(chips.bets);
    }

    @Override
    protected void onTurnTimeout() {
        Logger.log(tag, tag + " analyse");
        // Outside passive mode the parent's timeout handling runs unchanged.
        if (!passiveMode) {
            super.onTurnTimeout();
        } else {
            if (hasStrongHand() && RandomUtil.nextBoolean()) {
                // The count includes board cards: 2 preflop, 5 on the flop, 6 on the turn, 7 on
                // the river; any other count matches no case and nothing is called here.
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
        }
    }


    @Override
    public void initChips() {
        // The roll picks a band, and each later case has a higher floor and ceiling.
        switch (RandomUtil.nextIntInRange(3, 5)) {
            case 1:
                chips.chips = RandomUtil.nextLongInRange(100, 10000);
                break;
            case 2:
                chips.chips = RandomUtil.nextLongInRange(3000, 300000);
                break;
            case 3:
                chips.chips = RandomUtil.nextLongInRange(5000, 5000000);
                break;
            case 4:
                chips.chips = RandomUtil.nextLongInRange(7000, 70000000);
                break;
            case 5:
                chips.chips = RandomUtil.nextLongInRange(9000, 900000000);
                break;
        }
    }
}
