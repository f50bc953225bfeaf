/*
 * Shows a modal gift-offer popup. A full-screen cover button closes the popup when tapped. The
 * offer panel is added as the cover's child and fades in from alpha 150 at scale 0.93. The panel's
 * buy button calls PaymentManager's startBilling(14). The close button and the cover share
 * onCloseBtnClick, and a closing flag limits that handler to one fade-out.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.util.ActionEffects;
import com.solnefen.texasholdem.payment.PaymentManager;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class TeHuiGiftLayer extends Layer {

	Node parent;
	Button panelButton;
	Button coverButton;
	/**
	 * Set by the first close request so that later taps do not start a second fade-out.
	 */
	boolean closing = false;

	public TeHuiGiftLayer(Node parent) {
		this.parent = parent;
		setupCover();
		SoundManager.playEffect("sound/dialog.ogg");
	}

	/** 背景遮罩 */
	private void setupCover() {

		Sprite s = ZwoptexManager.makeSprite("cover.png");
		s.autoRelease();
		s.setContentSize(1280.0F, 720.0F);
		s.setAutoFit(true);

		// Any tap on the cover outside the panel goes to the same handler as the close button.
		coverButton = Button.make(s, null, null, null, new TargetSelector(this, "onCloseBtnClick", null));
		coverButton.autoRelease();
		coverButton.setPosition(0, 0);
		coverButton.setAnchor(0, 0);

		addChild(coverButton);

		// Must run before the alpha and scale lines below, because this call is what assigns
		// panelButton.
		setupPanel(coverButton);

		panelButton.setAlpha(150);
		panelButton.setScale(0.93f);

		ActionEffects.fadeInScale(panelButton, panelButton.getAlpha(), panelButton.getScale());
	}

	/** 对话框 */
	private void setupPanel(Node parent) {
		Sprite bg = (Sprite) ZwoptexManager.makeSprite("menu_gift_tehui_bg.png").autoRelease();
		panelButton = Button.make(bg, bg, null, null, new TargetSelector(this, "onBgBtnClick", null));

        Button buyButton = ZwoptexManager.makeButton("menu_gift_tehui_buy_normal.png", new TargetSelector(this, "onTeHuiClick", null));
        
        buyButton.autoRelease();
		buyButton.setPosition(210, 15);
		buyButton.setAnchor(0, 0);
		
		// Only the buy button sets a touch priority here; the close button and panel keep whatever
		// the engine assigns.
		buyButton.setTouchPriority(11);
		
		panelButton.addChild(buyButton);
		
        Button closeBtn = ZwoptexManager.makeButton("menu_gift_close_normal.png", new TargetSelector(this, "onCloseBtnClick", null));
        closeBtn.autoRelease();
        closeBtn.setPosition(657, 431);
        closeBtn.setAnchor(0, 0);
        
        panelButton.addChild(closeBtn);

		// With a centre anchor, adding half the panel's size to (287, 90) puts the panel's
		// lower-left corner exactly at (287, 90).
		panelButton.setPosition(287 + panelButton.getWidth()/2, 90 + panelButton.getHeight()/2);
        panelButton.setAnchor(0.5f, 0.5f);
		// Here parent is the parameter, the cover button, not the field; the panel becomes the
		// cover's child.
		parent.addChild(panelButton);
	}

	/** 点击背景 */
	public Constants onBgBtnClick() {
		// 吞掉事件
		return null;
	}

	/** 点击关闭按钮 */
	public Constants onCloseBtnClick() {

		if (!closing) {
			closing = true;

			// 播放声音
			SoundManager.playEffect("sound/return.ogg");

			ActionEffects.fadeOutRemove(panelButton, coverButton, this, parent);
		}

		return null;
	}

	/** 特惠商品购买 */
	public Constants onTeHuiClick() {

		PaymentManager.getInstance().startBilling(14);

		return null;
	}
}
