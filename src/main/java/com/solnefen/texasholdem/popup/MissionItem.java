/*
 * One 280 by 103 cell in a mission list, showing the mission's name, its reward, and either a
 * claim button or a progress readout. The cell reads the mission record once, when it is built.
 * Claiming forwards the mission id to the owning MissionLayer. The claim button and the progress
 * button sit at the same spot, and refresh keeps exactly one of them visible.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.LabeledButton;
import com.solnefen.texasholdem.cache.MissionRecord;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class MissionItem extends Node {
	MissionLayer panel;
	public MissionRecord mission;

	private Label titleLabel;
	private Label valueLabel;
	private Sprite divider;
	
	private Button getButton;
	private LabeledButton progressButton;

	public boolean claimed = false;

	public MissionItem(MissionLayer panel, MissionRecord mission) {
		super();
		this.panel = panel;
		this.mission = mission;

		setContentSize(280, 103);

		valueLabel = Label.make("");
		valueLabel.autoRelease();
		valueLabel.setAnchor(0, 0);
		valueLabel.setColor(WYColor3B.make(237, 239, 8));
		valueLabel.setPosition(10, 15);
		valueLabel.setFontSize(24);
		addChild(valueLabel);

		titleLabel = Label.make("");
		titleLabel.autoRelease();
		titleLabel.setAnchor(0, 0);
		titleLabel.setFontSize(28);
		titleLabel.setPosition(18, 50);
		addChild(titleLabel);

		getButton = ZwoptexManager.makeButton("game_mission_get_normal.png",
				new TargetSelector(this, "onGetBtnClicked", null));
		getButton.autoRelease();
		getButton.setPosition(155, getHeight() / 2 - 25);
		getButton.setAnchor(0, 0.5f);
		addChild(getButton);
		
		Sprite buttonSprite = (Sprite) ZwoptexManager.makeSprite(
				"game_mission_btn.png").autoRelease();
		progressButton = new LabeledButton(buttonSprite, null, null);
		progressButton.autoRelease();
		progressButton.setPosition(155, getHeight() / 2 - 25);
		progressButton.setAnchor(0, 0.5f);
		progressButton.setLabelFontSize(22);
		addChild(progressButton);
		
		divider = (Sprite) ZwoptexManager.makeSprite(
				"game_mission_line.png").autoRelease();
		divider.setPosition(getWidth() / 2 - 6, 0);
		divider.setAnchor(0.5f, 0);
		addChild(divider);
		
		
		// The record's finished flag is what selects the claim button over the progress readout.
		refresh(mission.name, mission.reward, "coin", mission.progress, mission.target, mission.finished);
	}

	private void refresh(String title, long value, String reward,
				int progress, long target, boolean claimed){
		titleLabel.setText(title);

		// The reward and the unit are joined without a space, so a reward of 500 reads 500coin.
		valueLabel.setText(value+reward);
		
		if(claimed){
			getButton.setVisible(true);
			progressButton.setVisible(false);
		}else{
			getButton.setVisible(false);
			// Shown as progress over target, for example 3/10.
			progressButton.setLabelText(progress + "/" + target);
			progressButton.setVisible(true);
		}
	}
	
	/**
	 * Only hides; passing false leaves the divider as it is, so this method cannot show it again.
	 */
	public void hideDivider(boolean hide){
		if(hide){
			divider.setVisible(false);
		}
	}

	/**
	 * Passes only the id; what the reward is, and whether it may be granted, is left to
	 * MissionLayer.
	 */
	public Constants onGetBtnClicked() {
		panel.receiveReward(mission.id);
		return null;
	}

}
