/*
 * A ProbabilisticAiPlayer bot with the same leave rules as LeaveBot: each new hand it clears its
 * per-hand state, updates the shrinking-stack run in history, and may leave. Leaving sets LEFT,
 * makes the table collect its chips, and hides the seat; staying shows the seat and may rebuy.
 */
package com.solnefen.texasholdem.bot;

import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.ai.strategy.ProbabilisticAiPlayer;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.util.RandomUtil;

public class LeaveBotAlt extends ProbabilisticAiPlayer {
    public LeaveBotAlt(PokerTable table) {
        super(table);
    }

    @Override
    protected void checkLeave(boolean fast) {
        // A fast check leaves on a roll of 1 whatever the reserve holds.
        if (fast) {
            if (RandomUtil.nextIntInRange(1, 10) == 1) {
                seatState = SeatState.LEFT;
                table.collectLeftChips();
            }

        } else {
            // With no reserve left the bot always leaves; otherwise a roll of 1 makes it leave.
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

        // history.count counts hands in a row where bets dropped. For example, a
        // peak of 500 and 300 bets adds one, while a rise or no change resets it to 0.
        if (history.peak > chips.bets) {
            history.count++;
        } else {
            history.count = 0;
        }
        // The stored peak is the current bets, which the next hand compares against.
        history.peak = chips.bets;
        seatState = SeatState.SIT;
        // SIT is set first so a seat that does not leave ends the reset seated.
        checkLeave(false);
        if (seatState == SeatState.LEFT) {
            seatView.setVisible(false);
        } else {
            seatView.setVisible(true);
            // Rebuying happens only on the staying branch, so a departed seat keeps its balance.
            rebuyIfBroke();
        }
    }
}
