/*
 * Builds the home screen's top bar: an avatar button, a name label, a VIP badge, a chip icon, the
 * coin balance and an add button that opens the shop. Every half second onUpdate rewrites the
 * balance, moves the add button to the end of the now-resized label and swaps the VIP badge if the
 * level has changed. The badge is found again only through tag 1111, which addVipButton sets and
 * onUpdate removes by.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.cache.AvatarState;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.VipStatus;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.scene.HomeScene;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.scene.SceneId;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class TopBarLayer extends Layer {
	HomeScene listener;
	Button avatarButton;
	Label coinsLabel;
	int vipLevel;

	public TopBarLayer(HomeScene l) {
		listener = l;
		// The avatar is added first, at the origin, beneath the labels added later.
		refreshAvatar();
		coinsLabel = (Label) Label
				.make(PlayerProfile.getInstance().playerName, 25).autoRelease();
		coinsLabel.setPosition(121f, 86);
		coinsLabel.setAnchor(0.0f, 0.5f);
		addChild(coinsLabel);
		// Must run after coinsLabel exists, because the badge is placed from that label's x
		// position and width.
		addVipButton();
		Sprite userHead = (Sprite) ZwoptexManager.makeSprite("ic_chip.png")
				.autoRelease();
		userHead.setPosition(145, 26);
		userHead.setAnchor(0.5f, 0.5f);
		addChild(userHead);
		balanceLabel = (Label) Label.make(NumberFormatter.formatCompact(PlayerProfile.getInstance().getCoin())+"",26)
				.autoRelease();
		balanceLabel.setPosition(177f, 26);
		balanceLabel.setAnchor(0.0f, 0.5f);
		balanceLabel.setColor(WYColor3B.make(255, 248, 0));
		addChild(balanceLabel);

		addButton = ZwoptexManager
				.makeButton("room_add.png", new TargetSelector(this,
						"onAddClicked", null));
		addButton.autoRelease();
		// The add button is placed just after the balance text. A label at x 177 with width 60
		// puts it at x 237, 3 px above the label's center line.
		addButton.setPosition(
				balanceLabel.getPositionX() + balanceLabel.getWidth(),
				balanceLabel.getPositionY() + 3);
		addButton.setAnchor(0.0f, 0.5f);
		addButton.setScale(0.7f);
		addChild(addButton);

		// update balance every half second
		TargetSelector ts = new TargetSelector(this, "onUpdate(float)",
				new Object[] { 0 });
		schedule(ts, 0.5f);

	}

	private void addVipButton() {
		vipLevel = VipStatus.getInstance().vipLevel;
		Button vipButton = ZwoptexManager.makeButton("menu_vip" + vipLevel
				+ ".png", new TargetSelector(this, "onVipClicked", null));
		vipButton.autoRelease();
		vipButton.setPosition(
				coinsLabel.getPositionX() + coinsLabel.getWidth() + 10,
				coinsLabel.getPositionY());
		vipButton.setAnchor(0, 0.5f);
		vipButton.setTag(1111);
		addChild(vipButton);
	}

	public void refreshAvatar() {
		// Removing the previous button first means repeated calls replace the avatar instead of
		// stacking new ones.
		if (avatarButton != null) {
			removeChild(avatarButton, true);
			avatarButton = null;
		}
		// The image number is showAvatar + 1, so showAvatar 0 loads my_avatar1.png. Clicks go to
		// the HomeScene listener's showAvatarDialog, not to this layer.
		avatarButton = (Button) ZwoptexManager.makeButton(
				"my_avatar" + (AvatarState.getInstance().showAvatar + 1)
						+ ".png",
				new TargetSelector(listener, "showAvatarDialog", null))
				.autoRelease();
		avatarButton.setPosition(0, 0);
		avatarButton.setAnchor(0, 0);
		addChild(avatarButton);
	}

	private Button addButton;

	public Constants onAddClicked() {
		// send to shop
		SceneManager.getInstance().gotoScene(SceneId.shop);
		return null;
	}

	/////////////////////// / top balance update
	private Label balanceLabel;

	public Constants onUpdate(float delta) {
		balanceLabel.setText(NumberFormatter.formatCompact(PlayerProfile
				.getInstance().getCoin())
				+ "");
		// Repositioned on every tick because the balance text, and with it the label's width, can
		// change.
		addButton.setPosition(
				balanceLabel.getPositionX() + balanceLabel.getWidth(),
				balanceLabel.getPositionY() + 3);

		// Rebuilds the badge only when VipStatus reports a level different from the one cached by
		// addVipButton, which also updates that cached value.
		if (vipLevel != VipStatus.getInstance().vipLevel) {
			removeChild(1111, true);
			addVipButton();
		}
		return null;
	}

	public Constants onVipClicked() {
		SceneManager.getInstance().gotoScene(SceneId.vip);
		return null;
	}
}
