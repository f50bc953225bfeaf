package com.solnefen.texasholdem.bot;

import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.strategy.BluffingStrategy;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.util.RandomUtil;

/**
 * Bluffing bot whose style is rerolled each hand. It folds once the bet passes a cap scaled down
 * by the user's losing streak.
 */
public class RaiseBot extends BluffingStrategy {

    int raiseCap;
    boolean aggressive = false;
    boolean bluffing2 = false;

    public RaiseBot(PokerTable table) {
        super(table);
    }

    @Override
    protected void checkLeave(boolean fast) {
        if (fast) {
            if (RandomUtil.nextIntInRange(1, 10) == 1) {
                seatState = SeatState.LEFT;
                table.collectLeftChips();
            }

        } else {
            if (chips.chips <= 0) {
                seatState = SeatState.LEFT;
                table.collectLeftChips();
            } else {
                if (RandomUtil.nextIntInRange(1, 7) == 1) {
                    seatState = SeatState.LEFT;
                    table.collectLeftChips();
                }
            }
        }
    }

    @Override
    public void playAggressive() {
        if (aggressive) {
            if (handCards.size() == 7) {
                // The raise is 20 to 100 table units. chips.pot is set before RAISE is applied.
                chips.pot = RandomUtil.nextIntInRange(20, 100) * table.betState.minBet;
                applyAction(ActionType.RAISE);
            } else {
                applyAction(ActionType.CALL);
            }
        } else if (bluffing2) {
            // Half the time it makes a large raise of 6 to 30 units. Otherwise it makes a small
            // one of 1 to 5 or 1 to 10 units.
            if (RandomUtil.nextBoolean()) {
                chips.pot = RandomUtil.nextIntInRange(6, 30) * table.betState.minBet;
            } else {
                if (RandomUtil.nextBoolean()) {
                    chips.pot = RandomUtil.nextIntInRange(1, 5) * table.betState.minBet;
                } else {
                    chips.pot = RandomUtil.nextIntInRange(1, 10) * table.betState.minBet;
                }
            }
            applyAction(ActionType.RAISE);
        } else {
            super.playAggressive();
        }
    }

    @Override
    public void resetForNewHand() {
        lastAction = ActionType.NONE;
        chips.reset();
        waitingForInput = false;
        checkAllowed = false;
        hasActed = false;
        showStatus(playerName, false);

        if (history.peak > chips.bets) {
            history.count++;
        } else {
            history.count = 0;
        }
        history.peak = chips.bets;
        bluffing = RandomUtil.nextRandomFloat() <= 0.6f;
        raiseCap = 10;
        // A roll of 1 gives bluffing2 and 2 gives aggressive, so the two are never both true. Any
        // other roll falls back to the parent's play.
        int roll = RandomUtil.nextIntInRange(1, 4);
        bluffing2 = roll == 1;
        aggressive = roll == 2;
        // The guard keeps the divisor above zero. For example, a user count of 3 gives 10 / 3 = 3,
        // and an index of 6 gives 1, which is raised to the floor of 2.
        if (table.getUserSeat().history.count > 0) {
            raiseCap = raiseCap / table.getUserSeat().history.count;
            if (raiseCap < 2)
                raiseCap = 2;
        }
        seatState = SeatState.SIT;
        checkLeave(false);
        if (seatState == SeatState.LEFT) {
            seatView.setVisible(false);
        } else {
            seatView.setVisible(true);
            rebuyIfBroke();
        }
    }


    @Override
    public void playOddsBased() {
        // The bot folds when the user's chips.actions is over 2 or the first seat's total passes
        // the cap. For example, with a minBet of 10 and raiseCap 5, it folds once startTime +
        // curRaiseChip exceeds 50.
        if (table.getUserSeat().chips.actions > 2 || table.seatInfos.get(0).startTime + table.betState.curRaiseChip > table.betState.minBet * raiseCap) {
            applyAction(ActionType.FOLD);
        } else {
            super.playOddsBased();
        }
    }
}
