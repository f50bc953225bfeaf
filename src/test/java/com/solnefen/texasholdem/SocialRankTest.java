/*
 * Robolectric tests of the game's rank scene, run with the StandIn server rule: ten accounts
 * report coins before the game starts, and then the game's own login and report must bring the
 * count to eleven. With the server stopped, the scene shows a local ranking instead. The @After
 * step stops the screen and logs out, so the next test starts with no account.
 */
package com.solnefen.texasholdem;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.Sdk;
import com.elmetia.server.StandIn;
import com.solnefen.texasholdem.scene.RankScene;
import com.solnefen.texasholdem.social.ElmeTiaManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocialRankTest {
    @Rule
    public final StandIn server = new StandIn();
    Screen screen;

    @After
    public void end() {
        screen.stop();
        KTAccountManager.logout();
    }

    @Test
    public void theHomeMenuLogsInReportsAndTheRankSceneShowsTheLeaderboard() throws Exception {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ElmeTia.init(other, "texasholdem", "texasholdem");
        // Player i reports i×10,000 coins, so player10 tops the board with 100,000, shown with a
        // thousands separator.
        for (int i = 1; i <= 10; i++) {
            Sdk.login("player" + i);
            Sdk.report(i * 10000, "coins");
        }
        // Logging out here lets the game log in as its own, eleventh player.
        KTAccountManager.logout();

        screen = Screen.start();
        // The game reports its player's coins and reads the leaderboard with them.
        screen.waitUntil(() -> ElmeTiaManager.getInstance().totalCount == 11);
        assertTrue(ElmeTiaManager.getInstance().loggedIn);
        screen.tap("onCloseBtnClick");
        screen.tap("bottomRankClicked");
        screen.waitFor(RankScene.class);
        String texts = screen.texts();
        assertTrue(texts, texts.contains("No.11"));
        assertTrue(texts, texts.contains("player10") && texts.contains("100,000"));
    }

    @Test
    public void withoutTheServerTheRankSceneShowsTheLocalRanking() {
        // Stopping the server before the game starts means no leaderboard can be read.
        server.stop();
        screen = Screen.start();
        screen.tap("onCloseBtnClick");
        screen.tap("bottomRankClicked");
        screen.waitFor(RankScene.class);
        assertTrue(screen.texts().contains("Guest426690"));
    }
}
