/*
 * Builds a full-screen avatar picker over the home scene: a tappable cover that closes it, a
 * shrunken panel holding a horizontal list of six AvatarItem entries, and shop and close buttons.
 * The constructor lays out the panel, fills the list, then starts a 0.2s timer whose onUpdate
 * makes every item re-read AvatarState, so purchases and selections show up on the next tick. Item
 * buttons call back into onBuyClick and onUseClick with their index. The opening and closing
 * animations report to AvatarDialogClipCallback and AvatarDialogCloseCallback, which keep the list
 * clip width matched to the panel scale.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.payment.PaymentManager;
import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.AvatarState;
import com.solnefen.texasholdem.scene.HomeScene;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.scene.SceneId;
import com.solnefen.texasholdem.util.ActionEffects;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * A popup shown in {@link com.solnefen.texasholdem.scene.HomeScene} to display dialog
 * for avatar.
 *
 */
public class AvatarDialog extends Layer {
	/**
	 * Slot width; buildItemList spaces items by this width plus a 30 px gap.
	 */
	final int itemWidth = 246;
	final int itemHeight = 370;
	AvatarItem[] items;
	Button closeButton;
	Sprite avatarPanel;
	ScrollableLayer itemList;
	HomeScene owner;
	/**
	 * Set by onBackgroundClicked so that repeated taps on the cover or the close icon start only
	 * one fade-out.
	 */
	boolean closing = false;

	/**
	 * Constructs an instance with parent.
	 *
	 * @param owner The parent
	 */
	public AvatarDialog(HomeScene owner) {
		this.owner = owner;

		setContentSize(1280, 720);

		// buildLayout must run first because buildItemList attaches the list to avatarPanel, which
		// buildLayout creates.
		buildLayout();
		buildItemList();
		schedule(new TargetSelector(this, "onUpdate(float)", new Object[] {Integer.valueOf(1)}), 0.2F); // Schedules a timer with 0.2s interval

		SoundManager.playEffect("sound/dialog.ogg");
		// The panel starts semi-transparent and slightly shrunk, and fadeInWithAlpha animates it
		// from these current values.
		avatarPanel.setAlpha(150);
		avatarPanel.setScale(0.93F);
		// The clip width follows the panel scale: at 0.93 the 998 px list is clipped to about 928
		// px, so items do not show past the shrunken panel.
		itemList.setClipRect(WYRect.make(0,0,998 * avatarPanel.getScaleX(),412), true);

		ActionEffects.fadeInWithAlpha(avatarPanel, avatarPanel.getAlpha(), avatarPanel.getScale(), false, new AvatarDialogClipCallback(this));
	}

	/**
	 * Constructs the dialog layout.
	 */
	private void buildLayout() {
		Sprite coverSprite = (Sprite)ZwoptexManager.makeSprite("cover.png").autoRelease();
		coverSprite.setContentSize(1280,720);
		coverSprite.setAutoFit(true);
		// The whole screen cover is a button, so a tap anywhere outside the panel closes the
		// dialog.
		closeButton = (Button)Button.make(coverSprite,null,null,null,new TargetSelector(this, "onBackgroundClicked", null)).autoRelease();
		closeButton.setContentSize(1280, 720);
		closeButton.setPosition(0, 0);
		closeButton.setAnchor(0, 0);
		addChild(closeButton);

		avatarPanel = (Sprite)ZwoptexManager.makeSprite("null.png").autoRelease();
		avatarPanel.setContentSize(1280,720);
		avatarPanel.setPosition(getWidth() / 2, getHeight() / 2);
		avatarPanel.setAnchor(0.5F, 0.5F);

		// The panel is a child of the cover button, so hiding the cover in the close callback also
		// hides the panel.
		closeButton.addChild(avatarPanel);

		Sprite bgLeftSprite = (Sprite)ZwoptexManager.makeSprite("my_avatar_bg.png").autoRelease();
		Button bgLeftButton = Button.make(bgLeftSprite,bgLeftSprite,null,null,new TargetSelector(this, "dialogBgClick", null));
		bgLeftButton.autoRelease();
		bgLeftButton.setPosition(133, 32);
		bgLeftButton.setAnchor(0, 0);
		// Avoid propagation of click down to parent.
		bgLeftButton.setTouchPriority(1);
		avatarPanel.addChild(bgLeftButton);

		Sprite bgRightSprite = (Sprite)ZwoptexManager.makeSprite("my_avatar_bg.png").autoRelease();
		bgRightSprite.setFlipX(true);
		Button bgRightButton = Button.make(bgRightSprite, bgRightSprite, null, null, new TargetSelector(this, "dialogBgClick", null));
		bgRightButton.autoRelease();
		// The right half sits flush against the left half's right edge and reuses the same image
		// mirrored, giving a symmetric background.
		bgRightButton.setPosition(bgLeftButton.getPositionX() + bgLeftButton.getWidth(), bgLeftButton.getPositionY());
		bgRightButton.setAnchor(0, 0);
		// Avoid propagation of click down to parent.
		bgRightButton.setTouchPriority(1);
		avatarPanel.addChild(bgRightButton);

		Sprite title = ZwoptexManager.makeSprite("avatar_title.png");
		title.autoRelease();
		title.setPosition(getWidth() / 2, 620);
		title.setAnchor(0.5F, 0.5F);
		avatarPanel.addChild(title);

		Button shopButton = (Button)ZwoptexManager.makeButton("my_avatar_shop_btn.png", new TargetSelector(this, "shopChick", null));
		shopButton.autoRelease();
		shopButton.setPosition(940, 100);
		shopButton.setAnchor(0.5F, 0.5F);
		shopButton.setTouchPriority(2);
		avatarPanel.addChild(shopButton);

		Button closeIcon = (Button)ZwoptexManager.makeButton("menu_active_tip_close_normal.png", new TargetSelector(this, "onBackgroundClicked", null));
		closeIcon.autoRelease();
		closeIcon.setPosition(1130, 670);
		closeIcon.setAnchor(0.5F, 0.5F);
		closeIcon.setTouchPriority(2);
		avatarPanel.addChild(closeIcon);

	}

	private void buildItemList() {
		itemList = ScrollableLayer.make();
		itemList.autoRelease();
		itemList.setRelativeAnchorPoint(true);
		itemList.setContentSize(998, 412);
		itemList.setPosition(641, 346);
		itemList.setVertical(false);
		itemList.setHorizontal(true);
		itemList.setTouchPriority(2);
		itemList.setLeftMargin(15);
		itemList.setRightMargin(15);
		avatarPanel.addChild(itemList);

		Sprite template = ZwoptexManager.makeSprite("null.png");
		template.autoRelease(true);
		template.setAutoFit(true);
		template.setContentSize(246, 370);
		// Each index has a price that selects its buy button image; entry 0 never shows its buy
		// button (see AvatarItem.refreshState).
		items = new AvatarItem[6];
		int[] prices = new int[] {1, 1, 1, 2, 3, 4};
		for (int i = 0; i < items.length; i++) {
			items[i] = new AvatarItem(this, this, template, i, prices[i]);
			// Items step by 276 px (246 width plus 30 gap): x = 0, 276, 552, ..., 1380 for index
			// 5.
			items[i].setPosition((i * itemWidth) + (i * 30), 0);
			items[i].setAnchor(0.5F, 0);
			items[i].setRelativeAnchorPoint(true);
			items[i].autoRelease(true);
			itemList.addScrollableChild(items[i]);
		}
	}

	/**
	 * Does nothing; the panel background buttons point here so a tap on the panel is handled
	 * without closing the dialog.
	 */
	public Constants dialogBgClick() {
		return null;
	}

	/**
	 * Callback invoked when background cover or the close button is clicked.
	 * The dialog is removed with an animation.
	 */
	public Constants onBackgroundClicked() {
		if (!closing) {
			closing = true;
			SoundManager.playEffect("sound/return.ogg");

			ActionEffects.fadeOutRemove(avatarPanel, closeButton, this, owner, new AvatarDialogCloseCallback(this));
		}

		return null;
	}

	/**
	 * Callback invoked when buyClick button is clicked. The purchase flow is started.
	 */
	public Constants onBuyClick(int index) {
		// The billing id is the item index plus 8: item 1 starts billing 9, and item 5 starts
		// billing 13.
		PaymentManager.getInstance().startBilling(index + 9 - 1);
		return null;
	}

	/**
	 * Callback invoked when timer is triggered. The buyClick and use state
	 * of each role is updated.
	 */
	public Constants onUpdate(float d) {
		// Runs every 0.2s; re-evaluating each item's buttons picks up ownership changes from a
		// completed purchase.
		for (int i = 0; i < items.length; i++) {
			items[i].refreshState();
		}
		return null;
	}

	/**
	 * Callback invoked when the use button is clicked.
	 */
	public Constants onUseClick(int index) {
		// AvatarState is written and saved before the owner is told. The items show the change on
		// the next 0.2s onUpdate tick.
		AvatarState.getInstance().showAvatar = index;
		AvatarState.getInstance().save();
		owner.onAvatarChanged(index);
		return null;
	}

	public Constants onVipClicked() {
		// Leaves this dialog for the vip scene through the scene manager.
		SceneManager.getInstance().gotoScene(SceneId.vip);
		return null;
	}

	public Constants shopChick() {
		SceneManager.getInstance().gotoScene(SceneId.avatar);
		return null;
	}
}
