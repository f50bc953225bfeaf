/*
 * Shows the sign-up confirmation for one sit-and-go tier over a full-screen 1280 by 720 cover. The
 * tier index picks payouts, buy-in and name from SngTable, and the player's coin balance comes
 * from PlayerProfile. Tapping the cover or cancel fades the dialog out once. Signing up either
 * sends a player who lacks coins to the shop, or writes the tier's settings into GameConfig,
 * deducts the fee and switches to the game scene.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.MainActivity;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.game.GameType;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.config.SngTable;
import com.solnefen.texasholdem.scene.SceneId;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.scene.SngScene;
import com.solnefen.texasholdem.util.ActionEffects;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.util.RandomUtil;
import com.solnefen.texasholdem.assets.SoundManager;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * SNG Sign Dialog
 */
public class SngSignDialog extends Layer {
    Button dialogPanel;
    SngScene owner;
    /**
     * Row into SngTable's arrays. It must be valid for sngPayoutTiers, sngBuyIns and sngNames.
     */
    int index;
    Button backgroundButton;
    /**
     * Set on the first dismiss so that repeated taps during the fade do not start a second
     * fadeOutRemove.
     */
    boolean dismissing = false;

    public SngSignDialog(SngScene owner, int index) {
        this.index = index;
        this.owner = owner;

        setContentSize(1280, 720);
        Sprite backgroundSprite = (Sprite) ZwoptexManager.makeSprite("cover.png").autoRelease();
        backgroundSprite.setContentSize(1280, 720);
        backgroundSprite.setAutoFit(true);
        // The cover itself is a button, so a tap anywhere outside the panel dismisses the dialog.
        backgroundButton = (Button) Button.make(backgroundSprite, null, null, null, new TargetSelector(
                this, "onBackgroundClicked", null)).autoRelease();
        backgroundButton.setContentSize(1280, 720);
        backgroundButton.setPosition(0, 0);
        backgroundButton.setAnchor(0, 0);
        addChild(backgroundButton);
        Sprite dialogSprite = (Sprite) ZwoptexManager.makeSprite("sng_sign_dialog_bg.png").autoRelease();

        // The panel is also a button. Its handler, dialogBgClick, does nothing, and it has touch
        // priority 1 like its child buttons.
        dialogPanel = Button.make(dialogSprite, dialogSprite, null, null, new TargetSelector(
                this, "dialogBgClick", null));
        dialogPanel.autoRelease();
        dialogPanel.setPosition(getWidth() / 2, getHeight() / 2);
        dialogPanel.setAnchor(0.5f, 0.5f);
        dialogPanel.setTouchPriority(1);
        addChild(dialogPanel);

        Button confirmButton = ZwoptexManager.makeButton("sng_sign_normal.png",
                new TargetSelector(this, "onSignClicked", null));
        confirmButton.autoRelease();
        confirmButton.setPosition(214, 74);
        confirmButton.setAnchor(0.5f, 0.5f);
        confirmButton.setTouchPriority(1);
        dialogPanel.addChild(confirmButton);

        Button cancelButton = ZwoptexManager.makeButton("sng_cancel_normal.png",
                new TargetSelector(this, "onCancelClicked", null));
        cancelButton.autoRelease();
        cancelButton.setPosition(590, 74);
        cancelButton.setAnchor(0.5f, 0.5f);
        cancelButton.setTouchPriority(1);
        dialogPanel.addChild(cancelButton);

        // labels 
        Label prizeLabel1 = Label.make(NumberFormatter.formatCompact(SngTable.sngPayoutTiers[index][0]));
        prizeLabel1.autoRelease();
        prizeLabel1.setFontSize(30);
        prizeLabel1.setPosition(230, 370);
        prizeLabel1.setAnchor(0, 0.5f);
        prizeLabel1.setColor(WYColor3B.make(255, 192, 0));
        dialogPanel.addChild(prizeLabel1);

        Label prizeLabel2 = Label.make(NumberFormatter.formatCompact(SngTable.sngPayoutTiers[index][1]));
        prizeLabel2.autoRelease();
        prizeLabel2.setFontSize(30);
        prizeLabel2.setPosition(588, 370);
        prizeLabel2.setAnchor(0, 0.5f);
        prizeLabel2.setColor(WYColor3B.make(255, 192, 0));
        dialogPanel.addChild(prizeLabel2);

        Label buyInLabel = Label.make(NumberFormatter.formatCompact(SngTable.sngBuyIns[index]));
        buyInLabel.autoRelease();
        buyInLabel.setFontSize(28);
        buyInLabel.setPosition(261, 248);
        buyInLabel.setAnchor(0, 0.5f);
        dialogPanel.addChild(buyInLabel);

        // Shown as one tenth of the buy-in, the same as the extra 10% that onSignClicked charges.
        // A buy-in of 1000 shows 100.
        Label updateStackLabel = Label
                .make(NumberFormatter.formatCompact(SngTable.sngBuyIns[index] / 10));
        updateStackLabel.autoRelease();
        updateStackLabel.setFontSize(28);
        updateStackLabel.setPosition(643, 248);
        updateStackLabel.setAnchor(0, 0.5f);
        dialogPanel.addChild(updateStackLabel);

        // The balance is read once when the dialog is built and is not refreshed while it stays
        // open.
        Label coinLabel = Label.make(NumberFormatter.formatCompact(PlayerProfile.getInstance().getCoin()));
        coinLabel.autoRelease();
        coinLabel.setFontSize(28);
        coinLabel.setPosition(490, 172);
        coinLabel.setAnchor(0, 0.5f);
        dialogPanel.addChild(coinLabel);

        // These starting alpha and scale values are handed to fadeInScale as its alpha and scale
        // arguments.
        dialogPanel.setAlpha(150);
        dialogPanel.setScale(0.93f);
        ActionEffects.fadeInScale(dialogPanel, dialogPanel.getAlpha(), dialogPanel.getScale());
        SoundManager.playEffect("sound/dialog.ogg");
    }

    public Constants dialogBgClick() {
        return null;
    }

    /**
     * Passes the panel, the cover, this layer and owner to fadeOutRemove with no extra callbacks.
     * Only the first call has any effect.
     */
    public Constants onBackgroundClicked() {
        if (!dismissing) {
            dismissing = true;
            ActionEffects.fadeOutRemove(dialogPanel, backgroundButton, this, owner, new Action.Callback[0]);
        }
        return null;
    }

    /**
     * Cancel uses the same dismiss path as the cover, including the dismissing guard.
     */
    public Constants onCancelClicked() {
        onBackgroundClicked();
        return null;
    }

    public Constants onSignClicked() {
        long currentCash = PlayerProfile.getInstance().getCoin();

        // The fee is the buy-in plus 10%, compared as a float. With a buy-in of 1000, a balance of
        // 1099 goes to the shop and 1100 is allowed.
        if (currentCash < SngTable.sngBuyIns[index] * 1.1f) {
            // Toast
            MainActivity activity = (MainActivity) Director.getInstance().getContext();
            activity.showToast("Coin shortage, please purchase!");

            // After the toast the player goes straight to the shop. No coins or GameConfig values
            // change on this path.
            SceneManager.getInstance().gotoScene(SceneId.shop);
        } else {
            // All tier settings go into the static GameConfig before the coins are deducted and
            // the scene changes. The starting stack is a fixed 5000 whatever the tier.
            GameConfig.tierIndex = index;
            GameConfig.tournamentStack = 5000;
            GameConfig.buyInPrice = SngTable.sngBuyIns[index];
            GameConfig.currentGameType = GameType.SNG;
            GameConfig.sngRoomIndex = index;
            GameConfig.defaultPlayers = 7;
            // The starting player count is random, between 2 and the default of 7, with the
            // endpoints as RandomUtil defines them.
            GameConfig.initialPlayers = RandomUtil.nextIntInRange(2, GameConfig.defaultPlayers);
            // Both blind fields take the first entry of sngTimeLimits, whatever the tier.
            GameConfig.minBlind = SngTable.sngTimeLimits[0];
            GameConfig.maxBlind = SngTable.sngTimeLimits[0];
            GameConfig.tableName = SngTable.sngNames[index];
            // The fee is truncated to long before the subtraction. For example, 5000 coins and a
            // stack of 1000 leave 3900.
            long remaining = currentCash - (long) (SngTable.sngBuyIns[index] * 1.1f);
            // Passes the reduced balance as the new coin total, with -1 in the four remaining
            // arguments.
            PlayerProfile.getInstance().updateCoinsAndTotals(remaining, -1, -1, -1, -1);
            SceneManager.getInstance().gotoScene(SceneId.game);
        }
        return null;
    }
}
