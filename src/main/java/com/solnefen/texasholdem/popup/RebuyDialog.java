/*
 * Builds a full-screen popup that asks the user whether to rebuy chips for coins, with a countdown
 * in the question and the number of rebuys left. A one-second schedule drives onOneMinUpdate,
 * which refreshes the countdown. Once the countdown passes zero, onOneMinUpdate takes the same
 * path as the cancel button. Yes calls rebuy on the user seat, and cancel assigns the seat's MTT
 * rank. Both then release the dialog and remove it from the owning scene.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.util.ActionEffects;
import com.solnefen.texasholdem.assets.SoundManager;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class RebuyDialog extends Layer {

	String message;
	/**
	 * Countdown in seconds, shown in brackets after the question; each one-second tick lowers it
	 * by one.
	 */
	int secondsLeft = 12;

	Label messageLabel;

	Sprite panel;

	GameScene owner;

	public RebuyDialog(GameScene owner) {
		this.owner = owner;

		// GameConfig.buyInPrice is the coin price shown in the question.
		message = "Whether to spend " + GameConfig.buyInPrice
				+ " coin to rebuy 5,000 chips?";

		setContentSize(1280.0F, 720.0F);

		Sprite bg = ZwoptexManager.makeSprite("cover.png");
		bg.autoRelease();
		bg.setContentSize(1280.0F, 720.0F);
		bg.setAutoFit(true);

		// This full-screen button covers the 1280x720 layer and catches taps outside the panel.
		// Its handler, onBackgroundClicked, does nothing, so such taps do not close the dialog.
		Button background = Button.make(bg, null, null, null,
				new TargetSelector(this, "onBackgroundClicked", null));
		background.autoRelease();
		background.setContentSize(1280.0F, 720.0F);
		background.setPosition(0, 0);
		background.setAnchor(0, 0);
		addChild(background);

		// Full-screen, centred panel that all visible parts hang off, so the opening animation
		// below scales and fades them together.
		panel = ZwoptexManager.makeSprite("null.png");
		panel.autoRelease();
		panel.setAutoFit(true);
		panel.setContentSize(1280, 720);
		panel.setPosition(getWidth() / 2, getHeight() / 2);
		panel.setAnchor(0.5F, 0.5F);
		background.addChild(panel);

		// The panel left light
		Sprite lfLight = ZwoptexManager.makeSprite("game_over_bg.png");
		lfLight.autoRelease();
		lfLight.setPosition(210, 154);
		lfLight.setAnchor(0, 0.0F);

		lfLight.setDither(true);
		lfLight.setScaleY(0.8F);
		panel.addChild(lfLight);

		// The panel right light
		Sprite rtLight = ZwoptexManager.makeSprite("game_over_bg.png");
		rtLight.autoRelease();
		// The right copy starts where the left copy ends and is flipped horizontally, so one image
		// forms a mirrored backdrop.
		rtLight.setPosition(lfLight.getWidth() + lfLight.getPositionX(),
				lfLight.getPositionY());
		rtLight.setAnchor(0, 0.0F);

		rtLight.setFlipX(true);
		rtLight.setScaleY(0.8F);
		rtLight.setDither(true);
		panel.addChild(rtLight);

		messageLabel = Label.make("");
		messageLabel.setPosition(getWidth() / 2, 496);
		messageLabel.setAnchor(0.5F, 0.5F);
		messageLabel.setLineWidth(658.0F);
		messageLabel.setText(message + "(" + secondsLeft + ")");
		messageLabel.setFontSize(42.0F);
		panel.addChild(messageLabel);

		Label more = Label.make("");
		more.setPosition(430, 363);
		more.setAnchor(0, 0.5F);
		more.setText("(Allow re-purchase ");
		more.setFontSize(30);
		panel.addChild(more);

		Label restLabel = Label.make("");
		// Each inline label starts at the previous label's x plus its width, so the three pieces
		// read as one line whatever their text lengths.
		restLabel.setPosition(more.getPositionX() + more.getWidth(),
				more.getPositionY());
		restLabel.setAnchor(0, 0.5F);
		// The remaining rebuys are 5 minus roundCounter, so roundCounter 2 shows "3 times". The
		// user seat is used here without a null check.
		int left = 5 - owner.gameFlow.getUserSeat().roundCounter;
		restLabel.setText(left + " times");
		restLabel.setFontSize(more.getFontSize());
		restLabel.setColor(WYColor3B.make(255, 216, 0));
		panel.addChild(restLabel);

		Label rpLabel = Label.make("");
		rpLabel.setPosition(
				restLabel.getPositionX() + restLabel.getWidth() + 7,
				restLabel.getPositionY());
		rpLabel.setAnchor(0.5F, 0.5F);
		rpLabel.setText(")");
		rpLabel.setFontSize(restLabel.getFontSize());
		panel.addChild(rpLabel);

		Button yes = ZwoptexManager.makeButton("game_mtt_buy.png",
				new TargetSelector(this, "onYesClick", null));
		yes.autoRelease();
		yes.setPosition(452, 252);
		yes.setAnchor(0.5F, 0.5F);
		panel.addChild(yes);

		Button no = ZwoptexManager.makeButton(
				"game_mtt_cancel.png", new TargetSelector(this,
						"onNoClick", null));
		no.autoRelease();
		no.setPosition(822, 252);
		no.setAnchor(0.5F, 0.5F);
		panel.addChild(no);

		// Calls onOneMinUpdate once per second, whatever its name says; the delta argument is
		// passed as 1.0.
		schedule(new TargetSelector(this, "onOneMinUpdate(float)",
				new Object[] { Float.valueOf(1.0F) }), 1.0F);
		// The panel starts slightly transparent and at 93% scale, and fadeInScale is given these
		// starting values for the opening effect.
		panel.setAlpha(150);
		panel.setScale(0.93F);
		ActionEffects.fadeInScale(panel, panel.getAlpha(),
				panel.getScale());
		SoundManager.playEffect("sound/dialog.ogg");
	}

	/**
	 * No-op handler for the backdrop button.
	 */
	public Constants onBackgroundClicked() {
		return null;
	}

	public Constants onNoClick() {
		// The null check lets cancel or timeout remove the dialog even when there is no
		// user seat.
		if (owner.gameFlow.getUserSeat() != null) {
			owner.gameFlow.getUserSeat().assignMttRank();
		}
		// Same teardown as onYesClick: release, then detach from the owning scene.
		autoRelease();
		owner.removeChild(this, true);
		return null;
	}

	public Constants onOneMinUpdate(float delta) {
		// Worked example: from 12, the ticks show 11 down to 0. The thirteenth tick makes it -1
		// and cancels as if No had been pressed.
		secondsLeft--;
		if (secondsLeft < 0) {
			onNoClick();
		} else if (messageLabel != null) {
			messageLabel.setText(message + "(" + secondsLeft + ")");
		}
		return null;
	}

	public Constants onYesClick() {
		Logger.log("onYesClick", "onYesClick ");
		// The rebuy is applied to the user seat before the dialog is removed.
		owner.gameFlow.getUserSeat().rebuy();
		Logger.log("onYesClick", "onYesClick1 ");
		autoRelease();
		owner.removeChild(this, true);
		return null;
	}
}
