/*
 * Shows a two-entry drop-down menu over the game table. One background image is split into two
 * invisible buttons, each half its height: the upper half opens the hand history and the lower
 * half opens the hand-rank chart. Each choice first asks the table to show its screen, then hides
 * this layer and detaches it from the table.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.scene.GameScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * 游戏菜单
 * 
 * 
 */
public class GameMenuLayer extends Layer {
	GameScene table;
	public GameMenuLayer(GameScene table) {
		super();
		this.table = table;
		initView();
	}
	private void initView() {
		setContentSize(1280, 720);
		Sprite bg = (Sprite) ZwoptexManager.makeSprite(
				"game_menu_bg.png").autoRelease();
		bg.setPosition(5, 424);
		bg.setAnchor(0, 0);
		bg.setScale((float)0.9);
		addChild(bg);
		
		Sprite buttonBg = (Sprite) ZwoptexManager.makeSprite("null.png")
				.autoRelease();
		buttonBg.setContentSize(bg.getWidth(), bg.getHeight() / 2);
		buttonBg.setAutoFit(true);

		// This is the upper entry; placing it at half the background height makes it cover the top
		// half.
		Button buttonB = (Button) Button.make(buttonBg, null, null, null,
				new TargetSelector(this, "onBackClicked", null)).autoRelease();
		buttonB.setPosition(0, bg.getHeight() / 2);
		buttonB.setAnchor(0, 0);
		bg.addChild(buttonB);

		Sprite cancelLabelSprite = (Sprite) ZwoptexManager.makeSprite("game_menu_back.png")
				.autoRelease();
		// The caption is centred across the background width and nudged 8 units down; the lower
		// caption is nudged 8 units up instead.
		cancelLabelSprite.setPosition(bg.getWidth() / 2, buttonB.getHeight() / 2 - 8);
		cancelLabelSprite.setAnchor(0.5f, 0.5f);
		cancelLabelSprite.setScale((float)0.9);
		buttonB.addChild(cancelLabelSprite);
		
		Sprite buttonBg2 = (Sprite) ZwoptexManager.makeSprite("null.png")
				.autoRelease();
		buttonBg2.setContentSize(bg.getWidth(), bg.getHeight() / 2);
		buttonBg2.setAutoFit(true);

		Button buttonB2 = (Button) Button.make(buttonBg2, null, null, null,
				new TargetSelector(this, "onPokerTypeClicked", null)).autoRelease();
		buttonB2.setPosition(0, 0);
		buttonB2.setAnchor(0, 0);
		bg.addChild(buttonB2);

		Sprite okLabelSprite = (Sprite) ZwoptexManager.makeSprite("game_menu_pokertype.png")
				.autoRelease();
		okLabelSprite.setPosition(bg.getWidth() / 2, buttonB2.getHeight() / 2 + 8);
		okLabelSprite.setAnchor(0.5f, 0.5f);
		okLabelSprite.setScale(.85f);
		buttonB2.addChild(okLabelSprite);
		
	}
	public Constants onBackClicked() {
		table.showHistory();
		onBgClick();
		return null;
	}
	/**
	 * Close step shared by both menu choices, run after their table call.
	 */
	public Constants onBgClick() {
		 this.setVisible(false);
		 autoRelease();
		 table.removeChild(this, true);
		return null;
	}
	public Constants onPokerTypeClicked() {
		table.showRank();
		onBgClick();
		return null;
	}
}
