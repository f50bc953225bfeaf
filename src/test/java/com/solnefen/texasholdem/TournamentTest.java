package com.solnefen.texasholdem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.iap.payment.checkout.PaidBilling;
import com.solnefen.texasholdem.ai.TournamentTable;
import com.solnefen.texasholdem.ai.mtt.MttDealer;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.cache.MissionRecord;
import com.solnefen.texasholdem.cache.MttEntry;
import com.solnefen.texasholdem.cache.MttManager;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.common.OneShotButton;
import com.solnefen.texasholdem.game.config.BlindTable;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.popup.MttItemView;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.ShopScene;
import com.solnefen.texasholdem.scene.SngScene;
import com.solnefen.texasholdem.scene.TournamentScene;
import com.solnefen.texasholdem.util.RandomUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.types.WYPoint;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** Sit & Go and the day's tournaments, from the sign-up to the place and its prize. */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {
    static final long HOUR = 3600000L;
    final TimeZone zone = TimeZone.getDefault();
    Screen screen;
    GameScene game;
    /** When the table was made, on the game's clock. */
    long made;

    @After
    public void end() {
        screen.stop();
        TimeZone.setDefault(zone);
    }

    long coins() {
        return PlayerProfile.getInstance().getCoin();
    }

    TablePlayer me() {
        return game.gameFlow.getUserSeat();
    }

    /** Lets the game's clock run; nothing here waits for a loader thread. */
    void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Runs the clock until the given seconds have passed since the table was made. */
    void idleTo(double seconds) {
        idle(seconds - (SystemClock.uptimeMillis() - made) / 1000.0);
    }

    /**
     * Plays until the condition holds: all in on each of the player's turns, or else the turn's
     * timer checks or folds for him.
     */
    void play(boolean allIn, BooleanSupplier done) {
        for (int i = 0; i < 20 * 3000 && !done.getAsBoolean(); i++) {
            if (allIn && screen.myTurn()) {
                screen.tap("onCurBtnClick 2");
                game.sidePanel.onSliderValueChanged(0, 1f);
                screen.tap("onCurRaiseBtnClick");
            }
            idle(0.05);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Plays hands until the rebuy dialog or the player's place shows. */
    void bust() {
        play(true, () -> Screen.find(game, "onYesClick") != null || me().mttRank != -1);
    }

    /** The number of seats that still hold chips. */
    int holdingChips() {
        int n = 0;
        for (int i = 0; i < game.gameFlow.seats.size(); i++) {
            n += game.gameFlow.seats.valueAt(i).chips.bets > 0 ? 1 : 0;
        }
        return n;
    }

    /**
     * Sets the device's time zone so that it is now the given time of day there: the day's events
     * start at fixed local times, and this is how a test stands just before one.
     */
    static void clockAt(long timeOfDay) {
        long offset = Math.floorMod(timeOfDay - System.currentTimeMillis(), 24 * HOUR);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 12 * HOUR ? offset - 24 * HOUR : offset), "Here"));
    }

    /** Starts the game at that time of day with these coins and opens the tournament list. */
    List<Node> tournaments(long timeOfDay, long coins) {
        clockAt(timeOfDay);
        screen = Screen.start();
        screen.tap("onCloseBtnClick");
        PlayerProfile.getInstance().updateCoinsAndTotals(coins, -1, -1, -1, -1);
        screen.tap("onMTTClick");
        return pages();
    }

    /** The pages of the tournament list on the screen. */
    List<Node> pages() {
        for (Node n : screen.waitFor(TournamentScene.class).getChildren()) {
            if (n instanceof PageControl) {
                // The pager holds its pages in one row.
                return n.getChildren().get(0).getChildren();
            }
        }
        throw new AssertionError("no pager");
    }

    /** The texts of one node on the screen. */
    static String texts(Node node) {
        StringBuilder out = new StringBuilder();
        Screen.texts(node, out);
        return out.toString();
    }

    static void collect(Node node, List<Node> tabs) {
        for (Node child : node.getChildren()) {
            if (child instanceof OneShotButton) {
                tabs.add(child);
            }
            collect(child, tabs);
        }
    }

    void tapOn(Node page, String handler) {
        Button b = Screen.find(page, handler);
        WYPoint p = b.toWorld(b.getWidth() / 2, b.getHeight() / 2);
        assertTrue(screen.tap(p.x, p.y));
    }

    @Test
    public void sitAndGoFromSignUpToThePaidPlace() {
        screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.tap("onSNGClick");
        screen.tap("onItemClicked 0");
        screen.tap("onSignClicked");
        screen.waitFor(ShopScene.class);
        assertEquals("Coin shortage, please purchase!", screen.toast());
        PaidBilling.install();
        screen.tap("onBuyClick 0");
        screen.back();
        screen.waitFor(SngScene.class);
        screen.tap("onItemClicked 0");
        PlayerProfile.getInstance().updateCoinsAndTotals(123456789L, -1, -1, -1, -1);

        // The first game all in, out before the money; "again" signs up at the same table.
        long expected = coins();
        int outs = 0;
        int place = 7;
        for (int tries = 0; place > 2; tries++) {
            assertTrue(tries < 6);
            RandomUtil.random.setSeed(tries);
            screen.tap("onSignClicked");
            expected -= 1100;
            assertEquals(expected, coins());
            game = (GameScene) screen.waitFor(GameScene.class);
            assertTrue(screen.texts().contains("SNG Fresh"));
            play(tries == 0, () -> me().mttRank != -1);
            place = me().mttRank;
            assertEquals(holdingChips() + (me().chips.bets > 0 ? 0 : 1), place);
            // The place shows; first and second see their prize too, paid from the table's row.
            long prize = place > 2 ? 0 : place == 1 ? 4000 : 2000;
            assertTrue(screen.texts().contains(place > 2 ? "\n" + place + "\n"
                    : String.format("\n%,d\n%d\n", prize, place)));
            outs += place > 2 ? 1 : 0;
            expected += prize;
            // "Again" leaves, the prize kept, for the sign-up at the same table.
            screen.tap("onAgainClick");
            screen.waitFor(SngScene.class);
            screen.run(0.5);
            assertNotNull(Screen.find(screen.scene(), "onSignClicked"));
            assertEquals(expected, coins());
        }
        assertTrue(outs > 0);

        screen = screen.restart();
        assertEquals(expected, coins());
        MissionRecord played = (MissionRecord) MissionManager.getInstance().dailyRecords.get(104);
        MissionRecord placed = (MissionRecord) MissionManager.getInstance().yearlyRecords.get(36514);
        assertEquals(Math.min(outs, 3), played.progress);
        assertEquals(1, placed.progress);
    }

    @Test
    public void sitAndGoBlindsRiseEvery100SecondsUpTheLadderToItsTop() {
        screen = Screen.start();
        screen.tap("onCloseBtnClick");
        PlayerProfile.getInstance().updateCoinsAndTotals(100000, -1, -1, -1, -1);
        screen.tap("onSNGClick");
        screen.tap("onItemClicked 1");
        made = SystemClock.uptimeMillis();
        screen.tap("onSignClicked");
        game = (GameScene) screen.waitFor(GameScene.class);
        assertEquals(100000 - 5500, coins());
        play(false, () -> game.gameFlow.actionState.roundCount == 1);
        assertTrue(screen.texts().contains("SNG General      Blind:50/100"));

        idleTo(99.5);
        assertEquals(100, GameConfig.minBlind);
        idleTo(100.5);
        assertEquals(200, GameConfig.minBlind);
        assertTrue(screen.texts().contains("Upgrade blind to 100/200"));
        int hand = game.gameFlow.actionState.roundCount;
        play(false, () -> game.gameFlow.actionState.roundCount > hand);
        assertTrue(screen.texts().contains("Blind:100/200"));
        idleTo(200.5);
        assertEquals(400, GameConfig.minBlind);

        TournamentTable table = (TournamentTable) game.gameFlow;
        for (int i = 0; i < 12; i++) {
            table.upBlind(100);
        }
        assertEquals(50000, GameConfig.minBlind);
    }

    @Test
    public void aSignedUpPlayerEntersAtTheStartRebuysAndIsRankedWhenHeStops() {
        // Ten minutes before the 08:00 event, which counts down; the 07:00 one has gone from the
        // day's list.
        List<Node> pages = tournaments(8 * HOUR - 600000, 1000);
        assertEquals(16, pages.size());
        String cards = screen.texts();
        assertTrue(cards.matches("(?s)5million\n\\d+\n0\\d:\\d\\d\n2,000,000\n1,000,000\n500,000\n5500\n"
                + "10million\n\\d+\n09:00\n3,000,000\n2,000,000\n1,000,000\n11000\n.*"));
        // The 09:00 event's details: fee, start and rebuy, the blinds, the prizes its card shows.
        WYPoint card = pages.get(1).toWorld(pages.get(1).getWidth() / 2, pages.get(1).getHeight() * 0.8f);
        assertTrue(screen.tap(card.x, card.y));
        Node dialog = screen.scene().getChildren().get(screen.scene().getChildren().size() - 1);
        List<Node> tabs = new ArrayList<>();
        collect(dialog, tabs);
        assertEquals("11000\n09:00\n500\n10 million\n", texts(dialog));
        tapOn(tabs.get(1), "onClick");
        assertTrue(texts(dialog).startsWith("1\n75/150\n15\n100s\n2\n150/300\n30\n"));
        tapOn(tabs.get(2), "onClick");
        assertTrue(texts(dialog).contains("\n1\n3,000,000\nnone\n"));
        screen.tap(10, 10);

        // Short of the fee, the player goes to the shop and buys coins.
        tapOn(pages.get(1), "onSignClick");
        screen.waitFor(ShopScene.class);
        PaidBilling.install();
        screen.tap("onBuyClick 1");
        // A balance past float's whole numbers (2^24) loses no coin to the fee.
        PlayerProfile.getInstance().updateCoinsAndTotals(123456789L, -1, -1, -1, -1);
        long had = coins();
        screen.back();
        tapOn(pages().get(1), "onSignClick");
        assertEquals(had - 11000, coins());
        screen = screen.restart();
        screen.tap("onMTTClick");
        assertEquals(had - 11000, coins());
        tapOn(pages().get(1), "onRetireClick");
        assertEquals(had, coins());

        // Shortly before 08:00, a restart: the game reads the day's times at its start. The device's
        // new clock begins a new day for the game, whose sign-in the player closes.
        clockAt(8 * HOUR - 36000);
        screen = screen.restart();
        screen.tap("onCloseBtnClick");
        had = coins();
        screen.tap("onMTTClick");
        tapOn(pages().get(0), "onSignClick");
        assertEquals(had - 5500, coins());
        game = (GameScene) screen.waitFor(GameScene.class);
        assertTrue(game.gameFlow instanceof MttDealer);
        assertEquals(5000, me().chips.bets);

        bust();
        assertTrue(screen.texts(), screen.texts().contains(
                "\nWhether to spend 5000 coin to rebuy 5,000 chips?(12)\n(Allow re-purchase \n5 times\n"));
        screen.tap("onYesClick");
        assertEquals(had - 5500 - 5000, coins());
        assertEquals(5000, me().chips.bets);
        bust();
        assertTrue(screen.texts().contains("\n4 times\n"));
        // Declined: placed behind all who are left in the field (which shrinks every 79 s), out
        // of the prize table.
        for (int i = 0; i < 140 && me().mttRank == -1; i++) {
            idle(0.1);
        }
        int place = GameConfig.remainingPlayers + 1;
        assertEquals(place, me().mttRank);
        assertTrue(screen.texts().contains("\n" + place + "\n"));

        screen.tap("onBackClick");
        assertEquals(15, pages().size());
        assertEquals(had - 5500 - 5000, coins());

        // The yearly tab lists every mission once; the event played counts on "Play", not "Win".
        screen.back();
        screen.tap("bottomMissionClicked");
        screen.tap("onClick"); // the yearly tab, the later of the two
        String yearly = screen.texts();
        assertEquals(31, yearly.split("\n(progress|coin):").length - 1);
        assertTrue(yearly.contains("Play 20n in MTT\nprogress:1/20\n"));
        assertTrue(yearly.contains("Win 20n in MTT\nprogress:0/20\n"));
    }

    @Test
    public void tournamentRebuysStopAtFiveAndTheBustIsPaidFromItsEventsPrizeTable() {
        // At 06:00 every event is listed, each by its place in the day: fewer players sign up for
        // the later ones.
        List<Node> pages = tournaments(6 * HOUR, 3000000);
        MttEntry fourth = (MttEntry) MttManager.getInstance().entries.get(3);
        assertTrue(fourth.signedUpPlayers >= BlindTable.stakes[3] / 10 - 1);
        // The 10:00 event, "20 million".
        ((MttItemView) pages.get(3)).entryGame(0);
        game = (GameScene) screen.waitFor(GameScene.class);
        assertEquals(20000, GameConfig.buyInPrice);

        long spent = 0;
        for (int left = 5; left > 0; left--) {
            bust();
            assertTrue(screen.texts().contains("\n" + left + " times\n"));
            spent += GameConfig.buyInPrice;
            screen.tap("onYesClick");
        }
        // Two others are left in the field when the player busts for the sixth time.
        GameConfig.remainingPlayers = 2;
        bust();
        assertEquals(3, me().mttRank);
        assertTrue(screen.texts().contains("\n2,000,000\n3\n"));
        idle(16);
        screen.waitFor(TournamentScene.class);
        assertEquals(3000000 - spent + 2000000, coins());
    }

    @Test
    public void tournamentBlindsAnteAndRebuyPriceFollowTheirSchedules() {
        List<Node> pages = tournaments(6 * HOUR, 100000);
        made = SystemClock.uptimeMillis();
        ((MttItemView) pages.get(1)).entryGame(0);
        game = (GameScene) screen.waitFor(GameScene.class);
        MttDealer table = (MttDealer) game.gameFlow;
        play(false, () -> table.actionState.roundCount == 1);
        assertTrue(screen.texts().contains("Blind:75/150(Ante:15)"));
        for (int i = 0; i < table.seats.size(); i++) {
            assertEquals(15, table.seatInfos.get(table.seats.keyAt(i)).startTime);
        }
        assertEquals(5000, GameConfig.buyInPrice);
        // The field shrinks on its own clock, every 79 s.
        idleTo(79.5);
        assertTrue(screen.texts().contains("Current remaining " + GameConfig.remainingPlayers + " players"));
        idleTo(99.5);
        assertEquals(150, GameConfig.minBlind);
        idleTo(100.5);
        assertEquals(300, GameConfig.minBlind);
        assertTrue(screen.texts().contains("Upgrade blind to 150/300"));
        idleTo(299.5);
        assertEquals(5000, GameConfig.buyInPrice);
        idleTo(300.5);
        assertEquals(10000, GameConfig.buyInPrice);
        for (int i = 0; i < 30; i++) {
            table.upBlind(100);
            table.onUpEntryCoin(300);
        }
        assertEquals(10000000, GameConfig.minBlind);
        assertEquals(100000, GameConfig.buyInPrice);
    }

    @Test
    public void anEventThatStartsLeavesTheOpenListOnce() {
        // The 07:00 event starts while the list is open: its page goes, once, and the rest stay.
        assertEquals(17, tournaments(7 * HOUR - 15000, 1000).size());
        screen.waitUntil(() -> pages().size() == 16);
        screen.run(2);
        int pagers = 0;
        for (Node n : screen.scene().getChildren()) {
            if (n instanceof PageControl) {
                pagers++;
                assertEquals(16, n.getChildren().get(0).getChildren().size());
            }
        }
        assertEquals(1, pagers);
    }
}
