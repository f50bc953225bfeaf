/*
 * A 64-unit-high strip that slides down from the top edge, shows one line of text, then slides
 * back up and removes itself. The node passed in is stored and used at the end to detach the
 * banner, so the banner must be added as a child of that same node.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.ZwoptexManager;

public class MessageBanner extends Layer {
	final int bannerHeight = 64;
	Node parent;
	Label messageLabel;

	public MessageBanner(Node parent) {
		super();
		this.parent = parent;

		float trunctH = bannerHeight;
		float trunctW = 1280;
		setContentSize(trunctW, trunctH);

		Sprite resObject = (Sprite) ZwoptexManager.makeSprite(
				"game_message_bg.png").autoRelease();
		// The left half ends at x 640, the horizontal centre of a 1280-wide layout, and the
		// flipped copy starts there.
		resObject.setPosition(640 - resObject.getWidth(), 0);
		resObject.setAnchor(0, 0);
		resObject.setAutoFit(true);
		resObject.setContentSize(resObject.getWidth(), 120);
		addChild(resObject);

		Sprite flippedObject = (Sprite) ZwoptexManager.makeSprite("game_message_bg.png")
				.autoRelease();

		// the mirrored half starts where the left half ends
		flippedObject.setPosition(
				resObject.getPositionX() + resObject.getWidth(),
				0);
		flippedObject.setAnchor(0, 0);
		flippedObject.setFlipX(true);
		flippedObject.setAutoFit(true);
		flippedObject.setContentSize(flippedObject.getWidth(), 120);
		addChild(flippedObject);

		messageLabel = Label.make("");
		messageLabel.setPosition(getWidth() / 2, getHeight() / 2);
		messageLabel.setAnchor(0.5f, 0.5f);
		addChild(messageLabel);

		setPosition(0, 720);
		setAnchor(0, 0);
		setRelativeAnchorPoint(true);
		startAnimation();
	}

	/**
	 * Slides down 64 units over 0.65 s, holds for 2.4 s, then slides back up using the reverse
	 * move; the whole run lasts about 3.7 s before BannerRemover detaches the banner.
	 */
	private void startAnimation() {
		MoveBy in = MoveBy.make(0.65f, 0, -bannerHeight);
		in.autoRelease();

		DelayTime delay = DelayTime.make(2.4f);
		delay.autoRelease();

		MoveBy out = (MoveBy) in.reverse();
		out.autoRelease();

		Sequence sequence = Sequence.make(in, delay, out);
		sequence.autoRelease();
		sequence.setCallback(new BannerRemover(this));
		this.runAction(sequence);
	}

	public void setMessage(String message) {
		messageLabel.setText(message);
	}
}
