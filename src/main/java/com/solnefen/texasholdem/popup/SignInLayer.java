/*
 * A daily sign-in popup. On construction it grants the login reward once per check and plays an
 * opening animation over a full-screen cover. It shows seven day tiles with the reached days
 * covered, along with VIP bonus info and a button to the VIP scene. A tap on the cover or the
 * close button fades the panel out and removes the popup.
 */
package com.solnefen.texasholdem.popup;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.SpriteText;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.VipStatus;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.scene.SceneId;
import com.solnefen.texasholdem.util.ActionEffects;
import com.solnefen.texasholdem.util.ResetTimeUtil;

public class SignInLayer extends Layer {

	int reward;
	/**
	 * The table is indexed by consecutive login days, clamped to 6, so day counts above 6 all get
	 * the last entry.
	 */
	final int[] rewards = { 1000, 1500, 2000, 2500, 3000, 4000, 5000 };
	/**
	 * This guard ensures the close animation runs once even if close is tapped repeatedly.
	 */
	boolean stopping = false;
	Button closeBtn;
	Node parentNode;
	Label lbl2;
	Sprite panel;

	public SignInLayer(Node node) {
		this.parentNode = node;
		int continuousDays = PlayerProfile.getInstance().getContLogin();
		// The grant runs only while VipStatus is unchecked. It then records the daily reset time
		// and sets checked, so reopening the popup grants nothing. If it is skipped, reward stays
		// 0 and the label below shows 0.
		if (!VipStatus.getInstance().isChecked()) {
			continuousDays = continuousDays > 6 ? 6 : continuousDays;
			// For example, 9 consecutive days clamps to 6, giving 5000. With a multiplier of 1.5
			// the reward is 7500. The int cast truncates any fraction.
			reward = (int) (rewards[continuousDays] * VipStatus.getInstance().getMultiplier());
			long coins = PlayerProfile.getInstance().getCoin() + reward;
			PlayerProfile.getInstance().updateCoinsAndTotals(coins, -1, -1, -1, -1);
			PlayerProfile.getInstance().updateLoginState(-1L, -1, ResetTimeUtil.toDailyResetTime(System.currentTimeMillis()));
			VipStatus.getInstance().setChecked(true);
		}
		SoundManager.playEffect("sound/gold.ogg");
		initChildren();
		// The panel starts faded and scaled to 0.93, and fadeInScale animates it from these
		// values.
		panel.setAlpha(150);
		panel.setScale(0.93f);
		ActionEffects.fadeInScale(panel, panel.getAlpha(), panel.getScale());
		SoundManager.playEffect("sound/dialog.ogg");

		CoinRainNode coinRainNode = new CoinRainNode(this, 32);
		coinRainNode.autoRelease();
		addChild(coinRainNode);
	}

	private void initChildren() {

		Sprite frontSprite = (Sprite) ZwoptexManager.makeSprite("cover.png").autoRelease();
		frontSprite.setContentSize(1280, 720);
		frontSprite.setAutoFit(true);

		// A full-screen cover image doubles as a button, so a tap anywhere on it calls
		// onCloseBtnClick.
		closeBtn = (Button) Button.make(frontSprite, null, null, null, new TargetSelector(this, "onCloseBtnClick", null)).autoRelease();
		closeBtn.setPosition(0, 0);
		closeBtn.setAnchor(0, 0);

		addChild(closeBtn);

		// bg
		panel = (Sprite) ZwoptexManager.makeSprite("null.png").autoRelease();
		panel.setAutoFit(true);
		panel.setContentSize(886, 548);
		// The panel is anchored at its centre, so this puts its bottom-left corner at (197, 82).
		// That gives a centre of (640, 356).
		panel.setPosition(197 + panel.getWidth() / 2, 82 + panel.getHeight() / 2);
		panel.setAnchor(0.5f, 0.5f);
		closeBtn.addChild(panel);

		{
			Sprite frontSprite1 = (Sprite) ZwoptexManager.makeSprite("sign_bg_right.png").autoRelease();
			frontSprite1.setFlipX(true);
			// Both background halves are buttons bound to onBgBtnClick, which does nothing.
			Button btnLeft = Button.make(frontSprite1, frontSprite1, null, null, new TargetSelector(this, "onBgBtnClick", null));
			btnLeft.autoRelease();

			btnLeft.setPosition(0, 0);
			btnLeft.setAnchor(0, 0);
			panel.addChild(btnLeft);

			Sprite frontSprite2 = (Sprite) ZwoptexManager.makeSprite("sign_bg_right.png").autoRelease();
			Button btnRight = Button.make(frontSprite2, frontSprite2, null, null, new TargetSelector(this, "onBgBtnClick", null));
			btnRight.autoRelease();
			// The mirrored left half and the right half sit edge to edge, with the right one
			// starting where the left one's width ends.
			btnRight.setPosition(btnLeft.getWidth() + btnLeft.getPositionX(), btnLeft.getPositionY());
			btnRight.setAnchor(0, 0);
			panel.addChild(btnRight);
		}

		// title
		{
			Sprite signTitle = (Sprite) ZwoptexManager.makeSprite("sign_title.png").autoRelease();
			signTitle.setAnchor(0.5f, 0.5f);
			signTitle.setPosition(panel.getWidth() / 2, 496);
			panel.addChild(signTitle);
		}

		// bot
		{
			Sprite signBot = (Sprite) ZwoptexManager.makeSprite("sign_bot.png").autoRelease();
			signBot.setAnchor(0.5f, 0.5f);
			signBot.setPosition(panel.getWidth() / 2, 86);
			panel.addChild(signBot);
		}

		buildSignDays(panel);

		Button closeBtn1 = (Button) ZwoptexManager.makeButton("menu_active_tip_close_normal.png", new TargetSelector(this, "onCloseBtnClick", null)).autoRelease();
		closeBtn1.setPosition(875, 535);
		closeBtn1.setAnchor(0.5f, 0.5f);
		panel.addChild(closeBtn1);

		// The label shows one more than the stored consecutive-login count.
		int days = PlayerProfile.getInstance().getContLogin() + 1;
		lbl2 = Label.make("");
		lbl2.setAnchor(0.5f, 0);
		lbl2.setPosition(panel.getWidth() / 2, 420);
		lbl2.setText("Continued login " + days + " days,reward coin x" + reward);
		panel.addChild(lbl2);

		{
			Label goldTitle = Label.make("");
			goldTitle.setPosition(185, 60);
			goldTitle.setAnchor(0, 0.5f);
			goldTitle.setFontSize(26);
			goldTitle.setColor(WYColor3B.make(0xfc, 0xf3, 0x56));
			// A bonus of 0 displays as "+1000" rather than "+0".
			if (VipStatus.getInstance().getBonusChips() == 0) {
				goldTitle.setText("+1000");
			} else {
				goldTitle.setText("+" + VipStatus.getInstance().getBonusChips());
			}
			panel.addChild(goldTitle);

			SpriteText goldTitle2 = new SpriteText("sign_mul_digi", "0123456789.x");
			goldTitle2.alignment = 1;
			goldTitle2.spacing = 3;
			goldTitle2.posX = 509;
			goldTitle2.posY = 60;
			goldTitle2.anchorY = 0.5f;
			// A multiplier of exactly 1.0 displays as "x1.5". Any other value is printed as is.
			if (VipStatus.getInstance().getMultiplier() == 1.0f) {
				goldTitle2.setText("x1.5");
			} else {
				goldTitle2.setText("x" + VipStatus.getInstance().getMultiplier());
			}
			panel.addChild(goldTitle2);
		}

		// The VIP and non-VIP buttons use different images and positions but both call onHYClick.
		if (VipStatus.getInstance().isVip()) {
			{
				Button button = (Button) ZwoptexManager.makeButton("sign_bot_renew.png", new TargetSelector(this, "onHYClick", null)).autoRelease();
				button.setAnchor(0.5f, 0.5f);
				button.setPosition(715, 86);
				panel.addChild(button);
			}

		} else {
			// get
			{
				Button button = (Button) ZwoptexManager.makeButton("sign_get_normal.png", new TargetSelector(this, "onHYClick", null)).autoRelease();
				button.setPosition(726, 85);
				button.setAnchor(0.5f, 0.5f);

				panel.addChild(button);
			}
		}
	}

	/**
	 * This lays out seven tiles 118 apart starting at x 31. Tile i gets a dark cover when i is at
	 * most the consecutive-login count. For example, a count of 2 covers tiles 0, 1 and 2.
	 */
	private void buildSignDays(Node node) {
		int number = PlayerProfile.getInstance().getContLogin();

		Sprite[] darks = new Sprite[7];

		for (int i = 0; i < 7; i++) {
			Sprite item = (Sprite) ZwoptexManager.makeSprite("sign_item" + (i + 1) + ".png").autoRelease();
			item.setPosition(i * 118 + 31, 168);
			item.setAnchor(0, 0);
			node.addChild(item);

			darks[i] = (Sprite) ZwoptexManager.makeSprite("sign_item_cover.png").autoRelease();
			darks[i].setPosition(0, 0);
			darks[i].setAnchor(0, 0);
			item.addChild(darks[i]);

			darks[i].setVisible(number >= i);
		}
	}

	public Constants onBgBtnClick() {
		return null;
	}

	/**
	 * This is called by name from the cover and the close button. Removal is left to
	 * ActionEffects.fadeOutRemove.
	 */
	public Constants onCloseBtnClick() {
		if (!stopping) {
			stopping = true;
			SoundManager.playEffect("sound/return.ogg");
			ActionEffects.fadeOutRemove(panel, closeBtn, this, parentNode);
		}
		return null;
	}

	/**
	 * This is called by name from the renew or get button and switches to the VIP scene without
	 * closing the popup first.
	 */
	public Constants onHYClick() {
		SceneManager.getInstance().gotoScene(SceneId.vip);
		return null;
	}
}
