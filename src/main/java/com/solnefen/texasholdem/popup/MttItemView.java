/*
 * Displays one tournament card and runs that entry's countdown, its simulated sign-ups and its
 * automatic start. The constructor lays out the card from the MttEntry, then schedules onUpdate
 * every second and onMin5Update at a random 4–8 second interval; it calls both once right away so
 * the labels are filled before the first tick. Signing and retiring move buy-in × 1.1 coins in
 * PlayerProfile and save the entry through MttManager. Once a signed entry has less than 30 s
 * left, scheduleEntry stops the countdown, shows the controller's overlay and, after a short
 * random delay, entryGame fills the static GameConfig and opens the game scene.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.game.GameType;
import com.solnefen.texasholdem.cache.MttEntry;
import com.solnefen.texasholdem.cache.MttManager;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.game.config.BlindTable;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.util.RandomUtil;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.scene.SceneId;
import com.solnefen.texasholdem.scene.TournamentScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Card for one tournament entry. It shows the player count, a countdown, three prizes and the fee.
 * Exactly one of the sign and retire buttons is visible, following tournament.signed.
 */
public class MttItemView extends Node {

    /**
     * Picks how widely onMin5Update lets the sign-up count drift; 0 and 1 allow the larger steps.
     */
    int tier;
    public MttEntry tournament;
    Sprite coinSprite;
    Label millionLabel, chipsLabel, timeLabel, prizeOneLabel, prizeTwoLabel,
            prizeThreeLabel, entryFeeLabel;
    Button signButton, retireButton;
    /**
     * 15 minutes is 900,000 ms and 30 seconds is 30,000 ms; onUpdate compares the remaining time
     * against both.
     */
    long warnThresholdMillis = 1000 * 60 * 15, urgentThresholdMillis = 1000 * 30;
    TargetSelector updateSelector;
    /**
     * Only durations below the 15-minute threshold are formatted, so the minutes field never needs
     * to pass 59. They are formatted in UTC, so the local zone's offset does not shift them.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
    Date date = new Date();
    TournamentScene controller;

    public MttItemView(Sprite whiteSpace, TournamentScene controller,
            MttEntry tournament, int tier) {
        this.controller = controller;
        this.tournament = tournament;
        this.tier = tier;
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        setContentSize(350, 500);
        Sprite backBG = (Sprite) ZwoptexManager.makeSprite("mtt_item_bg.png")
                .autoRelease();
        backBG.setPosition(getWidth() / 2, getHeight() / 2);
        backBG.setAnchor(0.5f, 0.5f);
        addChild(backBG);

        // Blind levels 1 and 2 have their own coin image, and every level from 3 up shares
        // mtt_coin3.png. Level 5, for example, loads mtt_coin3.png and scales it by 0.78.
        if (tournament.blindLevel >= 3) {
            coinSprite = (Sprite) ZwoptexManager.makeSprite("mtt_coin3.png")
                    .autoRelease();
        } else {
            coinSprite = (Sprite) ZwoptexManager.makeSprite(
                    "mtt_coin" + tournament.blindLevel + ".png").autoRelease();
        }
        coinSprite.setAnchor(0, 0);
        if (tournament.blindLevel >= 3) {
            coinSprite.setScale(0.78f);
            coinSprite.setPosition(-16, 395);
        } else if (tournament.blindLevel == 1) {
            coinSprite.setPosition(-10, 407);
            coinSprite.setScale(0.9f);
        } else {
            coinSprite.setPosition(-10, 401);
            coinSprite.setScale(0.9f);
        }
        addChild(coinSprite);

        millionLabel = Label.make(tournament.label + "million");
        millionLabel.autoRelease();
        millionLabel.setPosition(129, 347);
        millionLabel.setAnchor(1.0f, 0.5f);
        millionLabel.setColor(WYColor3B.make(255, 255, 255));
        millionLabel.setFontSize(24);
        backBG.addChild(millionLabel);

        chipsLabel = Label.make(tournament.signedUpPlayers + "");
        chipsLabel.autoRelease();
        chipsLabel.setPosition(57, 306);
        chipsLabel.setColor(WYColor3B.make(255, 255, 255));
        chipsLabel.setFontSize(26);
        chipsLabel.setAnchor(0.0f, 0.5f);
        backBG.addChild(chipsLabel);

        timeLabel = Label.make(tournament.startTime);
        timeLabel.autoRelease();
        timeLabel.setPosition(196, 306);
        timeLabel.setAnchor(0f, 0.5f);
        timeLabel.setFontSize(26);
        timeLabel.setColor(WYColor3B.make(78, 250, 4));
        backBG.addChild(timeLabel);

        // Multiplying by the long literal 10000L does the arithmetic in long. A prize of 50 is
        // shown as 500000 before comma grouping.
        prizeOneLabel = Label.make(NumberFormatter.formatWithCommas(tournament.scheduleFirst * 10000L));
        prizeOneLabel.autoRelease();
        prizeOneLabel.setPosition(92, 247);
        prizeOneLabel.setColor(WYColor3B.make(255, 255, 255));
        prizeOneLabel.setFontSize(32);
        prizeOneLabel.setAnchor(0, 0.5f);
        backBG.addChild(prizeOneLabel);

        prizeTwoLabel = Label.make(NumberFormatter.formatWithCommas(tournament.scheduleSecond * 10000L));
        prizeTwoLabel.autoRelease();
        prizeTwoLabel.setPosition(92, 198);
        prizeTwoLabel.setAnchor(0, 0.5f);
        prizeTwoLabel.setColor(WYColor3B.make(255, 255, 255));
        prizeTwoLabel.setFontSize(32);
        backBG.addChild(prizeTwoLabel);

        prizeThreeLabel = Label.make(NumberFormatter.formatWithCommas(tournament.scheduleThird * 10000L));
        prizeThreeLabel.autoRelease();
        prizeThreeLabel.setPosition(92, 145);
        prizeThreeLabel.setAnchor(0, 0.5f);
        prizeThreeLabel.setColor(WYColor3B.make(255, 255, 255));
        prizeThreeLabel.setFontSize(32);
        backBG.addChild(prizeThreeLabel);

        // The displayed fee is truncated to int after the 10% surcharge, so a buy-in of 1000 shows
        // 1100.
        entryFeeLabel = Label.make((int) (tournament.buyIn * 1.1f) + "");
        entryFeeLabel.autoRelease();
        entryFeeLabel.setPosition(176, 91);
        entryFeeLabel.setAnchor(0f, 0.5f);
        entryFeeLabel.setColor(WYColor3B.make(255, 191, 0));
        entryFeeLabel.setFontSize(22);
        backBG.addChild(entryFeeLabel);

        signButton = ZwoptexManager
                .makeButton("mtt_sign_normal.png",
                        new TargetSelector(this, "onSignClick", null));
        signButton.autoRelease();
        // Both buttons sit at the same spot, so the visibility flags below decide which one the
        // player sees and can press.
        signButton.setPosition(backBG.getWidth() / 2, 15);
        signButton.setAnchor(0.5f, 0f);
        backBG.addChild(signButton);

        retireButton = ZwoptexManager.makeButton("mtt_retire.png",
                new TargetSelector(this, "onRetireClick", null));
        retireButton.autoRelease();
        retireButton.setPosition(backBG.getWidth() / 2, 15);
        retireButton.setAnchor(0.5f, 0f);
        backBG.addChild(retireButton);

        signButton.setVisible(!tournament.signed);
        retireButton.setVisible(tournament.signed);

        updateSelector = new TargetSelector(this, "onUpdate(float)",
                new Object[] { 1 });
        schedule(updateSelector, 1);

        TargetSelector mmSelector = new TargetSelector(this,
                "onMin5Update(float)", new Object[] { 1 });
        schedule(mmSelector, RandomUtil.nextFloatInRange(4f, 8f));// 调整时机

        onMin5Update(0);

        // and trigger immediately
        onUpdate(0);
    }

    /**
     * Reuses the one shared Date and formatter on every tick. With the UTC zone, 125,000 ms
     * becomes "02:05".
     */
    private String formatTime(long time) {
        date.setTime(time);
        return timeFormat.format(date);
    }

    private void scheduleEntry() {
        // Stopping the one-second tick here keeps onUpdate from scheduling entry again while the
        // delay runs.
        unschedule(updateSelector);
        controller.setOverlayShown(true);

        TargetSelector entrySelector = new TargetSelector(this,
                "entryGame(float)", new Object[] { 1 });
        // Fires once, 0.8–3.5 s later, with the overlay shown until entryGame hides it.
        scheduleOnce(entrySelector, RandomUtil.nextFloatInRange(0.8f, 3.5f));
    }

    public Constants entryGame(float delta) {
        // go to mtt!
        controller.setOverlayShown(false);

        // Marks the entry finished and joined and saves it; onUpdate only schedules entry for
        // entries that are not yet finished.
        tournament.finished = true;
        tournament.joined = true;
        MttManager.getInstance().saveEntry(tournament);

        // set up game configuration
        GameConfig.tierIndex = 0;
        GameConfig.tournamentStack = 5000L;
        GameConfig.buyInPrice = BlindTable.buyIns[tournament.mttIndex];
        // Blind levels start at 1 and this index starts at 0, so level 1 maps to index 0.
        GameConfig.mttLevelIndex = tournament.blindLevel - 1;
        GameConfig.currentGameType = GameType.MTT;
        GameConfig.defaultPlayers = 7;
        GameConfig.initialPlayers = 7;
        GameConfig.minBlind = BlindTable.prizeAmounts[0];
        GameConfig.tableName = tournament.label + " million Coin Medal Match ";
        // The simulated sign-up count becomes the game's remaining-player figure.
        GameConfig.remainingPlayers = tournament.signedUpPlayers;
        SceneManager.getInstance().gotoScene(SceneId.game);
        return null;
    }

    public Constants onMin5Update(float delta) {
        switch (tier) {
        case 0:
            tournament.signedUpPlayers += RandomUtil.nextIntInRange(-2, 6);
            break;
        case 1:
            tournament.signedUpPlayers += RandomUtil.nextIntInRange(-2, 5);
            break;
        case 2:
            tournament.signedUpPlayers += RandomUtil.nextIntInRange(-1, 3);
            break;
        default:
            tournament.signedUpPlayers += RandomUtil.nextIntInRange(-1, 3);
            break;
        }
        // Clamps the count to between one hundredth of the stake value and the full value,
        // checking the ceiling first. A stake value of 300 keeps the count within 3..300.
        if (tournament.signedUpPlayers > BlindTable.stakes[tournament.mttIndex]) {
            tournament.signedUpPlayers = BlindTable.stakes[tournament.mttIndex];
        }
        if (tournament.signedUpPlayers < BlindTable.stakes[tournament.mttIndex] / 100) {
            tournament.signedUpPlayers = BlindTable.stakes[tournament.mttIndex] / 100;
        }
        // The label is rewritten even when clamping leaves the count unchanged.
        chipsLabel.setText(tournament.signedUpPlayers + "");
        return null;
    }

    /**
     * Refunds the same buy-in × 1.1 that onSignClick charges, e.g. 1000 returns 1100. The fee
     * is truncated to long before it is added.
     */
    public Constants onRetireClick() {
        // The refund is added to the balance read here and written back in full with
        // updateCoinsAndTotals.
        long current = PlayerProfile.getInstance().getCoin();
        tournament.signed = false;
        current += (long) (BlindTable.buyIns[tournament.mttIndex] * 1.1f);
        PlayerProfile.getInstance().updateCoinsAndTotals(current, -1, -1, -1,
                -1);
        MttManager.getInstance().saveEntry(tournament);
        signButton.setVisible(true);
        retireButton.setVisible(false);
        return null;
    }

    public Constants onSignClick() {
        long current = PlayerProfile.getInstance().getCoin();
        // Compares against the unrounded float cost. With a 1000 buy-in, a player holding 1099
        // coins is sent to the shop and nothing is charged.
        if (current < BlindTable.buyIns[tournament.mttIndex] * 1.1f) {
            // send to shop
            SceneManager.getInstance().gotoScene(SceneId.shop);
        } else {
            // The other four arguments are -1, the same as in onRetireClick.
            tournament.signed = true;
            // The float amount is truncated to long before the subtraction, matching the refund
            // in onRetireClick.
            current -= (long) (BlindTable.buyIns[tournament.mttIndex] * 1.1f);
            PlayerProfile.getInstance().updateCoinsAndTotals(current, -1, -1,
                    -1, -1);
            MttManager.getInstance().saveEntry(tournament);
            signButton.setVisible(false);
            retireButton.setVisible(true);
        }
        return null;
    }

    /**
     * diffTime is the time left until this tournament starts. Once it is negative the expired
     * entries are removed and the scene reloads. Beyond 15 minutes the label keeps
     * tournament.startTime.
     */
    public Constants onUpdate(float delta) {
        // The start moment is MttManager's shared startTime plus this entry's expireOffset. For
        // example, an offset that leaves 20,000 ms takes the 30-second branch.
        long time = System.currentTimeMillis();
        long diffTime = MttManager.getInstance().startTime + tournament.expireOffset
                - time;
        if (diffTime < 0) {
            MttManager.getInstance().removeExpired();
            // Reloading the scene rebuilds the card list without the entries that removeExpired
            // dropped.
            controller.reload();
        } else if (diffTime < urgentThresholdMillis) {
            timeLabel.setText(formatTime(diffTime));
            if (tournament.signed && !tournament.finished) {
                scheduleEntry();
            }
        } else if (diffTime < warnThresholdMillis) {
            // Between 30 s and 15 minutes the countdown is shown but nothing is scheduled.
            timeLabel.setText(formatTime(diffTime));
        }
        return null;
    }
}
