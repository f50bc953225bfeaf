package com.solnefen.texasholdem.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.solnefen.texasholdem.Screen;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.cache.MissionRecord;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.PokerDao;
import com.solnefen.texasholdem.scene.HomeScene;
import com.solnefen.texasholdem.util.RandomUtil;
import com.wiyun.engine.nodes.Director;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the cash table offers beside the hand: the heart, the menu's chart, the mission box. */
@RunWith(RobolectricTestRunner.class)
public class TableExtrasTest {
    Screen screen;
    PokerTable table;

    @Before
    public void sitDown() {
        RandomUtil.random.setSeed(3);
        screen = Screen.start();
        table = screen.quickStart().gameFlow;
    }

    @After
    public void end() {
        screen.stop();
    }

    /** Runs the clock to the start of the player's turn in the given hand, when nothing moves. */
    void waitForMyTurn(int hand) {
        screen.waitUntil(() -> table.actionState.roundCount >= hand && screen.myTurn());
    }

    /** What the player's table stack comes to, his bet on the table left out. */
    long stack() {
        return table.getUserSeat().chips.bets - table.getUserSeat().chips.pot;
    }

    /** Leaves the table through the exit dialog and returns the player's coins then. */
    long leave() {
        screen.back();
        screen.tap("onYesClick");
        screen.waitFor(HomeScene.class);
        return PlayerProfile.getInstance().getCoin();
    }

    @Test
    public void theHeartTipsTheDealerAndTheMenuShowsTheHandRankingChart() {
        waitForMyTurn(1);
        long coins = table.getUserSeat().chips.chips;
        int tips = screen.describe().split("\"10\"", -1).length;
        Director.getInstance().tap(555, 663);
        // A chip pile of the tip sets off from the player's seat to the dealer.
        assertEquals(tips + 1, screen.describe().split("\"10\"", -1).length);
        assertEquals(coins - 10, table.getUserSeat().chips.chips);

        screen.tap("onMenuClicked");
        screen.tap("onPokerTypeClicked");
        assertTrue(screen.describe().contains("MenuPopupLayer"));
        screen.tap("onBackgroundClicked");
        assertFalse(screen.describe().contains("MenuPopupLayer"));

        assertEquals(coins - 10 + stack(), leave());
    }

    @Test
    public void playCountsInMissionsAndStatisticsAndAClaimFromTheBoxIsPaidOnceForGood() {
        MissionRecord playOne = (MissionRecord) MissionManager.getInstance().dailyRecords.get(100);
        MissionRecord playHundred = (MissionRecord) MissionManager.getInstance().yearlyRecords.get(36500);
        waitForMyTurn(3);
        assertTrue(playOne.finished);
        assertEquals(2, playHundred.progress);
        Cursor player = PokerDao.getInstance().queryPlayer(0);
        player.moveToFirst();
        assertEquals(2, player.getInt(player.getColumnIndex("jushu")));
        player.close();

        long coins = table.getUserSeat().chips.chips + stack() + 100;
        screen.tap("onBoxClicked");
        // A double tap is paid once: the second lands before the list is rebuilt.
        screen.tap("onGetBtnClicked", 2);
        assertTrue(screen.texts().contains("Congratulate you to receive 100 coin reward"));
        assertFalse(MissionManager.getInstance().hasClaimableReward());
        assertEquals(coins, leave());

        screen = screen.restart();
        assertEquals(coins, PlayerProfile.getInstance().getCoin());
        assertNull(MissionManager.getInstance().dailyRecords.get(100));
    }
}
