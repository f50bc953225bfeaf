/*
 * One slot of the avatar list: a button holding a background, a portrait, a caption, and three
 * overlapping controls at y=90 (buy, use and an in-use badge). refreshState picks which control
 * shows from AvatarState: the selected avatar gets the badge and cover, entry 0 is always usable,
 * and the other entries show buy or use depending on ownership. The buy and use buttons call back
 * into the target with this entry's index bound.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.cache.AvatarState;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/**
 * An entry of the avatar scroll list showing a role portrait that the user
 * can buy or use.
 *
 */
class AvatarItem extends Button {
	final AvatarDialog owner;
	Node target;
	int index;
	Sprite useCover;
	Button buyButton;
	Button useButton;
	Sprite usingSprite;

	public AvatarItem(AvatarDialog owner, Node target, Sprite item, int index, int price) {
		// The shared template sprite is the normal-state image; the item adds all of its visuals
		// as children.
		super(item, null, null, null, null, null);

		this.owner = owner;

		this.target = target;
		this.index = index;

		setContentSize(246, 370);
		clearClipRect();

		setAnchor(0.5F, 0);

		Sprite bg = ZwoptexManager.makeSprite("my_avatar_item_bg.png");
		bg.autoRelease();
		bg.setPosition(getWidth() / 2, 0);
		bg.setAnchor(0.5F, 0);
		addChild(bg);

		useCover = ZwoptexManager.makeSprite("my_avatar_item_use_cover.png");
		useCover.setPosition(getWidth() / 2, 0 + bg.getHeight());
		useCover.setAnchor(0.5F, 1);
		useCover.autoRelease();
		addChild(useCover);

		// Portrait files are numbered from 1: index 0 loads my_avatar1.png.
		Sprite avatarPortrait = ZwoptexManager.makeSprite("my_avatar" + (index + 1) + ".png");
		avatarPortrait.setPosition(getWidth() / 2, 258);
		avatarPortrait.setAnchor(0.5F, 0.5F);
		avatarPortrait.autoRelease();
		avatarPortrait.setScale(1.5F);
		addChild(avatarPortrait);

		// The index is bound when the button is made, so the target's onBuyClick(int) and
		// onUseClick(int) receive this entry's index.
		buyButton = ZwoptexManager.makeButton("my_avatar_yuan" + price + ".png",
				new TargetSelector(this.target, "onBuyClick(int)", new Object[] {Integer.valueOf(index)}));
		buyButton.autoRelease();
		buyButton.setPosition(getWidth() / 2, 90);
		buyButton.setAnchor(0.5F, 0.5F);
		buyButton.setTouchPriority(4);
		addChild(buyButton);

		useButton = ZwoptexManager.makeButton("my_avatar_item_use.png",
				new TargetSelector(this.target, "onUseClick(int)", new Object[] {Integer.valueOf(index)}));
		useButton.autoRelease();
		useButton.setPosition(getWidth() / 2, 90);
		useButton.setAnchor(0.5F, 0.5F);
		useButton.setTouchPriority(4);
		addChild(useButton);

		usingSprite = ZwoptexManager.makeSprite("my_avatar_item_using.png");
		usingSprite.autoRelease();
		usingSprite.setPosition(getWidth() / 2, 90);
		usingSprite.setAnchor(0.5F, 0.5F);
		addChild(usingSprite);

		Sprite text = ZwoptexManager.makeSprite(index == 0 ? "my_avatar_item_text1.png" : "my_avatar_item_text2.png");
		text.setPosition(getWidth() / 2, 26);
		text.setAnchor(0.5F, 0.5F);
		text.autoRelease();
		addChild(text);

		// Sets the initial visibility from the saved state before sizeToFit, so the first frame
		// already matches it.
		refreshState();

		sizeToFit();
	}

	/**
	 * Update icon in current scroller item.
	 */
	public void refreshState() {
		boolean isUsingItem = AvatarState.getInstance().showAvatar == index;
		if (isUsingItem) {
			useCover.setVisible(true);
			usingSprite.setVisible(true);
			buyButton.setVisible(false);
			useButton.setVisible(false);
		} else {
			useCover.setVisible(false);
			usingSprite.setVisible(false);
			// Entry 0 has no ownership flag and is always usable.
			if (index == 0) {
				buyButton.setVisible(false);
				useButton.setVisible(true);
			} else {
				// hasAvatar is offset by one: entry 1 reads hasAvatar[0], and entry 5 reads
				// hasAvatar[4].
				boolean hasThis = AvatarState.getInstance().hasAvatar[index - 1];
				buyButton.setVisible(!hasThis);
				useButton.setVisible(hasThis);
			}
		}
	}
}
