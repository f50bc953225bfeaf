/*
 * Popup shown when the player has run out of chips. Vip players get a view with a bonus and a
 * button that credits it; others get a purchase view where a refresh button cycles coinIndex over
 * four chip packs and the buy button starts billing for the pack shown. Both views share the
 * cover, the split background and the close icon built by buildBackground. Both close through
 * onBackgroundClicked, whose closing flag also blocks a second grant in onGetClicked.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.payment.PaymentManager;
import com.solnefen.texasholdem.payment.ProductTable;
import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.VipStatus;
import com.solnefen.texasholdem.scene.HomeScene;
import com.solnefen.texasholdem.util.ActionEffects;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class BustGrantDialog extends Layer {
	Sprite dialog;
	Button background;
	Label priceLabel;
	/**
	 * Index into ProductTable's chip pack and price arrays, and the billing id passed to
	 * startBilling; it stays 0 in the vip view.
	 */
	int coinIndex;
	Node owner;
	boolean closing = false;
	// The bonus shown is the bonus granted.
	final int bonus = VipStatus.getInstance().getBonusChips();

	public BustGrantDialog(Node owner) {
		this.owner = owner;
		setContentSize(1280, 720);

		buildBackground();

		// The vip check runs once, at construction, and decides which view is built; priceLabel
		// exists only in the buy view.
		if (VipStatus.getInstance().isVip()) {
			buildGetView();
		} else {
			// The buy view opens on pack 1 rather than pack 0.
			coinIndex = 1;
			buildBuyView();
		}

		dialog.setAlpha(150);
		dialog.setScale(0.93F);
		ActionEffects.fadeInScale(dialog, dialog.getAlpha(), dialog.getScale());
		SoundManager.playEffect("sound/dialog.ogg");
	}

	private void buildBackground() {
		Sprite coverSprite = (Sprite)ZwoptexManager.makeSprite("cover.png").autoRelease();
		coverSprite.setContentSize(1280, 720);
		coverSprite.setAutoFit(true);
		background = (Button)Button.make(coverSprite, null, null, null, new TargetSelector(this, "onBackgroundClicked", null)).autoRelease();
		background.setContentSize(1280, 720);
		background.setPosition(0, 0);
		background.setAnchor(0, 0);
		addChild(background);

		dialog = (Sprite)ZwoptexManager.makeSprite("null.png").autoRelease();
		dialog.setPosition(getWidth() / 2, getHeight() / 2);
		dialog.setAnchor(0.5F, 0.5F);
		dialog.setContentSize(1280, 720);
		background.addChild(dialog);

		Sprite bgLeftSprite = (Sprite)ZwoptexManager.makeSprite("bust_grant_bg.png").autoRelease();
		// Here the left half is the mirrored image, the reverse of the avatar dialog, where the
		// right half is flipped.
		bgLeftSprite.setFlipX(true);
		Button bgLeftButton = Button.make(bgLeftSprite, bgLeftSprite, null, null, new TargetSelector(this, "dialogBgClick", null));
		bgLeftButton.autoRelease();
		bgLeftButton.setPosition(237, 77);
		bgLeftButton.setAnchor(0, 0);
		// Avoid propagation of click down to parent.
		bgLeftButton.setTouchPriority(1);
		dialog.addChild(bgLeftButton);

		Sprite bgRightSprite = (Sprite)ZwoptexManager.makeSprite("bust_grant_bg.png").autoRelease();
		Button bgRightButton = Button.make(bgRightSprite, bgRightSprite, null, null, new TargetSelector(this, "dialogBgClick", null));
		bgRightButton.autoRelease();
		bgRightButton.setPosition(bgLeftButton.getPositionX() + bgLeftButton.getWidth(), bgLeftButton.getPositionY());
		bgRightButton.setAnchor(0, 0);
		// Avoid propagation of click down to parent.
		bgRightButton.setTouchPriority(1);
		dialog.addChild(bgRightButton);

		Button closeButton = ZwoptexManager.makeButton("menu_active_tip_close_normal.png", new TargetSelector(this, "onBackgroundClicked", null));
		closeButton.autoRelease();
		closeButton.setAnchor(0.5F, 0.5F);
		closeButton.setPosition(1029, 565);
		closeButton.setTouchPriority(2);
		dialog.addChild(closeButton);
	}

	private void buildGetView() {
		Sprite title = (Sprite)ZwoptexManager.makeSprite("bust_grant_title.png").autoRelease();
		title.setAnchor(0.5F, 0.5F);
		title.setPosition(dialog.getWidth() / 2, 515);
		dialog.addChild(title);

		Sprite text = (Sprite)ZwoptexManager.makeSprite("bust_text.png").autoRelease();
		text.setAnchor(0.5F, 0.5F);
		text.setPosition(dialog.getWidth() / 2, 347);
		dialog.addChild(text);

		// The bonus amount is drawn as a label on top of the text image, at 386,67 in the text
		// sprite's coordinates.
		Label l = Label.make(bonus + "");
		l.autoRelease();
		l.setAnchor(0.5F, 0.5F);
		l.setPosition(386, 67);
		l.setFontSize(40);
		l.setColor(WYColor3B.make(255, 207, 0));
		text.addChild(l);

		Button getButton = ZwoptexManager.makeButton("bust_get.png", new TargetSelector(this, "onGetClicked", null));
		getButton.autoRelease();
		getButton.setAnchor(0.5F, 0.5F);
		getButton.setPosition(dialog.getWidth() / 2, 167);
		getButton.setTouchPriority(2);
		dialog.addChild(getButton);
	}

	private void buildBuyView() {
		Sprite title = (Sprite)ZwoptexManager.makeSprite("bust_title.png").autoRelease();
		title.setAnchor(0.5F, 0.5F);
		title.setPosition(dialog.getWidth() / 2, 515);
		dialog.addChild(title);

		Button buyButton = ZwoptexManager.makeButton("bust_grant_buy.png", new TargetSelector(this, "onBuyClicked", null));
		buyButton.autoRelease();
		buyButton.setAnchor(0.5F, 0.5F);
		buyButton.setPosition(dialog.getWidth() / 2, 167);
		buyButton.setTouchPriority(2);
		dialog.addChild(buyButton);

		Sprite darkLeft = (Sprite)ZwoptexManager.makeSprite("bust_grant_coin_dark.png").autoRelease();
		darkLeft.setAnchor(0.5F, 0.5F);
		darkLeft.setPosition(389, 258);
		dialog.addChild(darkLeft);

		Sprite left = ZwoptexManager.makeSprite("bust_grant_coin.png");
		left.autoRelease();
		left.setAnchor(0.5F, 0.5F);
		left.setPosition(389, 345);
		dialog.addChild(left);

		Sprite darkRight = (Sprite)ZwoptexManager.makeSprite("bust_grant_coin_dark.png").autoRelease();
		darkRight.setAnchor(0.5F, 0.5F);
		darkRight.setPosition(891, 258);
		dialog.addChild(darkRight);

		Button refreshButton = ZwoptexManager.makeButton("bust_grant_refresh.png", new TargetSelector(this, "onRefreshClicked", null));
		refreshButton.autoRelease();
		refreshButton.setAnchor(0.5F, 0.5F);
		refreshButton.setPosition(891, 345);
		refreshButton.setTouchPriority(2);
		dialog.addChild(refreshButton);

		// Filled by updatePrice right after creation; it is the only text that changes while the
		// dialog is open.
		priceLabel = Label.make("");
		priceLabel.autoRelease();
		priceLabel.setPosition(640, 345);
		priceLabel.setAnchor(0.5F, 0.5F);
		priceLabel.setFontSize(36);
		dialog.addChild(priceLabel);
		updatePrice();
	}

	private void updatePrice() {
		// A -1 index is mapped to pack 1; onRefreshClicked itself never produces -1.
		if (coinIndex == -1) {
			coinIndex = 1;
		}
		// Example: coinIndex 2 gives "<chipPackAmounts[2]> coins = $<prices[2]>".
		String price = ProductTable.chipPackAmounts[coinIndex] + " coins = $" + ProductTable.prices[coinIndex];
		priceLabel.setText(price);
	}

	public Constants dialogBgClick() {
		return null;
	}

	public Constants onBackgroundClicked() {
		if (!closing) {
			closing = true;
			SoundManager.playEffect("sound/return.ogg");
			ActionEffects.fadeOutRemove(dialog, background, this, owner);
		}
		return null;
	}

	public Constants onBuyClicked() {
		// Starts billing for the pack currently shown; the dialog stays open.
		PaymentManager.getInstance().startBilling(coinIndex);
		return null;
	}

	public Constants onGetClicked() {
		// Once the first tap has begun closing, further taps do not credit the bonus again.
		if (closing) {
			return null;
		}
		HomeScene.bustShown = false;
		SoundManager.playEffect("sound/gold.ogg");
		long coin = PlayerProfile.getInstance().getCoin();
		// The new balance is the current coin count plus the bonus; the other four arguments are
		// passed as -1.
		PlayerProfile.getInstance().updateCoinsAndTotals(coin + bonus, -1, -1, -1, -1);
		VipStatus.getInstance().recordBust();
		// Closing through onBackgroundClicked sets closing, which the guard above checks.
		onBackgroundClicked();
		return null;
	}

	public Constants onRefreshClicked() {
		// Cycles 1, 2, 3, 0, 1: at 3 the increment gives 4, and 4 % 4 is 0.
		coinIndex++;
		if (coinIndex > 3) {
			coinIndex = coinIndex % 4;
		}
		updatePrice();
		return null;
	}
}
