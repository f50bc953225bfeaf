/*
 * Shows a limited-time gift popup built like TeHuiGiftLayer but without animation. A full-screen
 * cover button closes the popup when tapped. The panel is added as the cover's child and holds a
 * buy button and a close button. Closing plays a sound and removes this layer from parent at once.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class XianShiGiftLayer extends Layer {

	Node parent;

	public XianShiGiftLayer(Node parent) {
		this.parent = parent;
		setupCover();
	}

	/** 背景遮罩 */
	private void setupCover() {

		Sprite s = ZwoptexManager.makeSprite("cover.png");
		s.autoRelease();
		s.setContentSize(1280.0F, 720.0F);
		s.setAutoFit(true);

		// Tapping anywhere on the cover outside the panel closes the popup, just like the close
		// button.
		Button button = Button.make(s, null, null, null, new TargetSelector(this, "onCloseBtnClick", null));
		button.autoRelease();
		button.setPosition(0, 0);
		button.setAnchor(0, 0);

		addChild(button);

		// Passes the cover button, so the panel becomes its child and is removed along with it.
		setupPanel(button);
	}

	/** 对话框 */
	private void setupPanel(Node parent) {
		Sprite bg = (Sprite) ZwoptexManager.makeSprite("menu_gift_limit_bg.png").autoRelease();
		// The panel is a button with a no-op handler, so taps on it have their own target instead
		// of the cover's close handler.
		Button panelButton = Button.make(bg, bg, null, null, new TargetSelector(this, "onBgBtnClick", null));

        Button buyButton = ZwoptexManager.makeButton("menu_gift_limit_buy_normal.png", new TargetSelector(this, "onXianShiClick", null));
        buyButton.autoRelease();
		buyButton.setPosition(221, 23);
		buyButton.setAnchor(0, 0);
		
		panelButton.addChild(buyButton);
		
        Button closeBtn = ZwoptexManager.makeButton("menu_gift_close_normal.png", new TargetSelector(this, "onCloseBtnClick", null));
        closeBtn.autoRelease();
        closeBtn.setPosition(663, 447);
        closeBtn.setAnchor(0, 0);
        
        panelButton.addChild(closeBtn);

		// With anchor (0, 0), (291, 80) is the panel's lower-left corner directly, in the cover's
		// coordinates.
		panelButton.setPosition(291, 80);
        panelButton.setAnchor(0,0);
		parent.addChild(panelButton);
	}

	/** 点击背景 */
	public Constants onBgBtnClick() {
		// 吞掉事件
		return null;
	}

	/** 点击关闭按钮 */
	public Constants onCloseBtnClick() {

		// 播放声音
		SoundManager.playEffect("sound/return.ogg");

        this.autoRelease();
        
		// Removes the layer immediately with no fade-out, and the cover and panel go with it as
		// its descendants.
		parent.removeChild(this, true);
		return null;
	}

	/** 限时商品购买 */
	public Constants onXianShiClick() {
		return null;
	}
}
