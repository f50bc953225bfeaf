/*
 * Builds one 1152x164 row of the promotions list: an icon chosen by index, a title and a
 * description label left empty for the owner to fill, a detail button and a divider line along the
 * bottom. The labels are package-visible so PromotionScene can set their text after construction.
 */
package com.solnefen.texasholdem.scene;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

class PromotionItem extends Node {

	final PromotionScene owner;
	Label titleLabel;
	Label descLabel;

	public PromotionItem(PromotionScene owner, Node target, int index) {
		super();
		this.owner = owner;

		setContentSize(1152, 164);

		Sprite promotionclass = (Sprite) ZwoptexManager.makeSprite(
				"menu_active_ic" + index + ".png").autoRelease();
		promotionclass.setPosition(26, getHeight() / 2 + 5);
		promotionclass.setAnchor(0, 0.5f);
		addChild(promotionclass);

		titleLabel = (Label) Label.make("").autoRelease();
		titleLabel.setPosition(207, getHeight() / 2 + 36);
		titleLabel.setAnchor(0, 0.5f);
		titleLabel.setFontSize(40);
		titleLabel.setFontStyle(1);
		titleLabel.setColor(WYColor3B.make(255, 216, 0));
		addChild(titleLabel);

		descLabel = (Label) Label.make("").autoRelease();
		descLabel.setPosition(207, 27);
		descLabel.setAnchor(0, 0);
		descLabel.setFontSize(26);
		descLabel.setLineWidth(616);
		descLabel.setColor(WYColor3B.make(255, 255, 255));
		addChild(descLabel);

		Button detailBtn = ZwoptexManager.makeButton(
				"menu_active_detail_normal.png", new TargetSelector(target,
						"onDetailClick(int)", new Object[] { index }));
		detailBtn.autoRelease();
		detailBtn.setPosition(883, getHeight() / 2);
		detailBtn.setAnchor(0, 0.5f);
		addChild(detailBtn);

		Sprite line = (Sprite) ZwoptexManager.makeSprite(
				"menu_mission_item_line.png").autoRelease();
		// The divider is stretched to 1140 wide and centred on the 1152-wide row, leaving 6 px at
		// each side.
		line.setContentSize(1140, line.getHeight());
		line.setAutoFit(true);
		line.setPosition(getWidth() / 2, 0);
		line.setAnchor(0.5f, 0);
		addChild(line);
	}
}
