/*
 * A HoldemStrategy2 bot that may leave the table at random or when its reserve runs out.
 * resetForNewHand clears per-hand state, tracks runs of shrinking stacks in history, then calls
 * checkLeave(false); a seat that left is hidden, and one that stays is shown and may rebuy.
 */
package com.solnefen.texasholdem.bot;

import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.strategy.HoldemStrategy2;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.util.RandomUtil;

public class LeaveBot extends HoldemStrategy2 {

    /**
     * This initializer runs after super(table), so it reads the inherited table field.
     */
    BotTable table2 = (BotTable) table;

    public LeaveBot(PokerTable table) {
        super(table);
    }

    @Override
    protected void checkLeave(boolean fast) {
        // The fast check ignores the reserve and leaves only on a roll of 1.
        if (fast) {
            if (RandomUtil.nextIntInRange(1, 10) == 1) {
                seatState = SeatState.LEFT;
                table.collectLeftChips();
            }

        } else {
            // An empty reserve always means leaving; otherwise a roll of 1 leaves.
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
    public void resetForNewHand() {
        lastAction = ActionType.NONE;
        chips.reset();
        waitingForInput = false;
        checkAllowed = false;
        hasActed = false;
        seatView.setPlayerName(playerName, false);

        // history.count counts hands in a row where bets fell below the previous hand's
        // figure. For example, a peak of 500 and 300 bets adds one, while 500 or more
        // resets it to 0.
        if (history.peak > chips.bets) {
            history.count++;
        } else {
            history.count = 0;
        }
        history.peak = chips.bets;
        seatState = SeatState.SIT;
        // The leave check runs after SIT is set, so it can overwrite that state with LEFT.
        checkLeave(false);
        if (seatState == SeatState.LEFT) {
            seatView.setVisible(false);
        } else {
            seatView.setVisible(true);
            // A rebuy is tried only for a seat that stays.
            rebuyIfBroke();
        }
    }

}
