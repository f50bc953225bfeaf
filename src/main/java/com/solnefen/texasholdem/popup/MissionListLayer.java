/*
 * A scrollable list of mission rows that switches between daily and yearly records. The
 * constructor builds the backgrounds and scroll layer, then starts TaskLoadTask, which ends by
 * building rows through ListBuildTask. Each refresh rebinds the shared pool of rows to one record
 * map, hides the surplus rows, and re-adds the visible rows to the scroll layer with finished rows
 * on top. Claims go through rewardListener, which removes the record and calls the matching
 * refresh again.
 */
package com.solnefen.texasholdem.popup;

import android.util.SparseArray;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.ZwoptexManager;

import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.cache.MissionRecord;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.scene.MissionScene;
import com.solnefen.texasholdem.util.NumberFormatter;

import java.util.ArrayList;

public class MissionListLayer extends Layer {

	/**
	 * This is a reusable pool of MissionItemNode rows shared by both refresh methods. Row i shows
	 * the i-th record of whichever map is being displayed.
	 */
	ArrayList items;
	ScrollableLayer scrollLayer;
	/**
	 * These fields hold the same SparseArray objects as MissionManager's record fields. Deletions
	 * made by MissionRewardHandler therefore change the manager's maps too.
	 */
	SparseArray yearlyTasks; // id -> MissionRecord
	SparseArray dailyTasks; // id -> MissionRecord
	MissionScene host;

	/**
	 * items and both maps are assigned before runThread starts TaskLoadTask, because ListBuildTask
	 * and refreshDailyItems read them.
	 */
	public MissionListLayer(MissionScene parent) {
		this.host = parent;
		setContentSize(1158, 466);
		initChildren();
		items = new ArrayList();
		dailyTasks = MissionManager.getInstance().dailyRecords;
		yearlyTasks = MissionManager.getInstance().yearlyRecords;
		Director.getInstance().runThread(new TaskLoadTask(this));
	}

	private void initChildren() {
		Sprite bg = (Sprite) ZwoptexManager.makeSprite("menu_mission_content_bg.png").autoRelease();
		bg.setPosition(0, 0);
		bg.setAnchor(0, 0);
		addChild(bg);

		Sprite bg1 = (Sprite) ZwoptexManager.makeSprite("menu_mission_content_bg.png").autoRelease();
		bg1.setPosition(bg.getWidth(), 0);
		bg1.setAnchor(0, 0);
		bg1.setFlipX(true);
		addChild(bg1);

		scrollLayer = ScrollableLayer.make();
		scrollLayer.autoRelease();
		scrollLayer.setVertical(true);
		scrollLayer.setHorizontal(false);
		scrollLayer.setContentSize(1158, 454);
		scrollLayer.setPosition(0, 20);
		scrollLayer.setAnchor(0, 0);
		addChild(scrollLayer);
	}

	/**
	 * This pass walks rows from last to first and binds row i to the record at
	 * dailyTasks.keyAt(i), which is the i-th key in ascending order. It then places finished rows
	 * first and unfinished rows after, stepping 110 down from dailyTasks.size() * 110. For
	 * example, with 3 records where only the second is finished, that row goes to y 330 and the
	 * others to 220 and 110.
	 */
	public void refreshDailyItems() {
		// Clearing the scroll layer first prevents a row from being added twice by the placement
		// loops below.
		scrollLayer.removeAllScrollableChildrenLocked(false);
		for (int i = (items.size() - 1); i >= 0; i--) {
			MissionItemNode item = (MissionItemNode) items.get(i);
			if (i < dailyTasks.size()) {
				MissionRecord record = (MissionRecord) dailyTasks.get(dailyTasks.keyAt(i));
				item.rewardLabel.setText("" + record.reward);
				item.titleLabel.setText(record.name);
				item.progressLabel.setText("progress\uff1a" + record.progress + "/" + NumberFormatter.formatCompact(record.target));
				item.setRewardListener(rewardListener);
				item.completed = record.finished;
				if (record.finished) {
					item.getButton.setVisible(true);
					item.checkSprite.setVisible(false);
				} else {
					item.getButton.setVisible(false);
					item.checkSprite.setVisible(true);
				}
				item.setAnchor(0.5f, 0f);
				item.setVisible(true);
				item.rewardId = record.id;
				item.periodType = 1;
			} else {
				item.setVisible(false);
				// A surplus row is hidden, so the placement loops skip it.
				scrollLayer.removeScrollableChild(item, true);
			}
		}

		int finishedIdx = 0;
		for (int i = 0; i < items.size(); i++) {
			MissionItemNode item = (MissionItemNode) items.get(i);
			if (item.isVisible() && item.completed) {
				item.setPosition(getWidth() / 2, (dailyTasks.size() - finishedIdx) * 110);
				scrollLayer.addScrollableChild(item);
				finishedIdx++;
			}
		}
		for (int i = 0; i < items.size(); i++) {
			MissionItemNode item = (MissionItemNode) items.get(i);
			if (item.isVisible() && !item.completed) {
				item.setPosition(getWidth() / 2, (dailyTasks.size() - finishedIdx) * 110);
				scrollLayer.addScrollableChild(item);
				finishedIdx++;
			}
		}
		// This resets the scroll position to the start after every rebuild.
		scrollLayer.setOffsetY(0);
	}

	/**
	 * This works the same way as refreshDailyItems but over yearlyTasks. COIN-type records show
	 * the player's current coin balance against the target, and show the target against itself
	 * once finished. Other records show progress with comma formatting.
	 */
	public void refreshYearlyItems() {
		scrollLayer.removeAllScrollableChildrenLocked(false);
		long coin = PlayerProfile.getInstance().getCoin();
		for (int i = (this.items.size() - 1); i >= 0; i--) {
			MissionItemNode item = (MissionItemNode) this.items.get(i);
			if (i < yearlyTasks.size()) {
				MissionRecord record = (MissionRecord) yearlyTasks.get(yearlyTasks.keyAt(i));
				item.rewardLabel.setText("" + record.reward);
				item.titleLabel.setText(record.name);
				if (record.type.equals("COIN")) {
					if (record.finished) {
						item.progressLabel.setText("coin:" + (NumberFormatter.formatCompact(record.target) + "/" + NumberFormatter.formatCompact(record.target)));
					} else {
						item.progressLabel.setText("coin:" + (NumberFormatter.formatCompact(coin) + "/" + NumberFormatter.formatCompact(record.target)));
					}

				} else {
					item.progressLabel.setText("progress:" + (NumberFormatter.formatWithCommas(record.progress) + "/" + NumberFormatter.formatWithCommas(record.target)));
				}
				item.setRewardListener(rewardListener);
				item.completed = record.finished;
				if (record.finished) {
					item.getButton.setVisible(true);
					item.checkSprite.setVisible(false);
				} else {
					item.getButton.setVisible(false);
					item.checkSprite.setVisible(true);
				}
				item.setAnchor(0.5f, 0f);
				item.setVisible(true);
				item.rewardId = record.id;
				// 365 routes claims from this row to the yearly branch of MissionRewardHandler.
				item.periodType = 365;
			} else {
				item.setVisible(false);
				scrollLayer.removeScrollableChild(item, true);
			}
		}

		int finishedIdx = 0;
		for (int i = 0; i < items.size(); i++) {
			MissionItemNode item = (MissionItemNode) items.get(i);
			if (item.isVisible() && item.completed) {
				item.setPosition(getWidth() / 2, (yearlyTasks.size() - finishedIdx) * 110);
				scrollLayer.addScrollableChild(item);
				finishedIdx++;
			}
		}

		for (int i = 0; i < items.size(); i++) {
			MissionItemNode item = (MissionItemNode) items.get(i);
			if (item.isVisible() && !item.completed) {
				item.setPosition(getWidth() / 2, (yearlyTasks.size() - finishedIdx) * 110);
				scrollLayer.addScrollableChild(item);
				finishedIdx++;
			}
		}
		scrollLayer.setOffsetY(0);

	}

	/**
	 * After this the pool is empty, so any refresh binds no rows until the rows are built again.
	 */
	public void clearItems() {
		for (int i = 0; i < items.size(); i++) {
			MissionItemNode item = (MissionItemNode) items.get(i);
			item.autoRelease(true);
		}
		items.clear();
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists before
	 * TaskLoadTask can trigger a refresh.
	 */
	MissionRewardListener rewardListener = new MissionRewardHandler(this);
}
