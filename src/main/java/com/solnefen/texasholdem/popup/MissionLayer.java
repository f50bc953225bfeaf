package com.solnefen.texasholdem.popup;

import android.util.SparseArray;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.cache.MissionRecord;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.scene.GameScene;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * Popup listing the daily missions not yet acquired. Taking a reward pays and saves it and marks
 * the list dirty, and the list is rebuilt on the next scheduled update.
 */
public class MissionLayer extends Layer {
	SparseArray items;
	Button background;
	ScrollableLayer list;
	GameScene screen;
	boolean dirty = false;

	public MissionLayer(GameScene screen) {
		this.screen = screen;
		setupViews();
		// onUpdate runs every 0.1 s and rebuilds the list only when dirty is set.
		schedule(new TargetSelector(this, "onUpdate(float)",
				new Object[] { Integer.valueOf(1) }), 0.1f);
	}

	private void setupViews() {
		this.setContentSize(1280.0f, 720.0f);
		Sprite spriteBg = (Sprite) ZwoptexManager.makeSprite(
				"game_mission_bg.png").autoRelease();
		background = Button.make(spriteBg, spriteBg, null, null,
				new TargetSelector(this, "onBackgroundClicked", null));
		background.autoRelease();
		background.setAnchor(0, 0);
		background.setPosition(980.0f, 200.0f);
		addChild(background);

		// The final content size is the background's size, which replaces the 1280x720 set above.
		setContentSize(background.getWidth(), background.getHeight());
		list = ScrollableLayer.make();
		list.setContentSize(280, 315 - 9);
		list.autoRelease();
		list.setPosition(7, 19);
		list.setAnchor(0, 0);
		list.setVertical(true);
		list.setHorizontal(false);
		background.addChild(list);

		items = new SparseArray();
		loadItems();
	}

	private void loadItems() {
		SparseArray records = MissionManager.getInstance().dailyRecords;
		// Acquired missions are skipped. items is keyed by mission id, so its order follows the
		// ids, not the order of this loop.
		for (int i = records.size() - 1; i >= 0; i--) {
			MissionRecord record = (MissionRecord) records.get(records.keyAt(i));
			if (!record.acquired) {
				MissionItem item = new MissionItem(this, record);
				item.autoRelease();
				item.claimed = record.finished;
				items.put(record.id, item);
				item.setAnchor(0, 0);
			}
		}
		// finished missions are listed first, then the pending ones
		int spaces = 0;
		for (int i = 0; i < items.size(); i++) {
			MissionItem item = (MissionItem) items.get(items.keyAt(i));
			if (item.claimed) {
				// y = 103 * (count - placed). With 3 items the rows land at 309, 206 and 103, so
				// each row is 103 below the previous one.
				item.setPosition(0, (103 * (items.size() - spaces)));
				list.addScrollableChild(item);
				spaces++;
			}
		}
		for (int i = 0; i < items.size(); i++) {
			MissionItem item = (MissionItem) items.get(items.keyAt(i));
			if (!item.claimed) {
				item.setPosition(0, (103 * (items.size() - spaces)));
				list.addScrollableChild(item);
				spaces++;
			}
		}

		if (items.size() > 0) {
			// This is the item with the smallest id.
			MissionItem item = (MissionItem) items.get(items.keyAt(0));
			item.hideDivider(true);
		}
		dirty = false;
		list.setOffsetY(0);
	}

	/**
	 * An unknown id is ignored. Coins are credited only while the record is still in dailyRecords
	 * and not yet acquired, but the list is marked dirty either way.
	 */
	public void receiveReward(int id) {
		MissionItem item = (MissionItem) items.get(id);
		if (item != null) {
			SparseArray records = MissionManager.getInstance().dailyRecords;
			long coin = PlayerProfile.getInstance().getCoin();
			MissionRecord mission = item.mission;
			if (records.get(mission.id) != null && !mission.acquired) {
				// The new coin total is the reward plus the balance read above; the table's seat
				// gets it too (GameScene.onCoinChange), as it writes its coins back on leaving.
				PlayerProfile.getInstance().updateCoinsAndTotals(
						mission.reward + coin, -1, -1, -1, -1);
				PlayerProfile.getInstance().pendingCoins += mission.reward;
				mission.acquired = true;
				MissionManager.getInstance().saveRecord(mission);
				screen.showTip("Congratulate you to receive " + mission.reward
						+ " coin reward");
			}
			dirty = true;
		}
	}

	/**
	 * Closes the popup and clears the scene's popupOpen flag.
	 */
	public Constants onBackgroundClicked() {
		autoRelease();
		screen.popupOpen = false;
		screen.removeChild(this, true);
		return null;
	}

	public Constants onUpdate(float delta) {
		if (dirty) {
			items.clear();
			list.removeAllScrollableChildrenLocked(true);
			loadItems();
		}
		return null;
	}
}
