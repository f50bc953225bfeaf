/*
 * Tests the game itself through Screen: the daily sign-in reward, the home menu's scenes, quick
 * start, purchases and quitting. Each test starts the game as a fresh process, and @After stops
 * whichever Screen the test last held. Purchases fail by default, and PaidBilling.install switches
 * the running game's billing to answer paid; both paths are checked. Coins, VIP status and avatars
 * are read from the game's singletons.
 */
package com.solnefen.texasholdem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iap.payment.checkout.PaidBilling;
import com.solnefen.texasholdem.cache.AvatarState;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.VipStatus;
import com.solnefen.texasholdem.scene.AvatarScene;
import com.solnefen.texasholdem.popup.WaitingLayer;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.HomeScene;
import com.solnefen.texasholdem.scene.MissionScene;
import com.solnefen.texasholdem.scene.MoneyTreeScene;
import com.solnefen.texasholdem.scene.PromotionScene;
import com.solnefen.texasholdem.scene.RankScene;
import com.solnefen.texasholdem.scene.RoomScene;
import com.solnefen.texasholdem.scene.ShopScene;
import com.solnefen.texasholdem.scene.SngScene;
import com.solnefen.texasholdem.scene.TournamentScene;
import com.solnefen.texasholdem.scene.VipShopScene;
import com.wiyun.engine.nodes.Scene;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    /**
     * Reassigned by restart; every test must set it, or end() throws a NullPointerException on
     * null.
     */
    Screen screen;

    @After
    public void end() {
        screen.stop();
    }

    long coins() {
        return PlayerProfile.getInstance().getCoin();
    }

    @Test
    public void theFirstStartOfADayPaysTheSignInOnce() {
        screen = Screen.start();
        assertTrue(screen.texts().contains("Continued login 1 days"));
        assertEquals(1000, coins());
        screen.tap("onCloseBtnClick");

        // A restart on the same day must show no sign-in and leave coins unchanged, so the reward
        // is paid once.
        screen = screen.restart();
        assertFalse(screen.texts().contains("Continued login"));
        assertEquals(1000, coins());
    }

    @Test
    public void eachHomeButtonOpensItsSceneAndBackReturns() {
        screen = Screen.start();
        screen.tap("onCloseBtnClick");
        // Each row pairs a home-menu handler name with the scene its button must open.
        Object[][] buttons = {
            {"onHallClick", RoomScene.class}, {"onSNGClick", SngScene.class},
            {"onMTTClick", TournamentScene.class}, {"bottomShopClicked", ShopScene.class},
            {"onVipClicked", VipShopScene.class}, {"onGirlClick", AvatarScene.class},
            {"bottomMissionClicked", MissionScene.class}, {"bottomActiveClicked", PromotionScene.class},
            {"bottomRankClicked", RankScene.class}, {"bottomGiftClicked", MoneyTreeScene.class},
        };
        for (Object[] button : buttons) {
            screen.tap((String) button[0]);
            screen.waitFor((Class<? extends Scene>) button[1]);
            // Back must reach the home scene again before the next tap, because find searches only
            // the running scene.
            screen.back();
            screen.waitFor(HomeScene.class);
        }
    }

    @Test
    public void quickStartSeatsThePlayerAtACashTableWithAiPlayers() {
        screen = Screen.start();
        GameScene game = screen.quickStart();
        screen.run(5);
        // At least the player and two AI players are seated.
        assertTrue(game.gameFlow.seats.size() >= 3);
        // The player's own seat must be one of the table's seat values.
        assertTrue(game.gameFlow.seats.indexOfValue(game.gameFlow.getUserSeat()) >= 0);
        assertTrue(screen.texts().contains("Blind:10/20"));
    }

    @Test
    public void quickStartFromTheHallPicksTheRoomThatSmallStacksCanAfford() {
        screen = Screen.start();
        // With only 250 coins the hall's quick start must still find a room, the 10/20 blind one.
        PlayerProfile.getInstance().updateCoinsAndTotals(250, -1, -1, -1, -1);
        screen.tap("onCloseBtnClick");
        screen.tap("onHallClick");
        screen.tap("onQuickStartClicked");
        screen.waitFor(GameScene.class);
        screen.run(3);
        // The scene's label texts are the failure message.
        assertTrue(screen.texts(), screen.texts().contains("Blind:10/20"));
    }

    @Test
    public void aBrokeVipIsGrantedTheBonusThatTheBustDialogShows() {
        screen = Screen.start();
        screen.tap("onCloseBtnClick");
        // Installed before the VIP shop opens, so the purchase below is answered paid.
        PaidBilling.install();
        screen.tap("onVipClicked");
        screen.tap("onBuyClick 1");
        // Zero coins makes the return home show the bust dialog with its bonus.
        PlayerProfile.getInstance().updateCoinsAndTotals(0, -1, -1, -1, -1);
        screen.back();
        screen.waitFor(HomeScene.class);
        screen.run(1);
        // The last label line, all digits, is the bonus shown; texts ending "\n5000\n" give 5000,
        // and any other ending leaves the whole text, which parseLong rejects.
        long shown = Long.parseLong(screen.texts().replaceAll("(?s).*\\n(\\d+)\\n$", "$1"));
        // A double tap is granted once: the second lands while the dialog fades out.
        screen.tap("onGetClicked", 2);
        assertTrue(shown > 0);
        // The coins equal one bonus, not two, from a start of zero.
        assertEquals(shown, coins());
    }

    @Test
    public void unpaidBuysGrantNothingAndSaySo() {
        screen = Screen.start();
        screen.tap("onCloseBtnClick");
        // Each row is the handlers tapped in order from home to one buy; the promotion row needs
        // three taps.
        String[][] buys = {
            {"bottomShopClicked", "onBuyClick 2"}, {"onVipClicked", "onBuyClick 1"},
            {"onGirlClick", "onBuyClicked 1"}, {"bottomActiveClicked", "onDetailClick 2", "onTeHuiClick"},
        };
        for (String[] buy : buys) {
            for (String handler : buy) {
                screen.tap(handler);
            }
            // Billing is not installed as paid here, so each buy fails with this toast.
            assertEquals("The purchase was not completed. Nothing was charged.", screen.toast());
            screen.back();
            screen.waitFor(HomeScene.class);
        }
        screen.tap("onQuickStartClick");
        screen.waitFor(GameScene.class);
        // The table takes no taps while its waiting layer covers it.
        screen.waitUntil(() -> screen.scene().getChildren().stream()
                .noneMatch(n -> n instanceof WaitingLayer && n.isVisible()));
        screen.tap("onShopClicked");
        screen.tap("onBuyClicked 1");
        assertEquals("The purchase was not completed. Nothing was charged.", screen.toast());

        // Coins, VIP and every avatar flag keep their start values.
        assertEquals(1000, coins());
        assertFalse(VipStatus.getInstance().isVip());
        for (boolean owned : AvatarState.getInstance().hasAvatar) {
            assertFalse(owned);
        }
    }

    @Test
    public void aPaidBuyGrantsWhatItSells() {
        screen = Screen.start();
        screen.tap("onCloseBtnClick");
        PaidBilling.install();
        screen.tap("onGirlClick");
        screen.tap("onBuyClicked 2");
        // Avatar 2 of the handler is index 1 of hasAvatar, whose index 0 is the default.
        assertTrue(AvatarState.getInstance().hasAvatar[1]);
        screen.tap("onUseClicked 2");
        screen.back();
        screen.tap("onVipClicked");
        screen.tap("onBuyClick 1");
        assertTrue(VipStatus.getInstance().isVip());

        // The avatar in use, chosen in the avatar shop or in the top bar's dialog, is kept.
        screen = screen.restart();
        // showAvatar holds the handler's number (2), not the array index, and outlives the
        // restart.
        assertEquals(2, AvatarState.getInstance().showAvatar);
        screen.tap("showAvatarDialog");
        // The default avatar is owned: it offers no buy, only use.
        assertNull(Screen.find(screen.scene(), "onBuyClick 0"));
        screen.tap("onUseClick 0");
        screen = screen.restart();
        assertEquals(0, AvatarState.getInstance().showAvatar);
    }

    @Test
    public void backOnTheHomeMenuAsksToQuitAndYesEndsTheGame() {
        screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.back();
        // describe includes the text of the showing dialog.
        assertTrue(screen.describe().contains("Quit the game?"));
        screen.click("Yes");
        assertTrue(screen.activity.isFinishing());
    }
}
