/*
 * Builds a full-screen confirmation dialog shown over the game table when the player asks to
 * leave. A dim cover button fills the screen, and a panel on top of it carries a two-half sign, a
 * warning chosen by the current game type, and yes/no buttons. Yes pops the whole scene, while no
 * detaches the dialog from the table. The panel fades and scales in, and a dialog sound plays, as
 * soon as the dialog is constructed.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.util.ActionEffects;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class ExitDialog extends Layer {
	GameScene table;
	Sprite panel;
	Button background;

	public ExitDialog(final GameScene table) {
		super();
		this.table = table;
		setContentSize(1280, 720);
		Sprite bg = (Sprite)ZwoptexManager.makeSprite("cover.png").autoRelease();
		bg.setContentSize(1280,720);
		bg.setAutoFit(true);
		// The cover is a button whose handler does nothing, so tapping outside the panel leaves
		// the dialog open.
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
		leftSign.setPosition(210, 154);
		leftSign.setAnchor(0, 0);
		leftSign.setDither(true);
		leftSign.setScaleY(.8f);
		panel.addChild(leftSign);

		Sprite rightSign = (Sprite) ZwoptexManager.makeSprite("game_over_bg.png")
				.autoRelease();
		// Uses the same image as the left half, flipped and placed at the left half's right edge,
		// so the two form one symmetric sign.
		rightSign.setPosition(leftSign.getPositionX() + leftSign.getWidth(),
				leftSign.getPositionY());
		rightSign.setAnchor(0, 0);
		rightSign.setFlipX(true);
		rightSign.setScaleY(.8f);
		rightSign.setDither(true);
		panel.addChild(rightSign);

		Label titleLabel = Label.make("");
		titleLabel.setPosition(getWidth() / 2, 450);
		titleLabel.setAnchor(0.5f, 0.5f);
		titleLabel.setLineWidth(664);
		// Any other game type leaves the title empty.
		switch (GameConfig.currentGameType) {
		case CG:
		case DJ:
			titleLabel.setText("The Game is not over,quit now been bet chips will not be refunded,whether to continue?");
			break;
		case SNG:
		case MTT:
			titleLabel.setText("The game is not over,now quit sign up fee will not be refunded,whether to continue?");
			break;
		}
		
		titleLabel.setFontSize(40);
		panel.addChild(titleLabel);

		// yes button
		Button yesButton = ZwoptexManager.makeButton("game_exit_yes.png",
				new TargetSelector(this, "onYesClick", null));
		yesButton.autoRelease();
		yesButton.setPosition(322 + 130, 180 + 72);
		yesButton.setAnchor(0.5f, 0.5f);
		panel.addChild(yesButton);

		// no button
		Button noButton = ZwoptexManager.makeButton("game_exit_no.png",
				new TargetSelector(this, "onNoClick", null));
		noButton.autoRelease();
		noButton.setPosition(822, 180 + 72);
		noButton.setAnchor(0.5f, 0.5f);
		panel.addChild(noButton);

		// The panel starts at alpha 150 and scale 0.93, and fadeInScale is given these current
		// values as its starting point.
		panel.setAlpha(150);
		panel.setScale(0.93f);
		ActionEffects.fadeInScale(panel, panel.getAlpha(), panel.getScale());
		SoundManager.playEffect("sound/dialog.ogg");
	}

	public Constants onBackgroundClicked() {
		return null;
	}

	public Constants onNoClick() {
		// Clears historyOpen on the table before this dialog detaches itself, as Back's hide does.
		table.historyOpen = false;
		autoRelease();
		table.removeChild(this, true);
		return null;
	}

	/**
	 * Pops the scene without detaching the dialog first, unlike the no path.
	 */
	public Constants onYesClick() {
		SceneManager.getInstance().popScene();
		return null;
	}
}
