/*
 * A single 1158x110 mission row with an icon, a title, progress and reward labels, and a status
 * slot at x 986. That slot shows either a check sprite or a claim button. MissionListLayer writes
 * the labels, flags and ids directly and positions the row. A tap on the claim button forwards the
 * row's periodType and rewardId to the listener the layer set.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import com.solnefen.texasholdem.common.Constants;

class MissionItemNode extends Node {

	/**
	 * The layer sets this from the record's finished flag and reads it to place finished rows
	 * above unfinished ones.
	 */
	boolean completed = false;
	Label titleLabel;
	Label progressLabel;
	Label rewardLabel;
	Sprite checkSprite;
	Button getButton;
	MissionRewardListener rewardListener;
	/**
	 * This is the record id, which is also its key in the layer's daily or yearly SparseArray. The
	 * handler looks the record up by it.
	 */
	int rewardId;
	/**
	 * The layer sets 1 for daily rows and 365 for yearly rows. MissionRewardHandler branches on
	 * exactly these two values.
	 */
	int periodType;
    final MissionListLayer layer;

	/**
	 * Positions below are in row-local units. Children set at getHeight() / 2, which is 55, are
	 * centred vertically.
	 */
	public MissionItemNode(MissionListLayer listLayer) {
        this.layer = listLayer;
		setContentSize(1158f, 110f);

		Sprite missionIcon = (Sprite) ZwoptexManager.makeSprite("menu_mission_icon.png").autoRelease();
		missionIcon.setPosition(44, getHeight() / 2);
		missionIcon.setAnchor(0, 0.5f);
		addChild(missionIcon);

		this.titleLabel = Label.make("");
		this.titleLabel.autoRelease();
		this.titleLabel.setPosition(337, 82);
		this.titleLabel.setFontSize(32);
		this.titleLabel.setAnchor(0.5f, 0.5f);
		addChild(this.titleLabel);

		this.progressLabel = Label.make("");
		this.progressLabel.autoRelease();
		this.progressLabel.setPosition(337, 39);
		this.progressLabel.setFontSize(28);
		this.progressLabel.setAnchor(0.5f, 0.5f);
		this.progressLabel.setColor(WYColor3B.make(0x6a, 0xa8, 0xff));
		addChild(this.progressLabel);

		Label rewardPreLabel = Label.make("reawrd\uff1a");
		rewardPreLabel.autoRelease();
		rewardPreLabel.setPosition(632, getHeight() / 2);
		rewardPreLabel.setAnchor(0.5f, 0.5f);
		rewardPreLabel.setFontSize(34);
		rewardPreLabel.setColor(WYColor3B.make(0x6a, 0xa8, 0xff));
		addChild(rewardPreLabel);

		this.rewardLabel = Label.make("");
		this.rewardLabel.autoRelease();
		this.rewardLabel.setPosition(699, getHeight() / 2);
		this.rewardLabel.setAnchor(0, 0.5f);
		this.rewardLabel.setAlignment(0);
		this.rewardLabel.setColor(WYColor3B.make(0xff, 0xf5, 0x00));
		addChild(this.rewardLabel);

		this.checkSprite = (Sprite) ZwoptexManager.makeSprite("menu_mission_item_contine.png").autoRelease();
		this.checkSprite.setPosition(986, getHeight() / 2);
		this.checkSprite.setAnchor(0.5f, 0.5f);
		// New rows start in the not-yet-finished state. The refresh methods swap this sprite and
		// getButton according to record.finished.
		this.checkSprite.setVisible(true);
		addChild(this.checkSprite);

		this.getButton = (Button) ZwoptexManager.makeButton("menu_mission_item_get_normal.png", new TargetSelector(this, "onGetBtnClick", null)).autoRelease();
		this.getButton.setPosition(986, getHeight() / 2);
		this.getButton.setAnchor(0.5f, 0.5f);
		// This button shares the check sprite's position, so only one of the two is visible at a
		// time.
		this.getButton.setVisible(false);
		addChild(this.getButton);

		Sprite uiSprite = (Sprite) ZwoptexManager.makeSprite("menu_mission_item_line.png").autoRelease();
		// The divider is stretched to 1134 wide and anchored at the row's bottom centre, so it
		// runs under the row contents.
		uiSprite.setContentSize(1134, uiSprite.getHeight());
		uiSprite.setAutoFit(true);
		uiSprite.setPosition(getWidth() / 2, 0);
		uiSprite.setAnchor(0.5f, 0);
		addChild(uiSprite);
	}

	public void setRewardListener(MissionRewardListener listener) {
		this.rewardListener = listener;
	}

	/**
	 * This is called by name through the TargetSelector above, so renaming it breaks the button.
	 * Without a listener a tap does nothing. The return value is always null.
	 */
	public Constants onGetBtnClick() {
		if (this.rewardListener != null) {
			this.rewardListener.onRewardClaim(this.periodType, this.rewardId);
		}
		return null;
	}
}
