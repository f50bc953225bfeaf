/*
 * A full-screen wait overlay with a looping spinner and two status lines drawn at the same spot,
 * one saying the game is about to start and one saying it is waiting. showStarting picks which
 * line is visible and restarts the dot cycle. The scheduled onUpdate ticks the spinner on every
 * call. Each time 0.2 of accumulated time passes, it writes the next of four texts with growing
 * dots into both labels.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class WaitingLayer extends Layer {
	public WaitingLayer(Node aOwner) {
		owner = aOwner;
		// Fill the whole screen
		setContentSize(1280, 720);

		// Background
		Sprite bg = (Sprite) (ZwoptexManager.makeSprite("cover.png").autoRelease());
		bg.setAutoFit(true);
		bg.setContentSize(this.getWidth(), this.getHeight());
		Button bgButton = Button.make(bg, bg, null, null, new TargetSelector(this, "onBgClick", null));
		bgButton.setPosition(0, 0);
		bgButton.setAnchor(0, 0);
		bgButton.setAlpha(250);
		this.addChild(bgButton);

		// Spinner
		Texture2D spinnerTexture = (Texture2D) (Texture2D.make("anim/game_waiting.png").autoRelease());
		spinner = (MWSprite) MWSprite.make("anim/game_waiting.anu", false, 0, spinnerTexture).autoRelease();
		spinner.setPosition(getWidth() / 2, getHeight() / 2 + 65);
		spinner.setAnchor(0.5f, 0.5f);
		// A loop count of -1 keeps the spinner repeating; it advances through the tick calls in
		// onUpdate.
		spinner.setLoopCount(-1);
		spinner.setForceTickMode(true);
		spinner.setUnitInterval(0.1f);
		bgButton.addChild(spinner);

		// text
		startLabel = Label.make(gameStartTexts[0]);
		startLabel.setFontSize(40);
		bgButton.addChild(startLabel);
		startLabel.setAnchor(0, 0.5f);
		float offsetX = startLabel.getWidth() / 2;
		// The label is left-anchored at the center plus 10 minus half the first text's width, so
		// added dots grow to the right without moving the start. A 400-wide text starts at 640 +
		// 10 - 200 = 450.
		startLabel.setPosition(getWidth() / 2 + 10 - offsetX, getHeight() / 2 - 30f);

		waitingLabel = Label.make(waitingTexts[0]);
		waitingLabel.setFontSize(34);
		bgButton.addChild(waitingLabel);
		waitingLabel.setAnchor(0, 0.5f);
		offsetX = waitingLabel.getWidth() / 2;
		waitingLabel.setPosition(getWidth() / 2 + 10 - offsetX, getHeight() / 2 - 30f);

		this.schedule(new TargetSelector(this, "onUpdate(float)", new Object[] { 0.1f }));

	}

	public void showStarting(boolean isShowStarting) {
		waitingLabel.setVisible(!isShowStarting);
		startLabel.setVisible(isShowStarting);
		frame = 0;
		elapsed = 0;
	}

	public Constants onBgClick() {
		return null;
	}

	public Constants onUpdate(float dt) {
		spinner.tick(dt);
		elapsed += dt;
		if (elapsed >= 0.2f) {
			// Reset to zero rather than reduced by 0.2, so any time past the threshold is dropped.
			elapsed = 0;
			startLabel.setText(gameStartTexts[frame]);
			waitingLabel.setText(waitingTexts[frame]);
			frame++;
			// After the fourth text, frame reaches 4 and wraps to 0. Both arrays are indexed by
			// this one frame, so they must keep equal length.
			if (frame >= gameStartTexts.length) {
				frame %= gameStartTexts.length;
			}
		}

		return null;
	}

	final String[] gameStartTexts = new String[] { "Game is about to start", "Game is about to start.",
			"Game is about to start..", "Game is about to start..." };
	final String[] waitingTexts = new String[] { "Waiting for start ", "Waiting for start.",
			"Waiting for start..", "Waiting for start..." };

	MWSprite spinner;
	Label startLabel;
	Label waitingLabel;
	Node owner;

	float elapsed;
	int frame;
}
