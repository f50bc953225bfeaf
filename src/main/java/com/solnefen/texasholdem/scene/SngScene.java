/*
 * Shows the sit-and-go lobby as a horizontally scrolling row of six tables, each labelled with a
 * counter kept in SngTable's static arrays. The constructor seeds or nudges these counters, builds
 * the screen, and schedules onUpdate every 4 seconds to keep moving them and refresh the labels.
 * Because the counters are static, their values carry over each time SceneManager rebuilds this
 * scene. If GameConfig.reopenSngSignUp is set, the sign-up dialog for GameConfig.sngRoomIndex
 * opens once, 0.3 seconds after entry. Tapping a table opens SngSignDialog for that index.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.config.SngTable;
import com.solnefen.texasholdem.popup.HelpDialogLayer;
import com.solnefen.texasholdem.popup.SngSignDialog;
import com.solnefen.texasholdem.util.RandomUtil;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class SngScene extends BaseScene {
	/**
	 * One item plus itemSpacing gives a stride of 376 between tables in the scroll layer.
	 */
	final int itemWidth = 336;
	final int itemHeight = 440;
	final int itemSpacing = 40;
	ScrollableLayer itemLayer;
	Label[] priceLabels;

	public SngScene() {
		// A zero first counter marks the first entry, when every counter is drawn between the
		// table's entry fee and its prize pool.
		if (SngTable.sngCounters[0] == 0) {
			for (int i = 0; i < SngTable.sngCounters.length; i++) {
				SngTable.sngCounters[i] = RandomUtil.nextIntInRange(
						SngTable.sngEntryFees[i], SngTable.sngPrizePools[i]);
			}
		} else {
			for (int i = 0; i < SngTable.sngCounters.length; i++) {
				// On later entries each counter moves by up to its blind level either way and is
				// redrawn from the starting range if it falls under the rebuy limit.
				SngTable.sngCounters[i] += RandomUtil.nextIntInRange(
						-SngTable.sngBlindLevels[i],
						SngTable.sngBlindLevels[i]);
				if (SngTable.sngCounters[i] < SngTable.sngRebuyLimits[i]) {
					SngTable.sngCounters[i] = RandomUtil
							.nextIntInRange(SngTable.sngEntryFees[i],
									SngTable.sngPrizePools[i]);
				}
			}
		}

		initNavBar();

		// open the requested table's dialog once after entering
		if (GameConfig.reopenSngSignUp) {
			// The flag is cleared before scheduling, so the dialog opens only on this entry and
			// not when the scene is rebuilt later.
			GameConfig.reopenSngSignUp = false;
			Object Args[] = new Object[2];
			Args[0] = Float.valueOf(.3f);
			Args[1] = Integer.valueOf(GameConfig.sngRoomIndex);
			TargetSelector t = new TargetSelector(this, "showDialog(float,int)",
					Args);
			// The 0.3 in Args is only passed through as showDialog's dt argument; the delay itself
			// comes from scheduleOnce.
			scheduleOnce(t, .3f);
		}

		TargetSelector t = new TargetSelector(this, "onUpdate(float)", new Object[]{4.0f});
		// Runs until the scene is released; onUpdate assumes priceLabels has already been filled
		// by initItems.
		schedule(t, 4.0f);
	}

	private void initNavBar() {

		Sprite bg1 = ZwoptexManager.makeSprite("background1.jpg");
		bg1.autoRelease();
		bg1.setPosition(0, 0);
		bg1.setAnchor(0, 0);
		addChild(bg1);

		Sprite bg2 = ZwoptexManager.makeSprite("background2.jpg");
		bg2.autoRelease();
		bg2.setPosition(bg1.getWidth(), 0);
		bg2.setAnchor(0, 0);
		addChild(bg2);

		Button backBtn = Button.make((Sprite) ZwoptexManager
				.makeSprite("sng_back_normal.png").autoRelease(), (Sprite) ZwoptexManager
				.makeSprite("sng_back_pressed.png").autoRelease(), null, null,
				new TargetSelector(this, "onBackClicked", null));
		backBtn.autoRelease();
		backBtn.setPosition(25, 622);
		backBtn.setAnchor(0, 0);
		addChild(backBtn);

		Button helpBtn = Button.make((Sprite) ZwoptexManager
				.makeSprite("sng_help_normal.png").autoRelease(), (Sprite) ZwoptexManager
				.makeSprite("sng_help_pressed.png").autoRelease(), null, null,
				new TargetSelector(this, "onHelpClicked", null));
		helpBtn.autoRelease();
		helpBtn.setPosition(1093, 628);
		helpBtn.setAnchor(0, 0);
		addChild(helpBtn);
		Button shopBtn = Button.make((Sprite) ZwoptexManager
				.makeSprite("sng_shop_normal.png").autoRelease(), (Sprite) ZwoptexManager
				.makeSprite("sng_shop_pressed.png").autoRelease(), null, null,
				new TargetSelector(this, "onShopClicked", null));
		shopBtn.autoRelease();
		shopBtn.setPosition(1167, 626);
		shopBtn.setAnchor(0, 0);
		addChild(shopBtn);
		initItems();
	}

	private void initItems() {
		itemLayer = ScrollableLayer.make();
		itemLayer.setLeftMargin(110f);
		itemLayer.setRightMargin(110f);
		int left = 0;
		Button[] items = new Button[6];
		priceLabels = new Label[6];
		// SngTable's arrays must have at least six entries, since this loop and onUpdate both
		// index 0 through 5.
		for (int i = 0; i < items.length; i++) {
			items[i] = ZwoptexManager.makeButton("sng_item" + (i + 1) + ".png",
					new TargetSelector(this, "onItemClicked(int)", new Object[]{i}));
			items[i].autoRelease();
			// left grows by itemSpacing each pass, so item i lands at i*376: 0, 376, 752 and so on
			// up to 1880.
			items[i].setPosition(left + i * itemWidth, 0);
			items[i].setAnchor(0, 0.5f);
			items[i].setContentSize(itemWidth, itemHeight);
			left += itemSpacing;

			priceLabels[i] = Label.make("");
			priceLabels[i].setPosition(164, 306);
			priceLabels[i].setAnchor(0, 0.5f);
			priceLabels[i].setFontSize(26f);
			priceLabels[i].setText(SngTable.sngCounters[i] + "");
			items[i].addChild(priceLabels[i]);

			itemLayer.addScrollableChild(items[i]);
		}
		itemLayer.setContentSize(1280f, 440f);
		itemLayer.autoRelease(true);
		itemLayer.setPosition(0f, 108f);
		itemLayer.setAnchor(0f, 0f);
		itemLayer.setRelativeAnchorPoint(true);
		itemLayer.setVertical(false);
		itemLayer.setHorizontal(true);
		addChild(itemLayer);
		long couns=PlayerProfile.getInstance().getCoin();
		// The offsets are multiples of the 376 stride, so richer players start with the row moved
		// by one, two or three tables: 150000 coins gives 376.
		if(couns>=1000000)
			itemLayer.setOffsetX(1128);
		else if(couns>=200000)
			itemLayer.setOffsetX(752);
		else if(couns>=100000)
			itemLayer.setOffsetX(376);
	}

	public Constants onBackClicked() {
		SceneManager.getInstance().popScene();
		return null;
	}

	public Constants onHelpClicked() {
		HelpDialogLayer dialogLayer = new HelpDialogLayer(this, true);
		dialogLayer.autoRelease(true);
		dialogLayer.setPosition(0, 0);
		addChild(dialogLayer);
		return null;
	}

	/**
	 * id is the table's index, 0 to 5, passed on to SngSignDialog.
	 */
	public Constants onItemClicked(int id) {
		SngSignDialog srl = new SngSignDialog(this, id);
		srl.setPosition(0, 0);
		srl.setAnchor(0, 0);
		srl.autoRelease();
		// Touch priority 1 gives the dialog its own touch priority over the scrollable row
		// underneath.
		srl.setTouchPriority(1);
		addChild(srl);
		return null;
	}

	public Constants onShopClicked() {
		SceneManager.getInstance().gotoScene(
				SceneId.shop);
		return null;
	}

	public Constants onUpdate(float dt) {
		for (int i = 0; i < 6; i++) {
			// Each tick moves a counter by at most a third of its blind level; with integer
			// division a blind level under 3 gives a range of zero.
			SngTable.sngCounters[i] += RandomUtil.nextIntInRange(
					-SngTable.sngBlindLevels[i] / 3,
					SngTable.sngBlindLevels[i] / 3);
			if (SngTable.sngCounters[i] < SngTable.sngRebuyLimits[i]) {
				SngTable.sngCounters[i] = RandomUtil
						.nextIntInRange(SngTable.sngEntryFees[i],
								SngTable.sngPrizePools[i]);
			}
			priceLabels[i].setText(SngTable.sngCounters[i] + "");
		}
		return null;
	}

	/**
	 * Matches the "showDialog(float,int)" selector: dt receives the scheduled argument and type
	 * the table index.
	 */
	public Constants showDialog(float dt, int type) {
		onItemClicked(type);
		return null;
	}
}
