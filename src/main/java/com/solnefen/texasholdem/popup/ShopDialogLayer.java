/*
 * Shows the coin shop as a popup over previousScreen. A dimmed full-screen cover button carries a
 * transparent dialogSprite holding the mirrored background halves, the title, the close button and
 * three rows of coin icon, price and buy button. A buy button passes its row index to
 * PaymentManager.startBilling. The cover and the close button both run onBackgroundClicked, which
 * plays a sound and hands the layer to fadeOutRemove at most once. The layout must be built before
 * the coin rows, because the rows are added to dialogSprite.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.util.ActionEffects;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.payment.PaymentManager;
import com.solnefen.texasholdem.payment.ProductTable;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class ShopDialogLayer extends Layer {
	public ShopDialogLayer(Node aPreviousScreen) {
		previousScreen = aPreviousScreen;

		// Build the layout
		buildLayout();

		// Build the coin buttons
		buildCoinButtons();

		// Start values for the entry effect, which fadeInScale reads back from the sprite.
		dialogSprite.setAlpha(150);
		dialogSprite.setScale(0.93f);
		ActionEffects.fadeInScale(dialogSprite, dialogSprite.getAlpha(), dialogSprite.getScale());
		SoundManager.playEffect("sound/dialog.ogg");
	}

	private void buildLayout() {
		// Background sprite
		Sprite coverSprite = (Sprite) (ZwoptexManager.makeSprite("cover.png").autoRelease());
		coverSprite.setContentSize(1280, 720);
		coverSprite.setAutoFit(true);
		coverButton = (Button) (Button.make(coverSprite, null, null, null, new TargetSelector(this,
				"onBackgroundClicked", null)).autoRelease());
		coverButton.setPosition(0, 0);
		coverButton.setAnchor(0, 0);
		this.addChild(coverButton);

		// Transparent node for animation
		dialogSprite = ZwoptexManager.makeSprite("null.png");
		dialogSprite.autoRelease();

		dialogSprite.setPosition(getWidth() / 2, getHeight() / 2);
		dialogSprite.setAnchor(0.5f, 0.5f);
		dialogSprite.setContentSize(1280, 720);
		coverButton.addChild(dialogSprite);

		// Background
		Sprite bg1 = ZwoptexManager.makeSprite("game_shop_dialog_bg.png");
		bg1.autoRelease();
		bg1.setFlipX(true);
		// The panel halves are buttons wired to dialogBgClick, which does nothing, instead of the
		// closing handler. They get touch priority 1.
		Button bgButton1 = Button.make(bg1, bg1, null, null, new TargetSelector(this, "dialogBgClick", null));
		bgButton1.autoRelease();
		bgButton1.setPosition(202, 139);
		bgButton1.setAnchor(0, 0);
		bgButton1.setTouchPriority(1);
		dialogSprite.addChild(bgButton1);

		Sprite bg2 = ZwoptexManager.makeSprite("game_shop_dialog_bg.png");
		bg2.autoRelease();
		Button bgButton2 = Button.make(bg2, bg2, null, null, new TargetSelector(this, "dialogBgClick", null));
		bgButton2.autoRelease();
		// The second half sits flush right of the first. Only the first is flipped, so together
		// they form one mirrored frame.
		bgButton2.setPosition(bgButton1.getPositionX() + bgButton1.getWidth(), bgButton1.getPositionY());
		bgButton2.setAnchor(0, 0);
		bgButton2.setTouchPriority(1);
		dialogSprite.addChild(bgButton2);

		Sprite titleSprite = ZwoptexManager.makeSprite("game_shop_dialog_title.png");
		titleSprite.autoRelease();
		titleSprite.setAnchor(0.5f, 0.5f);
		// dialogSprite was sized 1280 wide above, so the title is centered at x 640.
		titleSprite.setPosition(dialogSprite.getWidth() / 2, 566);
		dialogSprite.addChild(titleSprite);

		// Close button
		Button closeButton = ZwoptexManager.makeButton("menu_gift_close_normal.png", new TargetSelector(this,
				"onBackgroundClicked", null));
		closeButton.autoRelease();
		closeButton.setAnchor(0, 0);
		closeButton.setPosition(1052, 575);
		// Priority 2 places the close and buy buttons above the panel halves' priority 1.
		closeButton.setTouchPriority(2);
		dialogSprite.addChild(closeButton);
	}

	private void buildCoinButtons() {
		int y[] = { 457, 338, 221 };
		// Rows run from 2 down to 0, but each row uses i for its y, price and billing choice, so
		// the order only affects the order in which children are added. For example, i = 2 loads
		// mtt_coin3.png at y 221 and passes choice 2.
		for (int i = 2; i >= 0; i--) {
			int index = i + 1;
			// icon
			Sprite coinSprite = ZwoptexManager.makeSprite("mtt_coin" + index + ".png");
			coinSprite.autoRelease();
			coinSprite.setPosition(339, y[i]);
			coinSprite.setAnchor(0.5f, 0.5f);
			dialogSprite.addChild(coinSprite);

			// price
			Label labelchip_str = Label.make(ProductTable.priceLabels[i]);
			labelchip_str.autoRelease();
			labelchip_str.setFontSize(36);
			labelchip_str.setPosition(629, y[i]);
			labelchip_str.setAnchor(0.5f, 0.5f);
			dialogSprite.addChild(labelchip_str);

			// button
			Button btn = ZwoptexManager.makeButton("game_shop_dialog_buy.png", new TargetSelector(this,
					"onBuyClicked(int)", new Object[] { i }));
			btn.autoRelease();
			btn.setPosition(916, y[i]);
			btn.setAnchor(0.5f, 0.5f);
			btn.setTouchPriority(2);
			dialogSprite.addChild(btn);
		}
	}

	public Constants dialogBgClick() {
		return null;
	}

	public Constants onBackgroundClicked() {
		// Animation effect
		if (!closing) {
			closing = true;
			SoundManager.playEffect("sound/return.ogg");
			ActionEffects.fadeOutRemove(dialogSprite, coverButton, this, previousScreen, new Action.Callback[] {});
		}
		return null;
	}

	public Constants onBuyClicked(int choice) {
		PaymentManager.getInstance().startBilling(choice);
		return null;
	}

	// States
	boolean closing = false;

	// Previous screen to restore
	Node previousScreen;

	// UI
	Button coverButton;
	Sprite dialogSprite;
}
