/*
 * Builds the table screen's base layer and owns its BetPanel. The layer holds a mirrored
 * background, a full-screen tap catcher, box, menu, shop and heart buttons, the blind caption, the
 * maker sprite and the looping girlAnim. onUpdate, scheduled in the constructor, ticks the
 * animations by hand and picks the closed or open box from MissionManager on each run. A heart tap
 * charges computeHeartReward against the user's chips and hands the seat to the pot layer.
 * showReward plays a one-shot animation and flies a heart sprite, which RewardCallback removes
 * once its action stops.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.game.GameType;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.scene.GameScene;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.ease.EaseOut;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class GameLayer extends Layer {
    /**
     * Placed only through moveMaker; initView adds it without setting a position.
     */
    Sprite makerSprite;
    Button heartButton;
    Label blindLabel;
    /**
     * Both sit at the same spot, and exactly one is visible, chosen by setBoxOpen or onUpdate.
     */
    Button boxClosedButton, boxOpenButton;
    GameScene table;
    public BetPanel betPanel;

    /**
     * rewardAnim is a child of this layer only while rewardPlaying is true. showReward creates it
     * and onUpdate removes it when it ends.
     */
    MWSprite rewardAnim;
    boolean rewardPlaying = false;

    /**
     * Loops without end and is hidden while rewardAnim plays.
     */
    MWSprite girlAnim;

    public GameLayer(GameScene table) {
        this.table = table;
        // The bet panel is added after initView's children, including the full-screen tap catcher.
        initView();
        betPanel = new BetPanel(this);
        betPanel.autoRelease();
        betPanel.setPosition(0, 0);
        betPanel.setAnchor(0, 0);
        addChild(betPanel);

        // Built from two textures with a loop count of -1, so it repeats forever.
        girlAnim = (MWSprite) MWSprite.make("anim/game_girl.anu", false, 0, (Texture2D) Texture2D.make("anim/game_girl.png").autoRelease(), (Texture2D) Texture2D.make("anim/game_girl2.png").autoRelease()).autoRelease();
        girlAnim.setPosition(getWidth() / 2 + 5, 636);
        girlAnim.setAnchor(0.5f, 0f);
        girlAnim.setLoopCount(-1);
        // Forced tick mode goes with the manual girlAnim.tick call in onUpdate.
        girlAnim.setForceTickMode(true);
        girlAnim.setUnitInterval(0.1f);
        addChild(girlAnim);
        // Schedules onUpdate(float), which drives both animations and the box state.
        schedule(new TargetSelector(this, "onUpdate(float)", new Object[]{0.1f}));
    }

    /**
     * The full-screen tap catcher is added right after the background, so every later control sits
     * above it.
     */
    private void initView() {
        setContentSize(1280, 720);
        Texture2D t = (Texture2D) Texture2D.make("img/game_bg.jpg").autoRelease();
        t.setAntiAlias(true);
        Sprite s = (Sprite) Sprite.make(t).autoRelease();
        s.setPosition(0, 0);
        s.setAnchor(0, 0);
        s.setDither(true);
        addChild(s);
        // The same texture again, placed at x equal to its own width and flipped in x, so the two
        // halves mirror each other.
        s = (Sprite) Sprite.make(t).autoRelease();
        s.setPosition(s.getWidth(), 0);
        s.setAnchor(0, 0);
        s.setFlipX(true);
        s.setDither(true);
        addChild(s);
        // Sized by autoFit to 1280 by 720 and wrapped in a button; taps on it reach onBgClick.
        s = (Sprite) ZwoptexManager.makeSprite("null.png").autoRelease();
        s.setContentSize(1280, 720);
        s.setAutoFit(true);
        Button b = Button.make(s, s, null, null, new TargetSelector(this, "onBgClick", null));
        b.autoRelease();
        b.setPosition(0, 0);
        b.setAnchor(0, 0);
        addChild(b);
        // The closed and open box buttons share position (1130, 100); the open one starts hidden.
        boxClosedButton = (Button) ZwoptexManager.makeButton("game_box.png", new TargetSelector(this, "onBoxClicked", null)).autoRelease();
        boxClosedButton.setPosition(1130, 100);
        boxClosedButton.setAnchor(0, 0);
        addChild(boxClosedButton);
        boxOpenButton = (Button) ZwoptexManager.makeButton("game_box_open.png", new TargetSelector(this, "onBoxClicked", null)).autoRelease();
        boxOpenButton.setPosition(1130, 100);
        boxOpenButton.setAnchor(0, 0);
        boxOpenButton.setVisible(false);
        addChild(boxOpenButton);
        Button menuButton = (Button) ZwoptexManager.makeButton("game_menu.png", new TargetSelector(this, "onMenuClicked", null)).autoRelease();
        menuButton.setPosition(25, 628);
        menuButton.setAnchor(0, 0);
        addChild(menuButton);

        // The selector targets the table, not this layer, so GameScene handles onShopClicked.
        Button shopButton = (Button) ZwoptexManager.makeButton("game_shop.png", new TargetSelector(table, "onShopClicked", null)).autoRelease();
        shopButton.setPosition(1171, 622);
        shopButton.setAnchor(0, 0);
        addChild(shopButton);

        blindLabel = Label.make("");
        blindLabel.autoRelease();
        // Centred at (640, 297) and drawn at alpha 90.
        blindLabel.setPosition(640, 300 - 3);
        blindLabel.setAnchor(0.5f, 0.5f);
        blindLabel.setAlpha(90);
        blindLabel.setFontSize(24);
        // Filled from GameConfig.minBlind in the persons variant before it is added.
        updateBlindLabel(GameConfig.minBlind, true);
        addChild(blindLabel);

        heartButton = (Button) ZwoptexManager.makeButton("game_reward.png", new TargetSelector(this, "onHeartClick", null)).autoRelease();
        heartButton.setClickScale(1.2f);
        heartButton.setPosition(555, 663);
        heartButton.setAnchor(0.5f, 0.5f);
        addChild(heartButton);

        makerSprite = (Sprite) ZwoptexManager.makeSprite("game_maker.png").autoRelease();
        makerSprite.setAnchor(0.5f, 0.5f);
        addChild(makerSprite);
    }

    /**
     * Creates a fresh one-shot animation at girlAnim's spot. A new one is needed per reward
     * because onUpdate removes the old one when it ends.
     */
    private void initRewardAnim() {
        rewardAnim = (MWSprite) MWSprite.make("anim/game_reward.anu", false, 0, (Texture2D) Texture2D.make("anim/game_girl.png").autoRelease(), (Texture2D) Texture2D.make("anim/game_girl3.png").autoRelease(), (Texture2D) Texture2D.make("anim/game_girl4.png").autoRelease()).autoRelease();
        rewardAnim.setPosition(getWidth() / 2 + 5, 636);
        rewardAnim.setAnchor(0.5f, 0f);
        // Plays once, at half girlAnim's unit interval (0.05 s against 0.1 s).
        rewardAnim.setLoopCount(1);
        rewardAnim.setForceTickMode(true);
        rewardAnim.setUnitInterval(0.05f);
        addChild(rewardAnim);
    }

    /**
     * Adds a heart sprite to the table, not to this layer, at the source point. Over 1 s it moves
     * to the destination. From 0.6 s it grows from scale 0.3 to 1.3 and fades to alpha 100 in 0.3
     * s, so both finish at 0.9 s, before the move ends.
     */
    private void flyHeart(float srcX, float srcY, float destX, float destY) {
        Sprite heart = (Sprite) ZwoptexManager.makeSprite("game_heart.png").autoRelease();
        heart.setAnchor(0.5f, 0.5f);
        heart.setPosition(srcX, srcY);
        heart.autoRelease(true);
        heart.setScale(0.3f);
        heart.setAlpha(255);
        table.addChild(heart);
        Spawn action = (Spawn) Spawn.make((MoveTo) MoveTo.make(1f, srcX, srcY, destX, destY).autoRelease(),
                (Sequence) Sequence.make((DelayTime) DelayTime.make(0.6f).autoRelease(),
                        (Spawn) Spawn.make((ScaleTo) ScaleTo.make(0.3f, heart.getScale(), 1.3f).autoRelease(),
                                (FadeTo) FadeTo.make(0.3f, heart.getAlpha(), 100, true).autoRelease()
                        ).autoRelease()
                ).autoRelease()
        ).autoRelease();
        // The whole Spawn is eased out with rate 5.
        EaseOut ease = (EaseOut) EaseOut.make(action, 5.0f);
        ease.autoRelease();
        heart.runAction(ease);
        // The callback removes the sprite from the table when the action stops.
        action.setCallback(new RewardCallback(this, heart));
    }

    // Cost of sending a heart, depending on the game type and the table's stakes
    private int computeHeartReward() {
        // The default of 500 is kept for CG tables with maxBuyIn of 200000 or more, for SNG
        // tierIndex 4 or 5, and never for other game types.
        int r = 500;
        // The result is always one of 10, 20, 50, 100, 200 or 500.
        if (GameConfig.currentGameType == GameType.CG) {
            if (GameConfig.maxBuyIn < 200000L) {
                // For example, maxBuyIn 50000 gives 100, maxBuyIn 999 gives 10, and maxBuyIn
                // 150000 gives 200.
                r = (GameConfig.maxBuyIn >= 100000L ? 200 : (GameConfig.maxBuyIn >= 10000L ? 100 : (GameConfig.maxBuyIn >= 1000L ? 50 : 10)));
            }
        } else if (GameConfig.currentGameType == GameType.SNG) {
            switch (GameConfig.tierIndex) {
                case 0: r = 20; break;
                case 1: r = 50; break;
                case 2: r = 100; break;
                case 3: r = 200; break;
                case 4:
                case 5: break;
                default: r = 100; break;
            }
        } else if (GameConfig.currentGameType == GameType.MTT) {
            // MTT cycles through four costs. For example, mttLevelIndex 6 gives 6 % 4 = 2, so the cost
            // is 100. A negative mttLevelIndex gives a negative remainder and falls to the default of
            // 100.
            switch (GameConfig.mttLevelIndex % 4) {
                case 0: r = 20; break;
                case 1: r = 50; break;
                case 2: r = 100; break;
                case 3: r = 200; break;
                default: r = 100; break;
            }
        } else {
            r = 100;
        }
        return r;
    }

    /**
     * A reward animation starts only when none is playing; a second call during playback keeps the
     * running one. The heart still flies on every call, from (646, 663), and girlAnim stays hidden
     * until onUpdate sees rewardAnim end.
     */
    public void showReward(float destX, float destY) {
        if (!rewardPlaying) {
            initRewardAnim();
            rewardPlaying = true;
        }
        flyHeart(644 + 2, 663, destX, destY);
        girlAnim.setVisible(false);
    }

    /**
     * Equal start and end places the sprite at once. Otherwise it moves over 0.8 s, starting from
     * fromX and fromY rather than its current spot.
     */
    public void moveMaker(float fromX, float fromY, float destX, float destY) {
        if (fromX == destX && fromY == destY) {
            makerSprite.setPosition(fromX, fromY);
        } else {
            MoveTo t = (MoveTo) MoveTo.make(0.8f, fromX, fromY, destX, destY).autoRelease();
            makerSprite.runAction(t);
        }
    }

    /**
     * The tag goes to potLayer.showChipPile; onHeartClick passes the user's seatId. Recomputing
     * the cost here keeps the stored value current whichever caller runs it.
     */
    public void submitBet(int tag) {
        // The heart cost is stored in GameConfig.heartCost before the chip pile is shown.
        GameConfig.heartCost = computeHeartReward();
        table.potLayer.showChipPile(tag);
    }

    /**
     * The small blind is minBlind / 2 and the ante minBlind / 10, both by integer division. For
     * example, minBlind 1000 gives 500 and 1000 with ante 100, and minBlind 25 gives 12 and 25
     * with ante 2.
     */
    public void updateBlindLabel(long minBlind, boolean persons, boolean... hints) {
        String minStr = NumberFormatter.formatWithCommas(minBlind);
        String halfMinStr = NumberFormatter.formatWithCommas(minBlind / 2);
        String anteStr = NumberFormatter.formatWithCommas(minBlind / 10);
        // Only the count of hints matters. Passing any value, even false, selects the ante caption
        // and ignores persons.
        if (hints == null || hints.length == 0) {
            if (persons) {
                blindLabel.setText(new StringBuilder().append(GameConfig.tableName).append("(").append(GameConfig.defaultPlayers).append(" persons)      ").append("Blind:").append(halfMinStr).append("/").append(minStr).toString());
            } else {
                blindLabel.setText(new StringBuilder().append(GameConfig.tableName).append("      ").append("Blind:").append(halfMinStr).append("/").append(minStr).toString());
            }
        } else {
            blindLabel.setText(new StringBuilder().append(GameConfig.tableName).append("      ").append("Blind:").append(halfMinStr).append("/").append(minStr).append("(Ante:").append(anteStr).append(")").toString());
        }
    }

    /**
     * Forwards to the bet panel, which needs a seat before it is shown or tapped.
     */
    public void setRound(TablePlayer player) {
        betPanel.setRound(player);
    }

    /**
     * onUpdate overwrites this choice on its next run, using MissionManager.
     */
    public void setBoxOpen(boolean b) {
        boxOpenButton.setVisible(b);
        boxClosedButton.setVisible(!b);
    }

    /**
     * Taps on empty table space close open layers with -1, the same argument the bet panel passes.
     */
    public Constants onBgClick() {
        table.closeLayers(-1);
        return null;
    }

    /**
     * The closed and open box buttons both route here.
     */
    public Constants onBoxClicked() {
        table.toggleMenu();
        return null;
    }

    /**
     * Charges only when the user can afford the cost; otherwise nothing happens. For example, a
     * cost of 200 with 150 chips does nothing, while 1000 chips leave 800 and the seat is
     * submitted.
     */
    public Constants onHeartClick() {
        GameConfig.heartCost = computeHeartReward();
        if (GameConfig.heartCost <= table.gameFlow.getUserSeat().chips.chips) {
            table.gameFlow.getUserSeat().chips.chips -= (long) GameConfig.heartCost;
            // The tip then flies from the user's seat to the dealer, as an AI seat's tip does.
            submitBet(table.gameFlow.getUserSeat().seatId);
        }
        return null;
    }

    public Constants onMenuClicked() {
        table.showSettingsLayer();
        return null;
    }

    /**
     * girlAnim ticks on every run, even while hidden.
     */
    public Constants onUpdate(float dt) {
        girlAnim.tick(dt);
        if (rewardPlaying) {
            // The end check comes before the tick, and removal frees the slot, so the next
            // showReward builds a new animation.
            if (rewardAnim.isAnimationEnded()) {
                rewardPlaying = false;
                girlAnim.setVisible(true);
                removeChild(rewardAnim, true);
            } else {
                rewardAnim.tick(dt);
            }
        }

        // Re-read on every run, so hasClaimableReward decides which box button shows.
        boolean hasReward = MissionManager.getInstance().hasClaimableReward();
        boxClosedButton.setVisible(!hasReward);
        boxOpenButton.setVisible(hasReward);

        return null;
    }
}
