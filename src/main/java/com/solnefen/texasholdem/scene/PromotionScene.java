/*
 * Shows the promotions screen: paired backgrounds and title strips, a back button and a vertical
 * scrolling list. addPromotionItems reads three Preferences flags and adds one PromotionItem for
 * each offer whose flag is still false. Each item's detail button calls onDetailClick with the
 * item's index, which opens the shop scene or one of two gift layers.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Preferences;
import com.solnefen.texasholdem.popup.TeHuiGiftLayer;
import com.solnefen.texasholdem.popup.XianShiGiftLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class PromotionScene extends BaseScene {
	/**
	 * titles and descriptions are parallel arrays; item index 2 shows entry 1 and item index 1
	 * shows entry 2.
	 */
	final String[] titles = new String[] { "限时豪礼，玩家大派送", "Discount Spree",
			"Double Coin" };
	final String[] descriptions = new String[] {
			"28元至尊月卡,另赠送3倍超值大回馈,仅限前1000名玩家",
			"200000 coin + VIP1,original price $4,selling price $1.5",
			"The first purchase of coin, you can get double coin, each player have only chance" };
	ScrollableLayer list;

	public PromotionScene() {
		super();
		buildBackground();
		addPromotionItems();
	}

	private void buildBackground() {

		Sprite bg1 = (Sprite) ZwoptexManager.makeSprite("background1.jpg")
				.autoRelease();
		bg1.setPosition(0, 0);
		bg1.setAnchor(0, 0);
		addChild(bg1);

		Sprite bg2 = (Sprite) ZwoptexManager.makeSprite("background2.jpg")
				.autoRelease();
		bg2.setPosition(bg1.getWidth(), 0);
		bg2.setAnchor(0, 0);
		addChild(bg2);

		Sprite title1 = (Sprite) ZwoptexManager.makeSprite(
				"menu_active_title1.png").autoRelease();
		// Both title strips are pinned to the top edge of the 720-high screen, side by side.
		title1.setPosition(0, 720 - title1.getHeight());
		title1.setAnchor(0, 0);
		addChild(title1);

		Sprite title2 = (Sprite) ZwoptexManager.makeSprite(
				"menu_active_title2.png").autoRelease();
		title2.setPosition(title1.getWidth(), 720 - title2.getHeight());
		title2.setAnchor(0, 0);
		addChild(title2);

		Button back = (Button) Button
				.make(
						(Sprite) ZwoptexManager.makeSprite(
								"room_back_normal.png").autoRelease(),
						(Sprite) ZwoptexManager.makeSprite(
								"room_back_pressed.png").autoRelease(), null,
						null, new TargetSelector(this, "onBackBtnClicked",
								null)).autoRelease();
		back.setPosition(25, 622);
		back.setAnchor(0, 0);
		addChild(back);

		Sprite content = (Sprite) ZwoptexManager.makeSprite(
				"menu_active_bg.png").autoRelease();
		content.setPosition(24, 290);
		content.setAnchor(0, 0.5f);
		addChild(content);

		Sprite content2 = (Sprite) ZwoptexManager.makeSprite(
				"menu_active_bg.png").autoRelease();
		// content2 starts at the right edge of content and is mirrored, forming one panel from a
		// single image.
		float posX = content.getWidth() + content.getPositionX();
		content2.setPosition(posX, 290);
		content2.setAnchor(0, 0.5f);
		content2.setFlipX(true);
		addChild(content2);

		list = ScrollableLayer.make();
		list.autoRelease();
		list.setVertical(true);
		list.setHorizontal(false);
		// The list is 1158x497; its rows are 164 high, so about three rows show before it scrolls.
		list.setContentSize(1158, 497);
		list.setPosition(getWidth() / 2 + 3, 299);
		list.setAnchor(0.5f, 0.5f);
		list.setRelativeAnchorPoint(true);
		addChild(list);

	}

	public Constants onDetailClick(int index) {
		// Index 1 switches to the shop scene, 2 adds a TeHuiGiftLayer and 3 adds a
		// XianShiGiftLayer; any other index does nothing.
		switch (index) {
		case 1:
			SceneManager.getInstance().gotoScene(SceneId.shop);
			break;
		case 2:

			TeHuiGiftLayer teHui = new TeHuiGiftLayer(this);
			teHui.autoRelease();
			teHui.setPosition(0, 0);
			addChild(teHui);

			break;
		case 3:
			XianShiGiftLayer xianSiHui = new XianShiGiftLayer(this);
			xianSiHui.autoRelease();
			xianSiHui.setPosition(0, 0);
			addChild(xianSiHui);

			break;
		default:
			break;
		}
		return null;
	}

	private void addPromotionItems() {
		// Each flag defaults to false, so an offer stays listed until its flag is stored as true.
		boolean shouHui = Preferences.getInstance().getBoolean("shou_chong",
				false);
		boolean teHui = Preferences.getInstance().getBoolean("te_hui", false);
		boolean xianShi = Preferences.getInstance().getBoolean("xian_shi",
				false);

		// The offer built with index 2 sits at y = 0, at the bottom of the list content.
		if (!teHui) {
			PromotionItem teHuiItem = new PromotionItem(this, this, 2);
			teHuiItem.setPosition(0, 0);
			teHuiItem.setAnchor(0, 0);
			teHuiItem.autoRelease();
			teHuiItem.titleLabel.setText(titles[1]);
			teHuiItem.descLabel.setText(descriptions[1]);
			list.addScrollableChild(teHuiItem);
		}

		if (!shouHui) {
			PromotionItem shouHuiItem = new PromotionItem(this, this, 1);
			// The row is raised by one row height when the index-2 row is present. With both rows
			// shown it sits at y = 164, directly above; alone it sits at 0.
			int index = 0;
			if (!teHui) {
				index += 164;
			}
			if (!xianShi) {
				index += 0;
			}
			shouHuiItem.setPosition(0, index);
			shouHuiItem.setAnchor(0, 0);
			shouHuiItem.autoRelease();
			shouHuiItem.titleLabel.setText(titles[2]);
			shouHuiItem.descLabel.setText(descriptions[2]);
			list.addScrollableChild(shouHuiItem);
		}
	}

	public Constants onBackBtnClicked() {
		SceneManager.getInstance().popScene();
		return null;
	}
}
