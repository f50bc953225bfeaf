package com.solnefen.texasholdem.cache;

import static org.junit.Assert.assertArrayEquals;

import com.solnefen.texasholdem.Screen;
import com.solnefen.texasholdem.ai.seat.HandEvaluatorTest;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.HistoryEntry;
import com.solnefen.texasholdem.game.config.GameConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The end of a hand at a cash table: what each seat put in is built into pots and paid out. */
@RunWith(RobolectricTestRunner.class)
public class PotManagerTest {
    Screen screen;
    PokerTable table;

    @Before
    public void sitDown() {
        screen = Screen.start();
        table = screen.quickStart().gameFlow;
    }

    @After
    public void end() {
        screen.stop();
    }

    /**
     * Seats 0.. put in the given chips with the given action and seven cards, and are paid as the
     * table pays at the end of a hand (the clock stands still meanwhile). Returns what each gets.
     */
    long[] pay(long[] in, ActionType[] actions, String... hands) {
        table.seatInfos.clear();
        for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            HistoryEntry entry = new HistoryEntry();
            entry.index = i;
            table.seatInfos.put(i, entry);
            SeatPlayer seat = table.seats.get(i);
            if (seat != null) {
                seat.seatState = i < in.length ? SeatState.PLAYING : SeatState.SIT;
                seat.lastAction = i < in.length ? actions[i] : ActionType.NONE;
                seat.chips.bets = 0;
                entry.startTime = i < in.length ? in[i] : 0;
                seat.handRanker.evaluate(HandEvaluatorTest.cards(i < in.length ? hands[i] : "2c 3d"));
            }
        }
        PotManager.getInstance().setDealerSeat(0);
        PotManager.getInstance().buildPots(table.seatInfos, table);
        PotManager.getInstance().settleBets(table.seats, table);
        long[] paid = new long[in.length];
        for (int i = 0; i < in.length; i++) {
            paid[i] = table.seats.get(i).chips.bets;
        }
        return paid;
    }

    static final ActionType FOLD = ActionType.FOLD, CALL = ActionType.CALL, ALLIN = ActionType.ALLIN;
    static final String ACES = "Ah Ad 9c 7s 4h 3d 2c", KINGS = "Kh Kd 9c 7s 4h 3d 2c",
            QUEENS = "Qh Qd 9c 7s 4h 3d 2c", JACKS = "Jh Jd 9c 7s 4h 3d 2c";

    @Test
    public void anAllInWinsOnlyWhatItCoversAndTheRestGoesToTheNextBestHand() {
        // The short all-in has the best hand; a fold left dead money in the main pot.
        assertArrayEquals(new long[] {350, 400, 0, 0}, pay(new long[] {100, 300, 300, 50},
                new ActionType[] {ALLIN, CALL, CALL, FOLD}, ACES, KINGS, QUEENS, JACKS));
        // A fold of the same stake as the all-in does not stretch the all-in's pot.
        assertArrayEquals(new long[] {300, 0, 200}, pay(new long[] {100, 100, 300},
                new ActionType[] {ALLIN, FOLD, CALL}, ACES, KINGS, QUEENS));
        // Everyone folds to the big blind, who never acted: the blinds are his.
        assertArrayEquals(new long[] {0, 30, 0}, pay(new long[] {10, 20, 0},
                new ActionType[] {FOLD, ActionType.NONE, FOLD}, ACES, KINGS, QUEENS));
    }

    @Test
    public void aSplitPotPaysItsOddChipOnceToOneWinner() {
        String straight = "9h 8d 7c 6s 5h 2d 2c", sameStraight = "9s 8c 7d 6h 5c 2h 2s";
        assertArrayEquals(new long[] {82, 83, 0}, pay(new long[] {55, 55, 55},
                new ActionType[] {CALL, CALL, CALL}, straight, sameStraight, ACES));
    }
}
