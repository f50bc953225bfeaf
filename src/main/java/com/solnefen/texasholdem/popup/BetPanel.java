/*
 * Shows the betting controls at the bottom of the table for the seat given by setRound, using two
 * layers at the same spot. showPanel slides in the pre-action layer, whose three check boxes store
 * an advance choice in round.preAction. refreshPanel slides in the current-action layer, whose
 * buttons fold, call or begin a raise on round at once. Each of these hides the other layer. A
 * raise takes two taps: button 2 swaps in raiseButton with a preset raiseAmount, and raiseButton
 * then applies it. Every show and click method reads round, so setRound must come first.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.common.ToggleButton;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.ai.seat.PreAction;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.scene.GameScene;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class BetPanel extends Layer {
    /**
     * Holds the pre-action check boxes. showPanel shows it, and refreshPanel and hidePanel hide
     * it.
     */
    Layer preLayer;
    Layer curLayer;
    /**
     * Index i of preButtons, preLabels and preChecks belongs to one column, placed at columnX[i].
     */
    Button[] preButtons;
    /**
     * 0: Pass/Fold
     * 1: Auto Pass or the call amount
     * 2: Call Any
     */
    Label[] preLabels;
    /**
     * Each box reports its column index to onPreActionSelected through a PreActionCallback.
     */
    ToggleButton[] preChecks;
    /**
     * onCurBtnClick receives the index as its tag: 0 folds, 1 calls and 2 opens the raise choice.
     */
    Button[] curButtons;
    /**
     * 0: Fold
     * 1: Pass or the call amount
     * 2: Raise
     */
    Label[] curLabels;
    /**
     * Null until setRound runs; every show, refresh and click handler dereferences it.
     */
    TablePlayer round;
    /**
     * Owning layer; its table field gives access to sidePanel and closeLayers.
     */
    GameLayer scene;
    /**
     * Shares column 2 with curButtons[2]. onCurBtnClick(2) shows it in place of that button, and
     * refreshPanel swaps them back.
     */
    Button raiseButton;

    Label raiseLabel;
    /**
     * Set by onCurBtnClick(2) and read by onCurRaiseBtnClick as the amount added on top of the
     * current bet.
     */
    long raiseAmount;

    /**
     * Left edges of the three columns, shared by both layers, so each pre-action column sits where
     * the matching current button sits.
     */
    final int[] columnX = new int[]{530, 785, 1040};//Px
    /**
     * Supplies the captions of curLabels; refreshPanel also reuses preTexts[1] when there is
     * nothing to call.
     */
    final String[] preTexts = new String[]{"Fold", "Pass", "Raise"};
    /**
     * Supplies the captions of preLabels; showCallAmount also reuses curTexts[1] when there is
     * nothing to call.
     */
    final String[] curTexts = new String[]{"Pass/Fold", "Auto Pass", "Call Any"};

    public BetPanel(GameLayer scene) {
        this.scene = scene;
        buildLayers();
    }

    /**
     * The 1280 by 80 size is set first because both sub-layers take their width from getWidth().
     */
    private void buildLayers() {
        setContentSize(1280, 80);
        buildPreActions();
        buildCurActions();
    }

    /**
     * Builds the hidden pre-action layer, three columns each made of a background button that
     * carries a caption and a check box.
     */
    private void buildPreActions() {
        preLayer = Layer.make();
        preLayer.autoRelease();
        preLayer.setPosition(0, 0 + 12);
        preLayer.setAnchor(0, 0);
        preLayer.setContentSize(getWidth(), 60);
        // Stays hidden until showPanel slides it in.
        preLayer.setVisible(false);
        addChild(preLayer);

        preButtons = new Button[3];
        preLabels = new Label[3];
        preChecks = new ToggleButton[3];
        int i = 0;
        // One set of sprites is shared by all three columns.
        Sprite pressed = (Sprite) ZwoptexManager.makeSprite("game_pre_btn_bg.png").autoRelease();
        Sprite normal = (Sprite) ZwoptexManager.makeSprite("game_pre_box.png").autoRelease();
        Sprite selected = (Sprite) ZwoptexManager.makeSprite("game_pre_box_check.png").autoRelease();
        for (; i < 3; i++) {
            // Made with no selector; the check box added to it carries the listener.
            preButtons[i] = Button.make(pressed, null, null, null);
            preButtons[i].autoRelease();
            preButtons[i].setAnchor(0, 0);
            preButtons[i].setPosition(columnX[i], (preLayer.getHeight()) / 2);
            // The final anchor (0, 0.5) replaces the earlier (0, 0), so the button is centred
            // vertically on half the layer height.
            preButtons[i].setAnchor(0, 0.5f);
            preLayer.addChild(preButtons[i]);

            preLabels[i] = Label.make(curTexts[i]);
            preLabels[i].setFontStyle(1);
            preLabels[i].autoRelease();
            // The caption is centred at x 140 rather than mid-button, while the check box sits at
            // the button's bottom-left corner.
            preLabels[i].setPosition(140, preButtons[i].getHeight() / 2);
            preLabels[i].setAnchor(0.5f, 0.5f);
            preButtons[i].addChild(preLabels[i]);

            preChecks[i] = new ToggleButton(normal, selected);
            preChecks[i].autoRelease();
            // The listener keeps the column index i, and this panel is passed as both owner and
            // panel.
            preChecks[i].setListener(new PreActionCallback(this, this, i));
            preChecks[i].setPosition(0, 0);
            preChecks[i].setAnchor(0, 0);
            preButtons[i].addChild(preChecks[i]);
        }
    }

    /**
     * Switches to the current-action layer, restores the plain Raise button and rewrites the
     * caption of button 1.
     */
    public void refreshPanel() {
        preLayer.setVisible(false);
        if (!curLayer.isVisible()) {
            // Slides the layer up from just below the panel to its rest position in 0.2 s. This
            // runs only when the layer was hidden, so a repeated refresh does not replay the
            // motion.
            Action move = (Action) MoveTo.make(0.2f, curLayer.getPositionX(), -curLayer.getHeight(), curLayer.getPositionX(), curLayer.getPositionY()).autoRelease();
            curLayer.runAction(move);
            curLayer.setVisible(true);
        }
        // Undoes a raise choice left open by onCurBtnClick(2).
        raiseButton.setVisible(false);
        curButtons[2].setVisible(true);
        // The call is what is still owed, capped by what this player can bet. For example, with
        // curRaiseChip 800, chips.pot 200 and chips.bets 500, it shows "Call 300". A cap of zero
        // or less shows Pass.
        long call = round.table.betState.curRaiseChip - round.chips.pot;
        // When curRaiseChip is 0, or the seat has already put in curRaiseChip, the else branch
        // shows Pass.
        if (round.table.betState.curRaiseChip != 0 && call > 0) {
            if (round.table.betState.curRaiseChip > round.chips.bets) {
                long l = round.chips.bets - round.chips.pot;
                if (l <= 0) {
                    curLabels[1].setText(preTexts[1]);
                } else {
                    curLabels[1].setText("Call " + NumberFormatter.formatCompact(l));
                }
            } else {
                curLabels[1].setText("Call " + NumberFormatter.formatCompact(call));
            }
        } else {
            curLabels[1].setText(preTexts[1]);
        }
    }

    /**
     * Switches to the pre-action layer and writes the call caption of check box 1.
     */
    public void showPanel() {
        curLayer.setVisible(false);
        if (!preLayer.isVisible()) {
            Action move = (Action) MoveTo.make(0.2f, preLayer.getPositionX(), -preLayer.getHeight(), preLayer.getPositionX(), preLayer.getPositionY()).autoRelease();
            preLayer.runAction(move);
            preLayer.setVisible(true);
            // On each new showing, every box is cleared and tag -1 takes the default branch of
            // onPreActionSelected, which resets round.preAction to none. A choice therefore never
            // carries over from an earlier showing.
            int oldSelectTag = -1;
            for (int i = 0; i < preChecks.length; i++) {
                preChecks[i].setSelected(false);
            }
            onPreActionSelected(oldSelectTag);
        }
        // A positive bet below the table minimum is treated as minBet. For example, with
        // curRaiseChip 50 and minBet 100, the amount uses 100.
        if (round.table.betState.curRaiseChip < round.table.betState.minBet && round.table.betState.curRaiseChip > 0) {
            showCallAmount(round.table.betState.minBet);
        } else {
            showCallAmount(round.table.betState.curRaiseChip);
        }
        // The side panel, which onCurBtnClick(2) fills with a raise range, is hidden here and in
        // hidePanel.
        scene.table.sidePanel.setVisible(false);
    }

    /**
     * Hides both layers and the side panel at once, with no animation and no change to round.
     */
    public void hidePanel() {
        preLayer.setVisible(false);
        curLayer.setVisible(false);
        scene.table.sidePanel.setVisible(false);
    }

    /**
     * Tags 0 to 2 each toggle their own PreAction, so round.preAction holds at most one choice.
     * Tapping box 1 twice gives call_cur, then none. Picking box 2 after box 1 replaces call_cur
     * with call_every. Any other tag clears every box and resets the choice to none.
     */
    public void onPreActionSelected(int tag) {
        Logger.log("TexasHoldem  ", "GameBtnLayer onPreBtnClick " + tag);
        switch (tag) {
            case 0:
                if (round.preAction != PreAction.pass) {
                    round.preAction = PreAction.pass;
                } else {
                    round.preAction = PreAction.none;
                }
                // closeLayers(-1) runs for each box tap, but not for the reset tag.
                scene.table.closeLayers(-1);
                break;
            case 1:
                if (round.preAction != PreAction.call_cur) {
                    round.preAction = PreAction.call_cur;
                } else {
                    round.preAction = PreAction.none;
                }
                scene.table.closeLayers(-1);
                break;
            case 2:
                if (round.preAction != PreAction.call_every) {
                    round.preAction = PreAction.call_every;
                } else {
                    round.preAction = PreAction.none;
                }
                scene.table.closeLayers(-1);
                break;
            default:
                for (int i = 0; i < 3; i++) {
                    preChecks[i].setSelected(false);
                }
                round.preAction = PreAction.none;
                break;
        }
    }

    /**
     * Writes the caption of pre-action box 1 from a target bet. showPanel passes curRaiseChip, or
     * minBet in its place.
     */
    public void showCallAmount(long min) {
        // The amount is capped at chips.bets. For example, min 1000, chips.pot 200 and chips.bets
        // 500 gives "Call 500". Zero or less shows Auto Pass.
        long call = min - round.chips.pot;
        if (call > round.chips.bets) {
            call = round.chips.bets;
        }
        if (call <= 0) {
            preLabels[1].setText(curTexts[1]);
        } else {
            preLabels[1].setText("Call " + NumberFormatter.formatCompact(call));
        }
    }

    /**
     * Only stores the seat; the captions are rewritten on the next showPanel or refreshPanel.
     */
    public void setRound(TablePlayer round) {
        this.round = round;
    }

    /**
     * Builds the hidden current-action layer: three buttons with centred captions, plus
     * raiseButton laid over column 2.
     */
    private void buildCurActions() {
        curLayer = Layer.make();
        curLayer.autoRelease();
        curLayer.setPosition(0, 0 + 12);
        curLayer.setAnchor(0, 0);
        curLayer.setContentSize(getWidth(), 60);
        curLayer.setVisible(false);
        addChild(curLayer);

        curButtons = new Button[3];
        curLabels = new Label[3];
        Sprite normal = (Sprite) ZwoptexManager.makeSprite("game_cur_normal.png").autoRelease();
        Sprite pressed = (Sprite) ZwoptexManager.makeSprite("game_cur_pressed.png").autoRelease();
        for (int i = 0; i < 3; i++) {
            // The TargetSelector passes the column index to onCurBtnClick(int) as its tag.
            curButtons[i] = Button.make(normal, pressed, null, null, new TargetSelector(this, "onCurBtnClick(int)", new Object[]{i}));
            curButtons[i].autoRelease();
            curButtons[i].setAnchor(0, 0);
            curButtons[i].setPosition(columnX[i], (curLayer.getHeight()) / 2);
            curButtons[i].setAnchor(0, 0.5f);
            curLayer.addChild(curButtons[i]);

            curLabels[i] = Label.make(preTexts[i]);
            curLabels[i].autoRelease();
            curLabels[i].setFontStyle(1);
            curLabels[i].setPosition(curButtons[i].getWidth() / 2, curButtons[i].getHeight() / 2);
            curLabels[i].setAnchor(0.5f, 0.5f);
            curButtons[i].addChild(curLabels[i]);
        }

        // Uses the same image as the pre-action backgrounds and calls onCurRaiseBtnClick with no
        // argument.
        raiseButton = (Button) ZwoptexManager.makeButton("game_pre_btn_bg.png", new TargetSelector(this, "onCurRaiseBtnClick", null)).autoRelease();
        // Not hidden here; refreshPanel hides it each time the layer is shown.
        raiseButton.setPosition(columnX[2], (curLayer.getHeight()) / 2);
        raiseButton.setAnchor(0, 0.5f);
        curLayer.setVisible(false);
        curLayer.addChild(raiseButton);
        // Starts empty; onCurBtnClick(2) writes the preset amount.
        raiseLabel = Label.make("");
        raiseLabel.autoRelease();
        raiseLabel.setFontStyle(1);
        raiseLabel.setPosition(raiseButton.getWidth() / 2, raiseButton.getHeight() / 2);
        raiseLabel.setAnchor(0.5f, 0.5f);
        raiseButton.addChild(raiseLabel);
    }

    /**
     * Tags 0 and 1 act in one tap. Tag 2 only prepares the raise. The method returns null to the
     * engine's selector.
     */
    public Constants onCurBtnClick(int tag) {
        Logger.log("TexasHoldem  ", "GameBtnLayer onCurBtnClick " + tag);
        switch (tag) {
            case 0:
                // Fold and call need no amount, so each applies its ActionType and confirms at
                // once.
                round.applyAction(ActionType.FOLD);
                round.confirmAction();
                break;
            case 1:
                round.applyAction(ActionType.CALL);
                round.confirmAction();
                break;
            case 2:
                // Swaps the plain Raise button for raiseButton, which carries the preset.
                raiseButton.setVisible(true);
                curButtons[2].setVisible(false);
                GameScene table = scene.table;
                long min = table.gameFlow.betState.curRaiseChip;
                long max = round.chips.bets;
                // The preset is chips.bets when the current bet exceeds it, minBet when nothing has
                // been bet, and otherwise the current bet.
                if (min > max) {
                    // For example, min 800 with max 500 presets 500, the whole cap.
                    raiseAmount = max;
                    raiseLabel.setText("" + NumberFormatter.formatCompact(max));
                } else {
                    Logger.log("TexasHoldem  ", " min " + min);
                    // For example, min 0 with minBet 100 and max 5000 presets 100, and min 800
                    // with max 5000 presets 800.
                    if (min == 0) {
                        raiseAmount = table.gameFlow.betState.minBet;
                        raiseLabel.setText("" + NumberFormatter.formatCompact(raiseAmount));
                    } else {
                        raiseAmount = min;
                        raiseLabel.setText("" + NumberFormatter.formatCompact(min));
                    }
                }
                // The side panel receives the same min and max, plus chips.pot and minBet.
                table.sidePanel.setRange(min, max, round.chips.pot, table.gameFlow.betState.minBet);
                break;
            default:
                break;
        }
        // Runs for every tag, including unknown ones.
        scene.table.closeLayers(-1);
        return null;
    }

    public Constants onCurRaiseBtnClick() {
        // The raise goes on top of the current bet, so the seat bets to curRaiseChip + raiseAmount.
        round.chips.pot = round.table.betState.curRaiseChip + raiseAmount;
        // For example, curRaiseChip 400 and raiseAmount 400 set chips.pot to 800 before RAISE is
        // applied and confirmed.
        round.applyAction(ActionType.RAISE);
        round.confirmAction();
        return null;
    }
}
