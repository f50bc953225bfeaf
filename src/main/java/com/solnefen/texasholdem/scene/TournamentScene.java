/*
 * Shows today's MTT tournaments as a horizontally paged carousel built from MttManager entries,
 * after expired entries are removed, and adds back, help and shop buttons. The scene is its
 * pager's callback: dragging rescales each page by its distance from the centre, and tapping a
 * page opens TournamentDetailDialog for that tournament's index. reload rebuilds the pager from
 * the current entries, and setOverlayShown adds or removes a waiting layer. onUpdate is scheduled
 * every 3 s but returns at once.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.cache.MttEntry;
import com.solnefen.texasholdem.cache.MttManager;
import com.solnefen.texasholdem.popup.HelpDialogLayer;
import com.solnefen.texasholdem.popup.MttItemView;
import com.solnefen.texasholdem.popup.TournamentDetailDialog;
import com.solnefen.texasholdem.popup.WaitingLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.PageControl.IPageControlCallback;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;

public class TournamentScene extends BaseScene implements IPageControlCallback {
	final String tag = TournamentScene.class.getName();
	PageControl pager;
	/**
	 * Holds the views in the same order as the pager's pages, so a clicked page index finds its
	 * view.
	 */
	ArrayList pages;
	WaitingLayer overlay;

	public TournamentScene() {
		initBackground();
		// Runs before initPager so that expired entries get no page.
		MttManager.getInstance().removeExpired();
		initPager();
		schedule(new TargetSelector(this, "onUpdate(float)", new Object[] { Integer.valueOf(1) }), 3f);
	}

	private void initPager() {
		// A fresh list each time, so reload drops the old views.
		pages = new ArrayList();
		pager = PageControl.make();
		pager.setContentSize(1280f, 460f);
		pager.setPosition(0f, 120f);
		pager.setAnchor(0.5f, 0f);
		pager.setCallback(this);
		pager.setInitialPage(1);
		pager.setPageSpacing(30f);
		addChild(pager);
		loadPages();
	}

	private void loadPages() {
		ArrayList list = MttManager.getInstance().entries;
		// One 350 × 500 sprite is shared by every MttItemView; the width 350 matches the page step
		// below and the scale falloff in onPagePositionChanged.
		Sprite page = (Sprite) ZwoptexManager.makeSprite("null.png").autoRelease();
		page.setAutoFit(true);
		page.setContentSize(350f, 500f);
		for (int i = 0; i < list.size(); i++) {
			MttItemView view = new MttItemView(page, this, (MttEntry) list.get(i), i);
			// Page i sits at x = i × 350 (the third at 700), centred vertically at 230 within the
			// 460-high pager.
			view.setPosition(i * 350, pager.getHeight() / 2.0f);
			view.setAnchor(0.5f, 0.5f);
			view.autoRelease(true);
			view.setRelativeAnchorPoint(true);
			pager.addPage(view);
			pages.add(view);
		}
		// With no entries, two centred labels replace the carousel.
		if (pages.size() == 0) {
			Label label1 = Label.make("Today, MTT game is over,");
			label1.autoRelease();
			label1.setFontSize(46);
			label1.setPosition(640, 400);
			label1.setAnchor(0.5f, 0.5f);
			addChild(label1);
			Label label2 = Label.make("tomorrow there will be more exciting race!");
			label2.autoRelease();
			label2.setFontSize(46);
			label2.setPosition(640, 320);
			label2.setAnchor(0.5f, 0.5f);
			addChild(label2);
		}
	}

	private void initBackground() {
		Sprite sprite = (Sprite) ZwoptexManager.makeSprite("background1.jpg").autoRelease();
		sprite.setPosition(0, 0);
		sprite.setAnchor(0, 0);
		sprite.setDither(true);
		addChild(sprite);
		Sprite sprite2 = (Sprite) ZwoptexManager.makeSprite("background2.jpg").autoRelease();
		sprite2.setPosition(sprite.getWidth(), 0);
		sprite2.setAnchor(0, 0);
		sprite2.setDither(true);
		addChild(sprite2);
		Sprite normal = (Sprite) ZwoptexManager.makeSprite("sng_back_normal.png").autoRelease();
		Sprite pressed = (Sprite) ZwoptexManager.makeSprite("sng_back_pressed.png").autoRelease();
		Button button = (Button) Button.make(normal, pressed, null, null, new TargetSelector(this, "onBackClicked", null)).autoRelease();
		// Places the back button at (25, 622).
		button.setPosition(10 + 15, 830 - 208);
		button.setAnchor(0f, 0f);
		addChild(button);
		Sprite sprite5 = (Sprite) ZwoptexManager.makeSprite("sng_help_normal.png").autoRelease();
		Sprite sprite6 = (Sprite) ZwoptexManager.makeSprite("sng_help_pressed.png").autoRelease();
		Button button2 = (Button) Button.make(sprite5, sprite6, null, null, new TargetSelector(this, "onHelpClicked", null)).autoRelease();
		button2.setPosition(1093, 628);
		button2.setAnchor(0f, 0f);
		addChild(button2);
		Sprite sprite2face0 = (Sprite) ZwoptexManager.makeSprite("sng_shop_normal.png").autoRelease();
		Sprite sprite3face0 = (Sprite) ZwoptexManager.makeSprite("sng_shop_pressed.png").autoRelease();
		Button button3 = (Button) Button.make(sprite2face0, sprite3face0, null, null, new TargetSelector(this, "onShopClicked", null)).autoRelease();
		button3.setPosition(1167, 626);
		button3.setAnchor(0f, 0f);
		addChild(button3);
	}

	public void setOverlayShown(boolean flag) {
		if (flag) {
			// Each true call creates a new layer; false removes only the one stored last.
			overlay = new WaitingLayer(this);
			overlay.autoRelease(true);
			overlay.setPosition(0.0f, 0.0f);
			overlay.setAnchor(0.0f, 0.0f);
			overlay.showStarting(true);
			addChild(overlay);
		} else if (overlay != null) {
			overlay.autoRelease(true);
			removeChild(overlay, true);
		}
	}

	/**
	 * Replaces the pager, with its pages and their timers, by one built from the current
	 * MttManager entries.
	 */
	public void reload() {
		// Removes the old pager with cleanup before initPager adds a new one.
		removeChild(pager, true);
		initPager();
	}

	public Constants onBackClicked() {
		SceneManager.getInstance().popScene();
		return null;
	}

	public Constants onHelpClicked() {
		HelpDialogLayer layer = new HelpDialogLayer(this, false);
		layer.autoRelease(true);
		layer.setPosition(0.0f, 0.0f);
		addChild(layer);
		return null;
	}

	public Constants onUpdate(float f) {
		return null;
	}

	@Override
	public void onPageChanged(int nTag, int nCurPage) {
	}

	@Override
	public void onPageClicked(int nTag, int nClkPage) {
		// nClkPage indexes pages, which follows entry order.
		MttItemView view = (MttItemView) pages.get(nClkPage);
		if (view != null) {
			TournamentDetailDialog dialog = new TournamentDetailDialog(this, view.tournament.mttIndex);
			dialog.setPosition(0.0f, 0.0f);
			dialog.setAnchor(0.0f, 0.0f);
			dialog.setRelativeAnchorPoint(true);
			addChild(dialog);
		}
	}

	@Override
	public void onPagePositionChanged(int nTag, int nPage, float fOffset) {
		Logger.debug(tag, "onPagePositionChanged");
		// Pages grow as they approach the centre of the pager
		float abs = Math.abs(fOffset);
		// Scale = 0.9 + (1 − min(1, |offset| / 350)) × 0.4: an offset of 0 gives 1.3, 175 gives
		// 1.1, and 350 or more gives 0.9.
		float max = abs / 350;
		float scaleby = 0.9f + (1.0f - Math.min(1.0f, max)) * 0.4f;
		// nPage is turned into its node through Node.from; if no node is found, nothing is scaled.
		Node node = Node.from(nPage);
		if (node != null) {
			if (max != 0.0f) {
				node.setScale(scaleby);
			} else {
				node.setScale(scaleby);
			}
		}
	}

	public Constants onShopClicked() {
		SceneManager.getInstance().gotoScene(SceneId.shop);
		return null;
	}
}
