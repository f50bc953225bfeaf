/*
 * Full-screen menu popup holding one button drawn from the menu background frame. The button
 * starts at x -440 and slides 443 units right over 0.2 s; tapping it removes this layer from the
 * node passed to the constructor.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * The menu layer
 */
public class MenuPopupLayer extends Layer {

	Node parent;

	public MenuPopupLayer(Node parentScene) {

		parent = parentScene;

		setContentSize(1280.0f, 720.0f);

		Sprite spriteBg = (Sprite) ZwoptexManager.makeSprite("game_menu_pg.png").autoRelease();
		Button menuButton = Button.make(spriteBg, spriteBg, null, null,
				new TargetSelector(this, "onBackgroundClicked", null));
		menuButton.autoRelease();

		menuButton.setPosition(-440, 155);
		menuButton.setAnchor(0, 0);
		addChild(menuButton);

		MoveBy moveBy = MoveBy.make(0.2f,  443f, 0);
		moveBy.autoRelease();
		menuButton.runAction(moveBy);
	}


	/**
	 * Called by name through the TargetSelector; the returned value is always null.
	 */
	public Constants onBackgroundClicked() {
		autoRelease();
		parent.removeChild(this, true);
		return null;
	}
}
