/*
 * Shows the end-of-game dialog: a dimmed full-screen button carrying a centered transparent panel.
 * The panel holds two mirrored background halves, a medal, a prize line, rank digits and back,
 * again and close buttons. The caller fills rank and prize through setRank and setPrize. Building
 * the layer advances the win missions and schedules a single onUpdate after a delay of 16, which
 * leaves the same way the back button does. Every exit runs through onBackClick, which removes the
 * layer from owner and pops the current scene.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.util.ActionEffects;
import com.solnefen.texasholdem.common.AtlasLabelFactory;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.SceneManager;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class GameOverLayer extends Layer {
	public GameOverLayer(GameScene aOwner) {
		owner = aOwner;
		this.setContentSize(1280, 720);

		// Background
		Sprite bg_sprite = ZwoptexManager.makeSprite("cover.png");
		bg_sprite.autoRelease();
		bg_sprite.setContentSize(1280, 720);
		bg_sprite.setAutoFit(true);
		// The cover is a button whose handler does nothing, so tapping outside the panel leaves
		// the dialog open.
		backgroundButton = (Button) (Button.make(bg_sprite, null, null, null, new TargetSelector(this,
				"onBackgroundClicked", null)).autoRelease());
		backgroundButton.setContentSize(1280, 720);
		backgroundButton.setPosition(0, 0);
		backgroundButton.setAnchor(0, 0);
		this.addChild(backgroundButton);

		// Transparent node for animation
		panel = ZwoptexManager.makeSprite("null.png");
		panel.autoRelease();
		panel.setContentSize(1280, 720);
		panel.setAutoFit(true);
		panel.setPosition(this.getWidth() / 2, this.getHeight() / 2);
		panel.setAnchor(0.5f, 0.5f);
		backgroundButton.addChild(panel);

		// Background
		Sprite bg1 = ZwoptexManager.makeSprite("game_over_bg.png");
		bg1.autoRelease();
		bg1.setPosition(215, 36);
		bg1.setAnchor(0, 0);
		panel.addChild(bg1);

		Sprite bg2 = ZwoptexManager.makeSprite("game_over_bg.png");
		bg2.autoRelease();
		// The second half starts where the first ends, at 215 plus the first half's width, and is
		// flipped so the two halves form one symmetric frame.
		bg2.setPosition(bg1.getWidth() + bg1.getPositionX(), bg1.getPositionY());
		bg2.setAnchor(0, 0);
		bg2.setFlipX(true);
		panel.addChild(bg2);

		Sprite medal = ZwoptexManager.makeSprite("game_over_medal.png");
		medal.autoRelease();
		medal.setPosition(642, 498);
		medal.setAnchor(0.5f, 0.5f);
		medal.setDither(true);
		panel.addChild(medal);

		Label wordLabel = Label.make("");
		wordLabel.setPosition(574, 270);
		wordLabel.setAnchor(0.5f, 0.5f);
		wordLabel.setText("奖金：");
		wordLabel.setFontSize(40);
		panel.addChild(wordLabel);

		prizeLabel = Label.make("");
		prizeLabel.setPosition(690, 270);
		prizeLabel.setAnchor(0.5f, 0.5f);
		prizeLabel.setFontSize(40);
		panel.addChild(prizeLabel);

		// Three tables of ten entries, matched by index, that makeDigitLabel uses together with
		// the texture below. Widths go first, then the vertical offsets, then the horizontal ones.
		int[] offsetsHorizontal = new int[] { 0, 104, 160, 260, 362, 466, 566, 669, 772, 874 };
		int[] offsetsVertical = new int[] { 190, 190, 190, 190, 190, 190, 190, 190, 190, 190 };
		int[] offsetWidth = new int[] { 103, 53, 100, 100, 101, 100, 102, 102, 100, 103 };
		Texture2D btexture = (Texture2D) (Texture2D.make("img/game_over_rank_digit1.png").autoRelease());
		rankDigits = AtlasLabelFactory.makeDigitLabel(btexture, offsetWidth, offsetsVertical,
				offsetsHorizontal);
		rankDigits.autoRelease(true);
		rankDigits.setPosition(742, 473);
		rankDigits.setAlignment(1);
		rankDigits.setScale(0.93f);
		rankDigits.setAnchor(0.5f, 0.5f);
		panel.addChild(rankDigits);

		Button backButton = ZwoptexManager.makeButton("game_over_back.png", new TargetSelector(this, "onBackClick",
				null));
		backButton = (Button) backButton.autoRelease();
		backButton.setPosition(458, 156);
		backButton.setAnchor(0.5f, 0.5f);
		panel.addChild(backButton);

		Button againButton = ZwoptexManager.makeButton("game_over_again.png", new TargetSelector(this,
				"onAgainClick", null));
		againButton = (Button) againButton.autoRelease();
		againButton.setPosition(828, 156);
		againButton.setAnchor(0.5f, 0.5f);
		panel.addChild(againButton);

		// Close shares onBackClick with the back button, so both leave the same way.
		Button closeButton = ZwoptexManager.makeButton("game_over_close.png", new TargetSelector(this,
				"onBackClick", null));
		closeButton = (Button) closeButton.autoRelease();
		closeButton.setPosition(1026, 604);
		closeButton.setAnchor(0.5f, 0.5f);
		panel.addChild(closeButton);

		// Called from the constructor, so it runs once for each layer built, whether or not any
		// button is pressed.
		MissionManager.getInstance().advanceWinMissions();

		// If no button has been pressed within the delay, onUpdate calls onBackClick and the
		// dialog closes by itself.
		scheduleOnce(new TargetSelector(this, "onUpdate(float)", new Object[] { Integer.valueOf(0) }), 16);
		// Start values for the entry effect; fadeInScale receives this alpha and scale as read
		// back from the panel.
		panel.setAlpha(150);
		panel.setScale(0.93f);
		ActionEffects.fadeInScale(panel, panel.getAlpha(), panel.getScale());
		SoundManager.playEffect("sound/dialog.ogg");
	}

	public void setRank(int rank) {
		// The rank is shown as its decimal digits through the digit atlas label.
		this.rankDigits.setText("" + rank);
	}

	public void setPrize(String prize) {
		this.prizeLabel.setText(prize);
	}

	/**
	 * Leaves like onBackClick; reopenSngSignUp asks the Sit & Go scene to reopen the sign-up of the
	 * same table, as GameOverDialog does.
	 */
	public Constants onAgainClick() {
		GameConfig.reopenSngSignUp = true;
		return onBackClick();
	}

	public Constants onBackClick() {
		autoRelease();
		owner.removeChild(this, true);
		SceneManager.getInstance().popScene();
		return null;
	}

	public Constants onBackgroundClicked() {
		return null;
	}

	/**
	 * Reached only through the constructor's scheduleOnce, whose selector string must keep
	 * matching this name and parameter type.
	 */
	public Constants onUpdate(float dt) {
		onBackClick();
		return null;
	}

	Sprite panel;
	Button backgroundButton;

	AtlasLabel rankDigits;
	Label prizeLabel;
	GameScene owner;
}
