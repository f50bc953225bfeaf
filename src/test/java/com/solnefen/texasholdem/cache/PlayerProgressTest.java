/*
 * Checks that coins, missions and the sign-in streak persist across simulated restarts. load
 * clears the profile and mission singletons, opens the database, then reads the profile and
 * missions in that order. restart closes the database before loading again. Login times are moved
 * back by whole days to trigger the daily reset.
 */
package com.solnefen.texasholdem.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnefen.texasholdem.util.ResetTimeUtil;
import com.wiyun.engine.nodes.Director;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerProgressTest {
    /**
     * This is one day in milliseconds: 24 × 60 × 60 × 1000.
     */
    static final long DAY = 86400000L;
    Context context;

    @Before
    public void start() {
        context = RuntimeEnvironment.getApplication();
        Director.getInstance().attachContext(context);
        load();
    }

    /** What the game loads at its start: the database, with its daily reset, then the player. */
    void load() {
        // Clearing both singletons makes the getInstance calls below build new objects from the
        // database instead of reusing those in memory.
        PlayerProfile.instance = null;
        MissionManager.instance = null;
        PokerDao.getInstance().init(context);
        PlayerProfile.getInstance().loadProfile();
        MissionManager.getInstance().loadRecords();
    }

    void restart() {
        // Closing the database first makes the next load read only what was saved.
        PokerDao.getInstance().close();
        load();
    }

    MissionRecord daily(int id) {
        return (MissionRecord) MissionManager.getInstance().dailyRecords.get(id);
    }

    MissionRecord yearly(int id) {
        return (MissionRecord) MissionManager.getInstance().yearlyRecords.get(id);
    }

    @Test
    public void coinsAndMissionsSurviveARestart() {
        PlayerProfile.getInstance().updateCoinsAndTotals(12345, -1, -1, -1, -1);
        MissionManager missions = MissionManager.getInstance();
        MissionRecord claimed = (MissionRecord) missions.dailyRecords.valueAt(0);
        // The daily mission is marked completed and its reward claimed.
        claimed.progress = (int) claimed.target;
        claimed.finished = true;
        claimed.acquired = true;
        missions.saveRecord(claimed);
        MissionRecord halfway = (MissionRecord) missions.yearlyRecords.valueAt(0);
        halfway.progress = 1;
        missions.saveRecord(halfway);

        restart();

        assertEquals(12345, PlayerProfile.getInstance().getCoin());
        // A mission whose reward was claimed is not loaded again.
        assertNull("a claimed reward is not offered again", daily(claimed.id));
        assertEquals(1, yearly(halfway.id).progress);
    }

    @Test
    public void aNewDayClearsDailyMissionsAndCountsTheSignInStreak() {
        // today is the current daily reset time, from which the earlier login times are counted
        // back.
        long today = ResetTimeUtil.getDailyResetTime();
        MissionManager missions = MissionManager.getInstance();
        MissionRecord dailyMission = (MissionRecord) missions.dailyRecords.valueAt(0);
        dailyMission.progress = 1;
        missions.saveRecord(dailyMission);
        MissionRecord yearlyMission = (MissionRecord) missions.yearlyRecords.valueAt(0);
        yearlyMission.progress = 1;
        missions.saveRecord(yearlyMission);

        // Same day: nothing is reset.
        restart();
        assertEquals(1, daily(dailyMission.id).progress);

        // Last seen yesterday with a two-day streak.
        PlayerProfile.getInstance().updateLoginState(today - DAY, 2, -1);
        restart();
        assertEquals(0, daily(dailyMission.id).progress);
        assertEquals(1, yearly(yearlyMission.id).progress);
        // A login on the next day extends the streak from 2 to 3.
        assertEquals(3, PlayerProfile.getInstance().getContLogin());

        // A missed day breaks the streak.
        PlayerProfile.getInstance().updateLoginState(today - 2 * DAY, -1, -1);
        restart();
        assertEquals(0, PlayerProfile.getInstance().getContLogin());
        // An instant 1 ms before the reset time is asserted to be past a daily reset.
        assertTrue(ResetTimeUtil.isPastDailyReset(today - 1));
    }
}
