/*
 * Shows the rooms of one tier as a vertical scroll list of pooled RoomListItem rows and keeps them
 * refreshed on a timer. updateData picks the tier's room list from VipLevelManager by roomType 0
 * to 3, grows the pool as needed and lays out the rows. The constructor schedules onUpdate every 4
 * seconds, which refreshes the data and calls updateData again while keeping the scroll position.
 * A tapped row calls onItemClicked with its index, which copies that room's settings into
 * GameConfig and then switches to the game scene.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.MainActivity;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.RoomInfo;
import com.solnefen.texasholdem.cache.VipLevelManager;
import com.solnefen.texasholdem.game.GameType;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.scene.RoomScene;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.scene.SceneId;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;

public class RoomListLayer extends Layer {
	final String tag = RoomListLayer.class.getName();

	ScrollableLayer roomList;
	/**
	 * Pool of rows, indexed the same way as rooms. It only grows; rows beyond the current room
	 * count are hidden, not dropped.
	 */
	ArrayList items;
	int roomType;
	/**
	 * The room list last chosen by updateData; an unknown roomType leaves the previous list in
	 * place.
	 */
	ArrayList rooms = null;
	/**
	 * Counts timer ticks from 1 to 5, then wraps back to 0.
	 */
	int refreshCount = 0;
	RoomScene parent;
	/**
	 * Each row gets a transparent 1265 by 82 sprite as its button image, so the whole row can be
	 * tapped, and tag becomes its room index.
	 */
	private RoomListItem createItem(int tag) {
		Sprite refSprite = (Sprite) ZwoptexManager.makeSprite("null.png").autoRelease();
		refSprite.setAutoFit(true);
		refSprite.setContentSize(1265, 82);
		RoomListItem item = new RoomListItem(this, refSprite, tag);
		return item;
	}

	/**
	 * Must run before updateData, because it creates the scroll layer and the empty pool that
	 * updateData reads.
	 */
	private void initList() {
		roomList = ScrollableLayer.make();
		roomList.autoRelease();
		roomList.setVertical(true);
		roomList.setHorizontal(false);
		roomList.setContentSize(1265, 417);
		roomList.setPosition(0, 28);
		roomList.setAnchor(0, 0);
		this.addChild(roomList);
		items = new ArrayList();
	}

	/**
	 * Releases every pooled row and empties the pool, so the next updateData creates fresh rows.
	 */
	public void clearItems() {
		for (int i = 0; i < items.size(); i++) {
			((RoomListItem) items.get(i)).autoRelease(true);
		}
		items.clear();
	}

	public void updateData(int roomType, boolean... bot) {
		Logger.log("TexasHoldem  ", "updateDatas " + roomType);
		this.roomType = roomType;

		switch (roomType) {
		case 0:
			rooms = VipLevelManager.getInstance().noviceLevels;
			break;
		case 1:
			rooms = VipLevelManager.getInstance().primaryLevels;
			break;
		case 2:
			rooms = VipLevelManager.getInstance().advanceLevels;
			break;
		case 3:
			rooms = VipLevelManager.getInstance().richLevels;
			break;
		default:
			break;
		}

		// For example, with a pool of 4 rows and 6 rooms, rows tagged 4 and 5 are added.
		if (items.size() < rooms.size()) {
			for (int i = items.size(); i < rooms.size(); i++) {
				items.add(createItem(i));
			}

		}

		// All rows are detached first and the needed ones are added back, so no row ends up in the
		// list twice.
		roomList.removeAllScrollableChildrenLocked(false);
		for (int i = items.size() - 1; i >= 0; i--) {
			RoomListItem item = (RoomListItem) items.get(i);
			if (i < rooms.size()) {
				RoomInfo room = (RoomInfo) rooms.get(i);
				// For example, 3 of 9 players gives 0.333. A defaultPlayers of 0 yields NaN or
				// infinity, not an exception. The row receives minBlind as its second argument and
				// minBuyIn, maxBuyIn as the coin pair.
				float progress = room.rollCount * 1.0f / room.rollMax;
				((RoomListItem) items.get(i)).setData("" + room.id + "/" + room.tier,
						room.levelKey, room.minChips, room.maxChips, "" + room.rollCount + "/"
								+ room.rollMax, progress);
				item.setVisible(true);
				item.setAnchor(0.5f, 0);
				// Rows stack up from the bottom, so index 0 is at the top. With 5 rooms, row 0
				// sits at y 328 and row 4 at y 0.
				item.setPosition(roomList.getWidth() / 2, (rooms.size() - i - 1) * 82);
				roomList.addScrollableChild(item);
			} else {
				item.setVisible(false);
				roomList.removeChild(item, false);
			}
		}
		// When called with no extra argument, the list scrolls back to the top. onUpdate passes an
		// array so that the offset is kept.
		if (bot == null || bot.length == 0) {
			roomList.setOffsetY(0);
		}
		
	}

	public RoomListLayer (RoomScene parent)
	{
		this.parent = parent;
		setContentSize(1265, 417);
		initList();
		// Runs onUpdate every 4 seconds with a fixed argument of 4.
		this.schedule(new TargetSelector(this, "onUpdate(float)",new Object[]{	(Float)4.0f }), 4f);
	}
	
	/**
	 * With fewer than 100 coins the shop opens. Otherwise the game starts only if the room is not
	 * full and coins reach the room's minChips; in every other case the tap does nothing.
	 */
	public Constants onItemClicked(int tag) {
		Logger.log(this.tag, "onItemClicked " + tag);
		long chips = PlayerProfile.getInstance().getCoin();
		if (chips < 100) {
			((MainActivity) Director.getInstance().getContext()).showToast("Coin shortage, please purchase!");
			SceneManager.getInstance().gotoScene(SceneId.shop);
		}
		else {
			//check if enough chips
			ArrayList rooms = null;
			// tierIndex is set from roomType before the room checks, so it changes even when the
			// tap does not start a game.
			switch (roomType) {
			case 0:
				rooms = VipLevelManager.getInstance().noviceLevels;
				GameConfig.tierIndex = 0;
				break;
			case 1:
				rooms = VipLevelManager.getInstance().primaryLevels;
				GameConfig.tierIndex = 1;
				break;
			case 2:
				rooms = VipLevelManager.getInstance().advanceLevels;
				GameConfig.tierIndex = 2;
				break;
			case 3:
				rooms = VipLevelManager.getInstance().richLevels;
				GameConfig.tierIndex = 3;
				break;
			default:
				break;
			}
			if (rooms != null && tag < rooms.size() && rooms.get(tag) != null) {
				RoomInfo room = (RoomInfo) rooms.get(tag);
				// For example, with 5000 coins, a room at 3 of 9 players and minChips of 2000
				// passes and the game starts. At 9 of 9 players, nothing happens.
				if (room.rollCount != room.rollMax && chips >= room.minChips) {
					GameConfig.currentGameType = GameType.CG;
					GameConfig.maxBuyIn = room.maxChips;
					GameConfig.minBuyIn = room.minChips;
					GameConfig.defaultPlayers = room.rollMax;
					GameConfig.initialPlayers = room.rollCount;
					GameConfig.minBlind = room.levelKey;
					GameConfig.tableName = room.tier;
					Logger.log(this.tag, " curType " + this.roomType + ", GameData.bigBlind "+GameConfig.minBlind);
					SceneManager.getInstance().gotoScene(SceneId.game);
				}
			}
		}

		return (Constants) null;
	}
	
	// Refreshes player counts on each tick and rebuilds the levels every fifth tick.
	public Constants onUpdate(float dt)
	{
		// Ticks 1 to 4 only refresh the player counts. The fifth tick, 20 seconds in, rebuilds the
		// levels and resets the count.
		this.refreshCount++;
		if(refreshCount<5)
		{
			// The offset is read before updateData and written back after it, so the refresh does
			// not move the list while the player is scrolling.
			float offsetY = roomList.getOffsetY();
			VipLevelManager.getInstance().refreshCounts();
			updateData(roomType,new boolean[1]);
			roomList.setOffsetY(offsetY);
		}
		else
		{
			refreshCount = 0;
			float offsetY = roomList.getOffsetY();
			VipLevelManager.getInstance().buildLevels();
			updateData(roomType,new boolean[1]);	
			roomList.setOffsetY(offsetY);
		}
		return (Constants)null;
	}

}
