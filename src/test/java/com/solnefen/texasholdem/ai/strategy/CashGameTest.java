/*
 * Plays a cash game through the emulated screen, seeded so the deal repeats. Each test waits for a
 * table state, taps or drives the table directly, then checks chips, actions, missions or coins.
 * putIn and paidOut are the chip ledger. A seat's putIn is the chips already taken into its
 * HistoryEntry plus its standing bet. paidOut sums the credits recorded at the end of a hand.
 */
package com.solnefen.texasholdem.ai.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.solnefen.texasholdem.Screen;
import com.solnefen.texasholdem.ai.seat.HandEvaluatorTest;
import com.solnefen.texasholdem.ai.seat.PreAction;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.cache.MissionRecord;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.PokerDao;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.HandStage;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.HomeScene;
import com.solnefen.texasholdem.util.RandomUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A cash game from the player's seat: home, quick start, then hands at a table of AI players. */
@RunWith(RobolectricTestRunner.class)
public class CashGameTest {
    Screen screen;
    GameScene game;
    PokerTable table;

    @Before
    public void sitDown() {
        // The shared random source is seeded before the screen starts, so seats, cards and bot
        // choices are the same on every run.
        RandomUtil.random.setSeed(3);
        screen = Screen.start();
        game = screen.quickStart();
        table = game.gameFlow;
    }

    @After
    public void end() {
        screen.stop();
    }

    TablePlayer me() {
        return table.getUserSeat();
    }

    /** What the seat has put in this hand, its current bet included. */
    long putIn(SeatPlayer seat) {
        return table.seatInfos.get(seat.seatIndex).startTime + seat.chips.pot;
    }

    long paidOut() {
        long paid = 0;
        for (int i = 0; i < table.seatInfos.size(); i++) {
            // records stays empty until the hand is paid, so a zero total means the hand is not
            // yet over.
            for (Object credit : table.seatInfos.valueAt(i).records) {
                paid += (Long) credit;
            }
        }
        return paid;
    }

    SeatPlayer nextPlaying(int index) {
        do {
            // The search steps one seat on, wrapping with modulo, and skips seats not in the hand.
            // With 6 seats, index 5 goes to seat 0.
            index = (index + 1) % table.seats.size();
        } while (!table.isSeatPlaying(table.seats.get(index)));
        return table.seats.get(index);
    }

    @Test
    public void handsPlayFromTheBlindsThroughTheShowdownToThePotAndTheNextHand() {
        screen.waitUntil(() -> table.playState == HandStage.HolePoker);
        // The small blind is the first playing seat after the button, and the big blind is the
        // next one.
        SeatPlayer small = nextPlaying(table.actionState.buttonIndex), big = nextPlaying(small.seatIndex);
        assertEquals(10, small.chips.pot);
        assertEquals(20, big.chips.pot);
        // Action starts with the first playing seat after the big blind.
        assertEquals(nextPlaying(big.seatIndex).seatIndex, table.actionState.curActionIndex);
        for (int i = 0; i < table.seats.size(); i++) {
            assertEquals(table.isSeatPlaying(table.seats.get(i)) ? 2 : 0, table.seats.get(i).holeCards.size());
        }

        // A raise from the slider's left end: the bet to call plus as much again.
        screen.waitUntil(screen::myTurn);
        // curRaiseChip is the bet to match. before is what the player had in before this round's
        // bet.
        long toCall = table.betState.curRaiseChip, before = putIn(me()) - me().chips.pot;
        screen.tap("onCurBtnClick 2");
        game.sidePanel.onSliderValueChanged(0, 0f);
        screen.tap("onCurRaiseBtnClick");
        assertEquals(ActionType.RAISE, me().lastAction);
        // With 20 to call, the raise leaves a bet of 40.
        assertEquals(before + 2 * toCall, putIn(me()));

        boolean showdown = false;
        for (int hand = 0; hand < 6 && !showdown; hand++) {
            // The hand count is kept so the wait at the end of the loop can spot the next hand.
            int round = table.actionState.roundCount;
            // This allows at most 3600 steps of 0.05 s, which is 180 simulated seconds for a hand.
            // It stops as soon as any credit is paid.
            for (int i = 0; i < 3600 && paidOut() == 0; i++) {
                if (screen.myTurn()) {
                    toCall = table.betState.curRaiseChip;
                    before = putIn(me()) - me().chips.pot;
                    long stack = me().chips.bets;
                    screen.tap("onCurBtnClick 1");
                    // A call adds the bet to match, capped by the player's stack in chips.bets, so
                    // a short stack goes in for all it has.
                    assertEquals(before + Math.min(toCall, stack), putIn(me()));
                } else {
                    screen.run(0.05);
                }
            }
            long putIn = 0;
            for (int i = 0; i < table.seatInfos.size(); i++) {
                // Once the hand is paid, every bet has been taken into startTime, so this sum is
                // the whole pot.
                putIn += table.seatInfos.valueAt(i).startTime;
            }
            ArrayList<SeatPlayer> live = new ArrayList<>();
            for (int i = 0; i < table.seats.size(); i++) {
                if (table.isSeatPlaying(table.seats.get(i)) && table.seats.get(i).lastAction != ActionType.FOLD) {
                    live.add(table.seats.get(i));
                }
            }
            live.sort(table.seatComparator);
            // Every chip taken in is paid back out, with none lost or created.
            assertEquals(putIn, paidOut());
            // After sorting by seatComparator, the first live seat must have received a credit.
            assertTrue(table.seatInfos.get(live.get(0).seatIndex).records.size() > 0);
            // The hand reached a showdown only if it ended with all five community cards dealt.
            if (table.playState == HandStage.End && table.communityCards.size() == 5) {
                showdown = true;
                assertTrue(screen.texts().contains(live.get(0).handRanker.rank.getLabel()));
                for (SeatPlayer seat : live) {
                    for (Object card : seat.holeCards) {
                        // Every live hand's hole cards are drawn, found by each card's sort key.
                        assertNotNull(game.chipMap.get(((Card) card).getSortKey()));
                    }
                }
            }
            // The next hand has begun once the hand count rises by one and the stage returns to
            // Action_Hole.
            screen.waitUntil(() -> table.actionState.roundCount == round + 1 && table.playState == HandStage.Action_Hole);
        }
        assertTrue(showdown);
    }

    @Test
    public void aWinAtTheShowdownCountsOnceForMissionsAndStatisticsWhateverTheHand() {
        screen.waitUntil(() -> game.chipMap.size() == 2);
        // Seat 1 is picked when the dealer is seat 0, and seat 0 otherwise.
        SeatPlayer other = table.seats.get(table.dealerSeat == 0 ? 1 : 0);
        for (String hand : new String[] {"Kh Kd Kc 9s 9h 2d 3c", "Ah Ad 9c 7s 4h 3d 2c"}) {
            // Marking both seats CALL keeps either from counting as folded when settleShowdown
            // runs.
            me().lastAction = other.lastAction = ActionType.CALL;
            me().handRanker.evaluate(HandEvaluatorTest.cards(hand));
            // The other hand is only queen high, so both of the player's hands win.
            other.handRanker.evaluate(HandEvaluatorTest.cards("Qh Jd 9c 7s 4h 3d 2c"));
            table.settleShowdown();
        }
        Cursor player = PokerDao.getInstance().queryPlayer(0);
        player.moveToFirst();
        // Two wins are stored as 2 in the player's rate_sl column.
        assertEquals(2, player.getInt(player.getColumnIndex("rate_sl")));
        player.close();
        assertEquals(2, ((MissionRecord) MissionManager.getInstance().dailyRecords.get(111)).progress);
        assertEquals(0, ((MissionRecord) MissionManager.getInstance().yearlyRecords.get(36500)).progress);
    }

    @Test
    public void aBotsRaisesOfOneHandDoNotCarryIntoTheNext() {
        PokerBot bot = null;
        for (int i = 0; i < table.seats.size(); i++) {
            if (table.seats.get(i) instanceof PokerBot) {
                bot = (PokerBot) table.seats.get(i);
            }
        }
        screen.waitUntil(() -> table.playState == HandStage.HolePoker);
        int round = table.actionState.roundCount;
        // bot here is the last PokerBot found in the seat loop.
        bot.raiseCount = 2; // two raises this hand: at the river it would shove whatever the pot
        screen.waitUntil(() -> table.actionState.roundCount == round + 1);
        assertEquals(0, bot.raiseCount);
    }

    @Test
    public void aBoxTickedWhileOthersActIsPlayedAtThePlayersTurn() {
        screen.waitUntil(() -> screen.texts().contains("Pass/Fold\n"));
        screen.run(0.3); // the row slides in
        // The tap lands on the Pass/Fold box, which the next assert confirms.
        screen.tap(580, 42);
        assertEquals(PreAction.pass, me().preAction);
        // This waits up to 60 simulated seconds. The player's turn must never be offered, because
        // the ticked box acts instead.
        for (int i = 0; i < 1200 && !me().waitingForInput; i++) {
            assertFalse(screen.myTurn());
            screen.run(0.05);
        }
        // Pass/Fold, with a raise to call: the player folds, without being asked.
        assertEquals(ActionType.FOLD, me().lastAction);
    }

    @Test
    public void whenThePlayersTimeRunsOutHeChecksIfHeMayAndFoldsOtherwise() {
        screen.waitUntil(screen::myTurn);
        // The player faces a bet when the bet to match is more than the bet already in front of
        // the player.
        boolean facingABet = table.betState.curRaiseChip > me().chips.pot;
        // After 8 seconds the timer has not run out, so the player has still not acted.
        screen.run(8);
        assertEquals(ActionType.NONE, me().lastAction);
        screen.waitUntil(() -> me().waitingForInput);
        assertEquals(facingABet ? ActionType.FOLD : ActionType.PASS, me().lastAction);
    }

    @Test
    public void leavingByTheExitDialogTurnsTheTableStackBackIntoCoins() {
        screen.waitUntil(screen::myTurn);
        // The player's 1000 coins, less what is already in this hand, should come back once the
        // player leaves the table.
        long coins = 1000 - putIn(me());
        // "No" leaves the table as it was: the next Back asks again.
        screen.back();
        screen.tap("onNoClick");
        screen.back();
        screen.tap("onYesClick");
        screen.waitFor(HomeScene.class);
        assertEquals(coins, PlayerProfile.getInstance().getCoin());
        // The coin total is read again after a restart, so it must have been stored.
        screen = screen.restart();
        assertEquals(coins, PlayerProfile.getInstance().getCoin());
    }
}
