/*
 * Builds a 1280x720 avatar screen from two copies of one background, a back button, a centred
 * title and five item layers in a row. The public handlers take an avatar index: buying starts
 * billing, using stores the choice in AvatarState and saves it, and previewing adds a
 * RoleBigDialog on top. Back pops the scene through SceneManager.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.payment.PaymentManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.AvatarState;
import com.solnefen.texasholdem.popup.AvatarItemLayer;
import com.solnefen.texasholdem.popup.RoleBigDialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class AvatarScene extends BaseScene {

	/**
	 * Left x of each of the five slots, 239 apart; slot i uses slotX[i] and the shared baseline
	 * slotY.
	 */
	final int[] slotX = new int[] { 53, 292, 531, 770, 1009 };
	final int slotY = 51;

	public AvatarScene() {
		super();
		// The size must be set before buildBackground, which centres the title with getWidth().
		setContentSize(1280, 720);
		buildBackground();
		buildSlots();
	}

	private void buildBackground() {
		Sprite bg1 = (Sprite) ZwoptexManager.makeSprite("avatar_bg.jpg")
				.autoRelease();
		bg1.setPosition(0, 0);
		bg1.setAnchor(0, 0);
		bg1.setFlipX(true);
		addChild(bg1);

		Sprite bg2 = (Sprite) ZwoptexManager.makeSprite("avatar_bg.jpg")
				.autoRelease();
		// bg2 starts where bg1 ends, and bg1 is mirrored, so the pair spans twice the image width.
		bg2.setPosition(bg1.getWidth(), 0);
		bg2.setAnchor(0, 0);
		addChild(bg2);

		Button back = (Button) Button.make(
				(Sprite) ZwoptexManager.makeSprite("avatar_back_normal.png")
						.autoRelease(),
				(Sprite) ZwoptexManager.makeSprite("avatar_back_pressed.png")
						.autoRelease(), null, null, new TargetSelector(this,
						"onBackClicked", null)).autoRelease();
		back.setPosition(25, 622);
		back.setAnchor(0, 0);
		addChild(back);

		Sprite title = (Sprite) ZwoptexManager.makeSprite("avatar_title.png")
				.autoRelease();
		title.setPosition(getWidth() / 2, 648);
		title.setAnchor(0.5f, 0.5f);
		addChild(title);
	}

	private void buildSlots() {
		// Per-slot levels, read by the same 0-based index as slotX; the loop bound 5 matches both
		// arrays.
		final int[] levels = new int[] { 1, 1, 2, 3, 4, };
		for (int i = 0; i < 5; i++) {
			// Item ids are 1-based, so the third slot (i = 2) gets id 3 and level 2.
			AvatarItemLayer layer = new AvatarItemLayer(this, i + 1, levels[i]);
			layer.setPosition(slotX[i], slotY);
			layer.setAnchor(0, 0);
			layer.autoRelease();
			addChild(layer);
		}
	}

	/** 返回按钮点击事件 */
	public Constants onBackClicked() {
		SceneManager.getInstance().popScene();
		return null;
	}

	/** 购买按钮点击事件 */
	public Constants onBuyClicked(int index) {
		// The billing code is 8 plus the index, so index 1 starts billing code 9.
		PaymentManager.getInstance().startBilling(8 + index);
		return null;
	}

	/** 使用按钮点击事件 */
	public Constants onUseClicked(int index) {
		// Records and saves the chosen avatar; nothing is redrawn here.
		AvatarState.getInstance().showAvatar = index;
		AvatarState.getInstance().save();
		return null;
	}

	/** 显示头像层 */
	public Constants showAvatarLayer(int index) {
		RoleBigDialog roleLayer = new RoleBigDialog(this, index);
		addChild(roleLayer);
		return null;
	}

}
