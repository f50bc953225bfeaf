/*
 * Builds the full-screen result dialog shown at game end, with the finishing rank drawn as
 * digit-image text. Creating the dialog counts as a loss for missions and schedules an automatic
 * close after 12 seconds. Every exit route (back, close, timer and play again) detaches the dialog
 * from the table and pops the scene; play again also sets a config flag first. updateScore fills
 * in the rank and shifts the rank row left as the number of digits grows.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.AtlasLabelFactory;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.util.ActionEffects;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class GameOverDialog extends Layer {
	GameScene table;
	Button background;
	Sprite panel;
	Sprite titleSprite;
	AtlasLabel scoreLabel;

	public GameOverDialog(final GameScene table) {
		super();
		this.table = table;
		setContentSize(1280, 720);
		Sprite bg = (Sprite)ZwoptexManager.makeSprite("cover.png").autoRelease();
		bg.setContentSize(1280,720);
		bg.setAutoFit(true);
		background = (Button) Button.make(bg, null, null, null,
				new TargetSelector(this, "onBackgroundClicked", null))
				.autoRelease();
		background.setContentSize(1280, 720);
		background.setPosition(0, 0);
		background.setAnchor(0, 0);

		addChild(background);

		panel = (Sprite) ZwoptexManager.makeSprite("null.png").autoRelease();
		panel.setContentSize(1280, 720);
		panel.setAutoFit(true);
		panel.setPosition(getWidth() / 2, getHeight() / 2);
		panel.setAnchor(0.5f, 0.5f);

		background.addChild(panel);

		
		Sprite leftSign = (Sprite) ZwoptexManager.makeSprite("game_over_bg.png")
				.autoRelease();
		leftSign.setPosition(215, 36);
		leftSign.setAnchor(0, 0);
		leftSign.setDither(true);
		panel.addChild(leftSign);

		Sprite rightSign = (Sprite) ZwoptexManager.makeSprite("game_over_bg.png")
				.autoRelease();
		rightSign.setPosition(leftSign.getPositionX() + leftSign.getWidth(),
				leftSign.getPositionY());
		rightSign.setAnchor(0, 0);
		rightSign.setDither(true);
		rightSign.setFlipX(true);
		panel.addChild(rightSign);

		Label titleLabel = Label.make("");
		titleLabel.setPosition(getWidth() / 2, 300);
		titleLabel.setAnchor(0.5f, 0.5f);
		titleLabel.setText("We always believe you can");
		titleLabel.setAlignment(1);
		panel.addChild(titleLabel);

		// Three parallel ten-entry tables are handed to makeDigitLabel in the order y, h, x; their
		// values are tied to the digit image.
		int[] x = new int[10];
		x[0] = 0;
		x[1] = 106;
		x[2] = 164;
		x[3] = 269;
		x[4] = 373;
		x[5] = 480;
		x[6] = 582;
		x[7] = 684;
		x[8] = 789;
		x[9] = 892;
		int y[] = { 104, 53, 101, 104, 103, 99, 102, 104, 102, 103 };
		int h[] = { 189, 189, 189, 189, 189, 189, 189, 189, 189, 189 };
		
		Texture2D fileTexture = (Texture2D) Texture2D
				.make("img/game_over_rank_digit2.png")
				.autoRelease();
		scoreLabel = AtlasLabelFactory.makeDigitLabel(
				fileTexture, y, h, x);
		scoreLabel.autoRelease(true);
		scoreLabel.setPosition(635, 428);
		scoreLabel.setAlignment(0);
		scoreLabel.setAnchor(0, 0.5f);
		panel.addChild(scoreLabel);
		
		titleSprite = (Sprite) ZwoptexManager.makeSprite("game_over_ming.png")
				.autoRelease();
		titleSprite.setPosition(465, 381);
		titleSprite.setAnchor(0, 0);
		panel.addChild(titleSprite);

		Button backButton = ZwoptexManager.makeButton("game_over_back.png",
				new TargetSelector(this, "onBackClick", null));
		backButton.autoRelease();
		backButton.setPosition(322 + 136, 180 - 24);
		backButton.setAnchor(0.5f, 0.5f);
		panel.addChild(backButton);

		Button againButton = ZwoptexManager.makeButton("game_over_again.png",
				new TargetSelector(this, "onAgainClick", null));
		againButton.autoRelease();
		againButton.setPosition(828, 180 - 24);
		againButton.setAnchor(0.5f, 0.5f);
		panel.addChild(againButton);

		Button closeButton = ZwoptexManager.makeButton("game_over_close.png",
				new TargetSelector(this, "onBackClick", null));
		closeButton.autoRelease();
		closeButton.setPosition(1026, 604);
		closeButton.setAnchor(0.5f, 0.5f);
		panel.addChild(closeButton);

		// do mission
		MissionManager.getInstance().advanceLoseMissions();
		// close dialog automatically
		this.scheduleOnce(new TargetSelector(this, "onUpdate(float)", new Object[] { (int)0 }), 12.0f);

		panel.setAlpha(150);
		panel.setScale(0.93f);
		ActionEffects.fadeInScale(panel, panel.getAlpha(), panel.getScale());
		SoundManager.playEffect("sound/dialog.ogg");
	}

	/**
	 * Moves the title image and the rank text left together as the rank gains digits, keeping them
	 * 170 units apart. Example: rank 7 puts the text at x 635, rank 42 at 614, rank 350 at 600,
	 * and rank 1500 or more at 570. Zero and negative ranks use the one-digit position.
	 */
	public void updateScore(int rank) {
		if (rank < 10) {
			titleSprite.setPosition(465, 381);
			scoreLabel.setPosition(635, 428);
		} else if (rank < 100) {
			titleSprite.setPosition(444, 381);
			scoreLabel.setPosition(614, 428);
		} else if (rank < 1000) {
			titleSprite.setPosition(430, 381);
			scoreLabel.setPosition(600, 428);
		}else{
			titleSprite.setPosition(400, 381);
			scoreLabel.setPosition(570, 428);
		}
		scoreLabel.setText("" + rank);
	}

	public Constants onBackgroundClicked() {
		return null;
	}

	/**
	 * The dt value is ignored; the call only forwards to onBackClick.
	 */
	public Constants onUpdate(float dt) {
		onBackClick();
		return null;
	}
	
	/**
	 * Leaves just like onBackClick; reopenSngSignUp asks the Sit & Go scene to reopen the sign-up of
	 * the same table.
	 */
	public Constants onAgainClick() {
		autoRelease();
		table.removeChild(this, true);
		// Set after the dialog is detached and before the scene is popped, so the flag is already
		// in place when the scene below takes over.
		GameConfig.reopenSngSignUp = true;
		
		SceneManager.getInstance().popScene();
		return null;
	}

	/**
	 * Releases the dialog and removes it from the table before popping the scene; the close button
	 * and the 12-second timer also end up here.
	 */
	public Constants onBackClick() {
		autoRelease();
		table.removeChild(this, true);
		
		SceneManager.getInstance().popScene();
		return null;
	}
}
