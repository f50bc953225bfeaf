/*
 * Builds a full-screen popup with three tabs of details for one tournament index into the
 * BlindTable arrays. The first tab summarises buy-in, start time and rebuy cost. The second is a
 * scrollable table of blinds and antes per level, and the third a scrollable reward table. The
 * three OneShotButton tabs share one array: each tab's listener clears the other two, then calls
 * showTab, which sets which content sprite is visible. Tapping the backdrop starts a single
 * fade-out removal through ActionEffects.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.OneShotButton;
import com.solnefen.texasholdem.game.config.BlindTable;
import com.solnefen.texasholdem.util.ActionEffects;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.assets.SoundManager;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class TournamentDetailDialog extends Layer {

	/**
	 * Centre panel; every tab button and tab content sprite is a child of it.
	 */
	Button detailPanel;

	Sprite tab1Content;
	Sprite tab2Content;
	Sprite tab3Content;

	Button background;

	/**
	 * Set on the first backdrop tap, so repeated taps start only one fade-out.
	 */
	boolean dismissing = false;
	Node parent;
	/**
	 * Index into the BlindTable arrays; it must lie within their bounds for the tab builders to
	 * work.
	 */
	int tournamentIndex;

	public TournamentDetailDialog(Node parent, int tournamentIndex) {
		this.parent = parent;
		this.tournamentIndex = tournamentIndex;

		// Order matters: buildTabs needs detailPanel from buildFrame, and showTab needs the three
		// content sprites that buildTabs creates.
		buildFrame();
		buildTabs();
		showTab(0);

		// The panel starts slightly transparent and at 93% scale, and fadeInScale is given these
		// values as its starting point.
		detailPanel.setAlpha(150);
		detailPanel.setScale(0.93F);
		ActionEffects.fadeInScale(detailPanel, detailPanel.getAlpha(),
				detailPanel.getScale());
		SoundManager.playEffect("sound/dialog.ogg");
	}

	private void buildFrame() {
		setContentSize(1280.0F, 720.0F);

		Sprite bg = ZwoptexManager.makeSprite("cover.png");
		bg.autoRelease();
		bg.setContentSize(1280.0F, 720.0F);
		bg.setAutoFit(true);

		background = Button.make(bg, null, null, null,
				new TargetSelector(this, "onBackgroundClicked", null));
		background.autoRelease();
		background.setContentSize(1280.0F, 720.0F);
		background.setPosition(0, 0);
		background.setAnchor(0, 0);
		addChild(background);

		Sprite imgDetail = ZwoptexManager.makeSprite("mtt_detail_bg.png");
		imgDetail.autoRelease();
		// The panel is itself a button whose handler, dialogBgClick, does nothing; its normal and
		// pressed states use the same image.
		detailPanel = Button.make(imgDetail, imgDetail, null, null,
				new TargetSelector(this, "dialogBgClick", null));
		detailPanel.autoRelease();
		detailPanel.setPosition(getWidth() / 2, getHeight() / 2);
		detailPanel.setAnchor(0.5F, 0.5F);
		background.addChild(detailPanel);
	}

	/**
	 * For idx 0, 1 or 2, exactly one content sprite is visible; any other value hides all three.
	 */
	final void showTab(int idx) {
		tab1Content.setVisible(idx == 0);
		tab2Content.setVisible(idx == 1);
		tab3Content.setVisible(idx == 2);
	}

	private void buildTabs() {
		// X centres of the three tab buttons on the panel, whatever the array's name says.
		int tabWidth[] = { 197, 401, 607 };
		OneShotButton[] tabs = new OneShotButton[3];
		for (int i = 0; i < 3; i++) {
			Sprite active = ZwoptexManager
					.makeSprite("mtt_tab" + (i + 1) + ".png");
			active.autoRelease();
			// The inactive state is a null.png sprite fitted to the active image's size, so both
			// states cover the same area.
			Sprite inactive = ZwoptexManager.makeSprite("null.png");
			inactive.autoRelease();
			inactive.setContentSize(active.getWidth(), active.getHeight());
			inactive.setAutoFit(true);

			tabs[i] = new OneShotButton(inactive, active);
			tabs[i].autoRelease(true);

			tabs[i].setPosition(tabWidth[i], 447);
			tabs[i].setAnchor(0.5F, 0.5F);
			detailPanel.addChild(tabs[i]);
		}

		// These initial states match the showTab(0) call in the constructor.
		tabs[0].setTriggered(true);
		tabs[1].setTriggered(false);
		tabs[2].setTriggered(false);

		// All three listeners share the same tabs array, so each can untrigger the other two.
		tabs[0].setListener(new FirstTabListener(this, tabs));
		tabs[1].setListener(new SecondTabListener(this, tabs));
		tabs[2].setListener(new ThirdTabListener(this, tabs));

		// Content
		buildTab1();
		buildTab2();
		buildTab3();
	}

	/**
	 * Tab 1<br>
	 * 
	 */
	private void buildTab1() {

		tab1Content = ZwoptexManager.makeSprite("mtt_tab1_bg.png");
		tab1Content.autoRelease();
		tab1Content.setPosition(detailPanel.getWidth() / 2, 59);
		tab1Content.setAnchor(0.5F, 0.0F);
		detailPanel.addChild(tab1Content);

		Label more = Label.make("");
		more.setPosition(214, 202);
		more.setAnchor(0, 0.5F);
		// Shows the buy-in plus 10%, truncated to an int: a buy-in of 1000 shows 1100.
		more.setText("" + (int) (BlindTable.buyIns[tournamentIndex] * 1.1F));
		more.setFontSize(30);
		tab1Content.addChild(more);

		more = Label.make("");
		more.setPosition(160, 125);
		more.setAnchor(0, 0.5F);
		more.setText("" + BlindTable.startTimes[tournamentIndex]);
		more.setFontSize(30);
		tab1Content.addChild(more);

		more = Label.make("");
		more.setPosition(135, 46);
		more.setAnchor(0, 0.5F);
		more.setText("" + BlindTable.rebuyCosts[tournamentIndex]);
		more.setFontSize(30);
		tab1Content.addChild(more);

		// Right-anchored at x 243, so the title extends leftwards as its text gets longer.
		Label title = Label
				.make(BlindTable.blindLabels[tournamentIndex] + " million");
		title.autoRelease();
		title.setPosition(243, 277);
		title.setAlignment(2);
		title.setAnchor(1.0F, 0.5F);
		title.setFontSize(46);
		title.setColor(WYColor3B.make(255, 192, 0));
		tab1Content.addChild(title);
	}

	/**
	 * Tab 2<br>
	 * 
	 */
	private void buildTab2() {
		tab2Content = ZwoptexManager.makeSprite("mtt_tab2_bg.png");
		tab2Content.autoRelease();
		tab2Content.setPosition(detailPanel.getWidth() / 2, 377);
		tab2Content.setAnchor(0.5F, 1.0F);
		detailPanel.addChild(tab2Content);

		// Vertical-only scroll area holding one 60-high row per level.
		ScrollableLayer layer = ScrollableLayer.make();
		layer.setContentSize(748, 298);
		layer.setVertical(true);
		layer.setHorizontal(false);
		layer.setPosition(0, 2);
		layer.setAnchor(0, 0);
		layer.setRelativeAnchorPoint(true);
		tab2Content.addChild(layer);

		int headerXs[] = { 33, 213, 420, 587 };
		String headerLabels[] = { "Level", "Blind", "Ante", "Time" };
		for (int i = 0; i < headerXs.length; i++) {
			Label more = Label.make(headerLabels[i]);
			more.setColor(WYColor3B.make(255, 207, 0));
			more.setPosition(headerXs[i], 324);
			more.setAnchor(0, 0.5F);
			more.setFontSize(36);
			tab2Content.addChild(more);
		}

		int itemXs[] = { 72, 252, 455, 630 };
		// Row i sits at y (length - i) * 60. With 10 entries, level 1 is at 600 and level 10 at
		// 60, so level 1 is highest and nothing sits at y 0.
		for (int i = 0; i < BlindTable.prizeAmounts.length; i++) {
			Sprite item = ZwoptexManager.makeSprite("null.png");
			item.autoRelease();
			item.setContentSize(456, 60);
			item.setAutoFit(true);
			item.setAnchor(0, 0f);
			item.setPosition(0, (BlindTable.prizeAmounts.length - i) * 60);

			layer.addScrollableChild(item);

			// The blind is half and all of the prizeAmounts entry, and the ante is a tenth: 2000
			// gives 1000/2000 and 200 before formatting. Every row shows a time of 100s.
			String itemLabels[] = {
					i + 1 + "",
					NumberFormatter.formatCompact(BlindTable.prizeAmounts[i] / 2)
							+ "/"
							+ NumberFormatter.formatCompact(BlindTable.prizeAmounts[i]),
					"" + NumberFormatter.formatCompact(BlindTable.prizeAmounts[i] / 10),
					"100s" };
			for (int j = 0; j < 4; j++) {
				Label more = Label.make(itemLabels[j]);
				more.setPosition(itemXs[j], item.getHeight() / 2);
				more.setAnchor(0.5F, 0.5F);
				more.setFontSize(30);
				more.setRelativeAnchorPoint(true);
				item.addChild(more);
			}
		}
	}

	private void buildTab3() {
		tab3Content = ZwoptexManager.makeSprite("mtt_tab2_bg.png");
		tab3Content.autoRelease();
		tab3Content.setPosition(detailPanel.getWidth() / 2, 377);
		tab3Content.setAnchor(0.5F, 1.0F);
		detailPanel.addChild(tab3Content);

		ScrollableLayer layer = ScrollableLayer.make();
		layer.setContentSize(748, 298);
		layer.setVertical(true);
		layer.setHorizontal(false);
		layer.setPosition(0, 2);
		layer.setAnchor(0, 0);
		layer.setRelativeAnchorPoint(true);
		tab3Content.addChild(layer);

		int headerXs[] = { 95, 290, 535 };
		String headerLabels[] = { "No.", "Reward", "Remark" };
		for (int i = 0; i < headerXs.length; i++) {
			Label more = Label.make(headerLabels[i]);
			more.setColor(WYColor3B.make(255, 207, 0));
			more.setPosition(headerXs[i], 324);
			more.setAnchor(0, 0.5F);
			more.setFontSize(36);
			tab3Content.addChild(more);
		}

		int itemXs[] = { 109, 349, 598 };
		// Rows stack upward from y 0 in reverse order. With 5 entries, i 0 at y 0 shows No. 5 with
		// the last entry, and i 4 at y 240 shows No. 1 with entry 0.
		for (int i = 0; i < BlindTable.blindSchedules[tournamentIndex].length; i++) {
			Sprite item = ZwoptexManager.makeSprite("null.png");
			item.autoRelease();
			item.setContentSize(456, 60);
			item.setAutoFit(true);
			item.setAnchor(0, 0.0f);
			item.setPosition(0, i * 60);

			layer.addScrollableChild(item);

			Label no = Label.make(BlindTable.blindSchedules[tournamentIndex].length - i + "");
			no.setPosition(itemXs[0], item.getHeight() / 2);
			no.setAnchor(0.5F, 0.5F);
			no.setFontSize(30);
			item.addChild(no);

			Label reward = Label
					.make(NumberFormatter.formatWithCommas(BlindTable.blindSchedules[tournamentIndex][BlindTable.blindSchedules[tournamentIndex].length
							- i - 1] * 10000));
			reward.setPosition(itemXs[1], item.getHeight() / 2);
			reward.setAnchor(0.5F, 0.5F);
			reward.setFontSize(30);
			item.addChild(reward);

			Label remark = Label.make("none");
			remark.setPosition(itemXs[2], item.getHeight() / 2);
			remark.setAnchor(0.5F, 0.5F);
			remark.setFontSize(30);
			item.addChild(remark);
		}
	}

	/**
	 * No-op handler for the panel button.
	 */
	public Constants dialogBgClick() {
		return null;
	}

	public Constants onBackgroundClicked() {
		if (!dismissing) {
			dismissing = true;
			// Fades out the panel and backdrop, passing this dialog and its parent, with no extra
			// callbacks.
			ActionEffects.fadeOutRemove(detailPanel,
					background, this, parent, new Action.Callback[0]);
		}
		return null;
	}
}
