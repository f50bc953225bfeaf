/*
 * Builds the room-selection screen and chooses which room tier to show from the player's coin
 * count, with RoomVisibilityListener showing or hiding the RoomTypeMenu overlay when the title
 * toggle changes. setLevel keeps the RoomLevelLayer and the RoomListLayer on the same tier index.
 * Button callbacks are bound by method-name strings through TargetSelector. Quick start picks a
 * table by scanning VipLevelManager's levels for a chip range that contains the player's coins. It
 * writes that table's limits into GameConfig's static fields before asking SceneManager for the
 * game scene.
 */
package com.solnefen.texasholdem.scene;

import android.util.SparseArray;

import com.solnefen.texasholdem.MainActivity;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.common.ToggleButton;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.RoomInfo;
import com.solnefen.texasholdem.cache.VipLevelManager;
import com.solnefen.texasholdem.game.GameType;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.popup.RoomLevelLayer;
import com.solnefen.texasholdem.popup.RoomListLayer;
import com.solnefen.texasholdem.popup.RoomTypeMenu;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.util.RandomUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class RoomScene extends BaseScene {
	/**
	 * Public so the toggle can be reached from outside the scene; its listener flips seatPanel's
	 * visibility.
	 */
	public ToggleButton toggleButton;
	RoomTypeMenu seatPanel;
	RoomLevelLayer coinBar;
	RoomListLayer roomList;
	/**
	 * Tier index from 0 to 3; setLevel writes it and pushes the same value to coinBar and
	 * roomList.
	 */
	int roomLevel;

	public RoomScene() {
		Logger.log("TexasHoldem  ", "RoomScene");
		initView();
		roomLevel = 0;
	}

	private void initView() {
		Sprite bg1 = ZwoptexManager.makeSprite("background1.jpg");
		bg1.autoRelease();
		bg1.setPosition(0, 0);
		bg1.setAnchor(0, 0);
		addChild(bg1);
		Sprite bg2 = ZwoptexManager.makeSprite("background2.jpg");
		bg2.autoRelease();
		// The second background starts at the first one's right edge, so the two images tile
		// across the screen; the room-list backgrounds below repeat the same scheme at y 89.
		bg2.setPosition(bg1.getWidth(), 0);
		bg2.setAnchor(0, 0);
		addChild(bg2);
		Sprite bg3 = ZwoptexManager.makeSprite("room_list_bg1.png");
		bg3.autoRelease();
		bg3.setPosition(0, 89);
		bg3.setAnchor(0, 0);
		addChild(bg3);
		Sprite bg4 = ZwoptexManager.makeSprite("room_list_bg2.png");
		bg4.autoRelease();
		bg4.setPosition(bg3.getWidth(), 89);
		bg4.setAnchor(0, 0);
		addChild(bg4);

		Sprite normal = ZwoptexManager.makeSprite("room_title_normal.png");
		normal.autoRelease();
		Sprite pressed = ZwoptexManager.makeSprite("room_title_pressed.png");
		pressed.autoRelease();
		toggleButton = new ToggleButton(normal, pressed);
		toggleButton.setPosition(482, 641);
		toggleButton.setAnchor(0, 0);
		toggleButton.setListener(new RoomVisibilityListener(this));
		toggleButton.autoRelease();
		addChild(toggleButton);

		coinBar = new RoomLevelLayer();
		coinBar.setPosition(617, 641);
		coinBar.setAnchor(0.5f, 0);
		coinBar.autoRelease(true);
		addChild(coinBar);
		// Tier 0 is only a starting value; setLevel at the end of initView selects the tier
		// computed from the coins.
		coinBar.selectLevel(0);

		// The selector looks up onBackBtnClicked by its name string, so renaming that method
		// breaks the button without any compile error.
		Button backBtn = Button.make((Sprite) ZwoptexManager
				.makeSprite("room_back_normal.png").autoRelease(), (Sprite) ZwoptexManager
				.makeSprite("room_back_pressed.png").autoRelease(), null, null,
				new TargetSelector(this, "onBackBtnClicked", null));
		backBtn.autoRelease();
		backBtn.setPosition(25, 622);
		backBtn.setAnchor(0, 0);
		addChild(backBtn);

		Sprite chipBg = ZwoptexManager.makeSprite("room_chip_bg.png");
		chipBg.autoRelease();
		chipBg.setPosition(135, 629);
		chipBg.setAnchor(0, 0);
		addChild(chipBg);
		Sprite chipIco = ZwoptexManager.makeSprite("room_chip.png");
		chipIco.autoRelease();
		chipIco.setPosition(135, 629);
		chipIco.setAnchor(0, 0);
		addChild(chipIco);

		// The coin text is formatted once, at construction; coins earned or spent while this scene
		// is open don't update it.
		Label coinLbl = Label.make(
				""
						+ NumberFormatter.formatCompact(PlayerProfile
								.getInstance().getCoin()), 28);
		coinLbl.autoRelease();
		coinLbl.setPosition(205, 657);
		coinLbl.setAnchor(0, 0.5f);
		coinLbl.setColor(WYColor3B.make(255, 248, 0));
		coinLbl.setAlignment(0);
		addChild(coinLbl);

		Sprite addNormal = ZwoptexManager.makeSprite("room_add.png");
		addNormal.autoRelease();
		Button addBtn = Button.make(addNormal, null, null, null,
				new TargetSelector(this, "onAddBtnClicked", null));
		addBtn.autoRelease();
		addBtn.setPosition(320, 615);
		addBtn.setAnchor(0, 0);
		addChild(addBtn);

		Button startBtn = (Button) ZwoptexManager.makeButton(
				"room_start_normal.png", new TargetSelector(this,
						"onQuickStartClicked", null)).autoRelease();
		startBtn.setPosition(493, 16);
		startBtn.setAnchor(0, 0);
		addChild(startBtn);

		roomList = new RoomListLayer(this);
		roomList.setPosition(0, 77);
		roomList.setAnchor(0, 0);
		roomList.autoRelease(true);
		addChild(roomList);

		// roomLevel is still 0 here because the tier is computed further down. The overlay starts
		// hidden and is raised by the toggle; z-order 100 keeps it drawn above the list.
		seatPanel = new RoomTypeMenu(this, roomLevel);
		seatPanel.setPosition(0, 0);
		seatPanel.setAnchor(0, 0);
		seatPanel.setZOrder(100);
		seatPanel.setVisible(false);
		seatPanel.autoRelease(true);
		seatPanel.setTouchPriority(10);
		addChild(seatPanel);

		// init display level
		long chips = PlayerProfile.getInstance().getCoin();
		// The bounds are strict: 5000 coins passes 2000 but not 10000, giving tier 1, and exactly
		// 400000 coins gives tier 2.
		if (chips > 400000) {
			roomLevel = 3;
		} else if (chips > 10000) {
			roomLevel = 2;
		} else if (chips > 2000) {
			roomLevel = 1;
		} else {
			roomLevel = 0;
		}

		// The overlay menu is told the same tier so that its selection matches the list and the
		// level bar.
		setLevel(roomLevel);
		seatPanel.selectOption(roomLevel);

	}

	@Override
	public void destroy() {
		// SceneManager calls this before releasing the scene, so the list's items are cleared when
		// the player navigates away.
		roomList.clearItems();
	}

	/**
	 * Callers must pass an index that the level bar and the list accept; this method itself checks
	 * no range.
	 */
	public void setLevel(int level) {
		roomLevel = level;
		coinBar.selectLevel(level);
		roomList.updateData(roomLevel);
	}
	
	public Constants onAddBtnClicked() {
		SceneManager.getInstance().gotoScene(SceneId.shop);
		return null;
	}

	public Constants onBackBtnClicked() {
		SceneManager.getInstance().popScene();
		return null;
	}

	/**
	 * The game type is set to CG before any coin check, so it changes even when the player is sent
	 * to the shop.
	 */
	public Constants onQuickStartClicked() {
		boolean isFound=false;
		GameConfig.currentGameType=GameType.CG;
		long chips = PlayerProfile.getInstance().getCoin();
		if (chips >= 100) {
			// set level, player's chips decide room level and table
			// level; a third of them while that third is 100 or more, as on the home menu
			if (chips / 3 >= 100) {
				// Example: 900 coins becomes 300, while 250 stays 250 because 83 is below 100.
				chips = chips / 3;
			}
			SparseArray<RoomInfo> levels = VipLevelManager.getInstance().levels;
			// SparseArray iterates its keys in ascending order, so the first level whose inclusive
			// min/max range holds the coins wins.
			for (int i = 0; i < levels.size(); i++) {
				RoomInfo ri = levels.get(levels.keyAt(i));
				if (ri != null) {
					long minchips = ri.minChips;
					long maxchips = ri.maxChips;
					if (chips < minchips || chips > maxchips) {
						continue;
					} else {
						// enough chips to play this table
						GameConfig.maxBuyIn = maxchips;
						GameConfig.minBuyIn = minchips;
						GameConfig.defaultPlayers = ri.rollMax;
						// The starting seat count is random, drawn between 3 and the table's
						// rollMax.
						GameConfig.initialPlayers = RandomUtil
								.nextIntInRange(3, GameConfig.defaultPlayers);
						GameConfig.minBlind = ri.levelKey;
						GameConfig.tableName = ri.tier;
						// tierIndex comes from the group list that holds this RoomInfo: novice 0,
						// primary 1, advance 2, rich 3.
						if (VipLevelManager.getInstance().noviceLevels
								.contains(ri)) {
							GameConfig.tierIndex = 00;
							isFound=true;
							break;
						} else if (VipLevelManager.getInstance().primaryLevels
								.contains(ri)) {
							GameConfig.tierIndex = 01;
							isFound=true;
							break;
						} else if (VipLevelManager.getInstance().advanceLevels
								.contains(ri)) {
							GameConfig.tierIndex = 02;
							isFound=true;
							break;
						} else if (VipLevelManager.getInstance().richLevels
								.contains(ri)) {
							GameConfig.tierIndex = 03;
							isFound=true;
							break;
						} else {
							// A matching level that is in none of the groups still counts as
							// found, but tierIndex keeps whatever value it had before.
							isFound=true;
							break;
						}
					}
				}

			}
			Logger.log("TexasHoldem  ","isFound "+isFound);
			// When no range matched, the level stored under key 100 is used with tierIndex 1;
			// initialPlayers is not set on this path.
			if(!isFound){
				RoomInfo ri = levels.get(100);
				GameConfig.minBuyIn = ri.minChips;
				GameConfig.maxBuyIn = ri.maxChips;
				GameConfig.defaultPlayers = ri.rollMax;
				GameConfig.minBlind = ri.levelKey;
				GameConfig.tableName = ri.tier;
				GameConfig.tierIndex = 01;
			}
			// GameConfig must be fully written before this call, since creating the game scene
			// happens inside it.
			SceneManager.getInstance().gotoScene(SceneId.game);
		} else {
			((MainActivity) Director.getInstance().getContext())
					.showToast("Coin shortage, please purchase!");
			SceneManager.getInstance().gotoScene(SceneId.shop);
		}
		return null;
	}

}
