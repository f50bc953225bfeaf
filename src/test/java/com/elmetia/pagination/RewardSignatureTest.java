/*
 * Checks that a reward reply is accepted only while it still matches its signature. An operator
 * message carrying two rewards is sent to player1, and player1 claims it through
 * game/message/reward. GameRewardsPagination parses the reply, and its isRewarded must be true for
 * the unaltered reply under the game's secret. Each altered copy changes one field, either in a
 * reward or at the top level, and must fail. Initialising again with another secret must also make
 * the unaltered reply fail.
 */
package com.elmetia.pagination;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elmetia.login.LoginManager;
import com.elmetia.open.ElmeTia;
import com.elmetia.open.KTAccountManager;
import com.elmetia.open.KTRewardItem;
import com.elmetia.open.Sdk;
import com.elmetia.server.Player;
import com.elmetia.server.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK takes a reward only with the server's signature, made with the game's secret. */
@RunWith(RobolectricTestRunner.class)
public class RewardSignatureTest {
    @Rule
    public final StandIn server = new StandIn();

    @After
    public void end() {
        KTAccountManager.logout();
    }

    /**
     * Parses a reply into a new pagination each time, so every check reads its own object; null is
     * passed as fromJSON's second argument.
     */
    static GameRewardsPagination read(JSONObject reply) {
        GameRewardsPagination rewards = new GameRewardsPagination("rewards", KTRewardItem.class);
        rewards.fromJSON(reply, null);
        return rewards;
    }

    /**
     * Copies through toString, so the original reply stays unchanged for the later checks. A
     * reward of -1 edits the top level, and an index edits that entry of the rewards array; e.g.
     * altered(reply, "value", "5000", 0) turns the first reward's 500 into 5000.
     */
    static JSONObject altered(JSONObject reply, String key, Object value, int reward) throws Exception {
        JSONObject copy = new JSONObject(reply.toString());
        (reward < 0 ? copy : copy.getJSONArray("rewards").getJSONObject(reward)).put(key, value);
        return copy;
    }

    @Test
    public void theSignatureHoldsForThisMessageTheseRewardsAndTheGamesSecretOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialised with the same secret that Sdk.admin sends as app_secret.
        ElmeTia.init(activity, "texasholdem", "texasholdem");
        Sdk.login("player1");
        String id = Sdk.admin("admin/message/add", "login_user_id", "player1", "type", "reward", "title", "Gift",
                "content", "Coins and gems", "rewards", "[{\"type_id\":\"coins\",\"value\":\"500\"},"
                        + "{\"type_id\":\"gems\",\"value\":\"2\"}]").getString("id");
        // Claims the message by the id from the admin reply, with the logged-in user's token.
        JSONObject reply = Player.call("game/message/reward", "user_token", LoginManager.getCurrentUser().userToken,
                "msg_id", id);
        // The reply text is the failure message, so a failed check shows what the server sent.
        assertTrue(reply.toString(), read(reply).isRewarded());

        assertFalse(read(altered(reply, "value", "5000", 0)).isRewarded());
        assertFalse(read(altered(reply, "type_id", "chips", 1)).isRewarded());
        assertFalse(read(altered(reply, "msg_id", "999", -1)).isRewarded());
        assertFalse(read(altered(reply, "signature", "", -1)).isRewarded());

        // The same unaltered reply now fails, because reading it uses the secret from the latest
        // init.
        ElmeTia.init(activity, "texasholdem", "another-secret");
        assertFalse(read(reply).isRewarded());
    }
}
