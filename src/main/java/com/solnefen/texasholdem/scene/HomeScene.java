/*
 * Builds the main menu: two background sprites, four menu buttons on the right, an avatar button,
 * a top bar and a bottom menu layer, sliding them in when the static animateEntry flag is set. The
 * constructor reads that flag through initMenu and refreshAvatarButton and clears it only after
 * the bottom panel is placed, so the steps must keep their order. It then schedules at most one
 * popup 0.6 s later: the daily sign-in, or, for a player with no coins, a bust grant or the gift
 * overlay. Button handlers switch scenes through SceneManager, and quick start first picks a room
 * whose buy-in range fits the player's coins.
 */
package com.solnefen.texasholdem.scene;

import android.util.SparseArray;

import com.solnefen.texasholdem.MainActivity;
import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.assets.TextureLoader;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.common.Preferences;
import com.solnefen.texasholdem.cache.AvatarState;
import com.solnefen.texasholdem.cache.MissionManager;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.cache.RoomInfo;
import com.solnefen.texasholdem.cache.VipLevelManager;
import com.solnefen.texasholdem.cache.VipStatus;
import com.solnefen.texasholdem.game.GameType;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.popup.AvatarDialog;
import com.solnefen.texasholdem.popup.BottomMenuLayer;
import com.solnefen.texasholdem.popup.BustGrantDialog;
import com.solnefen.texasholdem.popup.SignInLayer;
import com.solnefen.texasholdem.popup.TopBarLayer;
import com.solnefen.texasholdem.social.ElmeTiaManager;
import com.solnefen.texasholdem.util.RandomUtil;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class HomeScene extends BaseScene {

	Button avatarButton;
	BottomMenuLayer bottomPanel;
	TopBarLayer topBar;
	/**
	 * Read by initMenu, refreshAvatarButton and the constructor, then reset at the end of the
	 * constructor, so only the first HomeScene built after a caller sets it animates.
	 */
	public static boolean animateEntry = false;

	public HomeScene() {
		SoundManager.playMusic("sound/back.ogg");
		initMenu();
		if (ElmeTiaManager.getInstance().loggedIn) {
			ElmeTiaManager.getInstance().reportScore();
			ElmeTiaManager.getInstance().fetchLeaderboard();
		}
		topBar = new TopBarLayer(this);
		// Places the top bar at (14, 590).
		topBar.setPosition(14, 1204 - 614);
		addChild(topBar);
		bottomPanel = new BottomMenuLayer();
		addChild(bottomPanel);
		if (animateEntry) {
			// The panel starts one panel height below y = 0, waits 0.7 s, then slides up to y = 0
			// over 0.5 s.
			bottomPanel.setPosition(0, -bottomPanel.getHeight());
			delayedMoveY(bottomPanel, 700 / 1000f, 0, 500 / 1000f);
		} else
			bottomPanel.setPosition(0, 0);
		// Cleared only after initMenu and the bottom panel have read the flag; clearing it earlier
		// would stop the slide-ins.
		animateEntry = false;
		MissionManager.getInstance().completeCoinMissions();
		boolean checked = VipStatus.getInstance().isChecked();
		// Popup choice: unchecked sign-in shows showDaySign; otherwise, with coin ≤ 0, a bust
		// already shown leads to the gift (once), no bust chances or a ready bust leads to
		// showBust, and anything else leads to the gift; coin > 0 shows nothing.
		if (!checked) {
			// The selector names the handler and its signature as a string, so renaming
			// showDaySign means changing this string too.
			scheduleOnce(
					new TargetSelector(this, "showDaySign(float)", new Object[] { Integer.valueOf(1) }), 0.6f);
		} else {
			long coin = PlayerProfile.getInstance().getCoin();
			if (coin <= 0) {
				// bustShown and giftShown are static, so each popup is scheduled at most once
				// across all HomeScene instances while the process lives.
				if (bustShown) {
					if (!giftShown) {
						scheduleOnce(new TargetSelector(this, "showTHGift(float)",
								new Object[] { Integer.valueOf(1) }), 0.6f);
						giftShown = true;
					}
				} else {
					boolean hasBustChance = VipStatus.getInstance().hasBustChances();
					if (!hasBustChance) {
						scheduleOnce(new TargetSelector(this, "showBust(float)", new Object[] { Integer.valueOf(1) }),
								0.6f);
						bustShown = true;
					} else {
						boolean ready = VipStatus.getInstance().isBustReady();
						if (ready) {
							scheduleOnce(new TargetSelector(this, "showBust(float)",
									new Object[] { Integer.valueOf(1) }), 0.6f);
							bustShown = true;
						} else {
							if (!giftShown) {
								scheduleOnce(new TargetSelector(this, "showTHGift(float)", new Object[] { Integer
										.valueOf(1) }), 0.6f);
								giftShown = true;
							}
						}
					}
				}
			} 
		}
	}

	/**
	 * Moves the node from where it is now to (tx, ty) over 0.7 s, fading it in during the first
	 * 0.3 s; Spawn runs both actions at once.
	 */
	private void fadeMoveTo(Node node, float tx, float ty) {
		MoveTo move = (MoveTo) MoveTo.make(0.7f, node.getPositionX(), node.getPositionY(), tx, ty).autoRelease();
		FadeIn fade = (FadeIn) FadeIn.make(0.3f).autoRelease();
		Spawn spawn = (Spawn) Spawn.make(fade, move).autoRelease();
		node.runAction(spawn);
	}

	/**
	 * Waits delay seconds, then moves the node vertically to y over duration. The start point is
	 * read now, so the node must already sit at its start position.
	 */
	private void delayedMoveY(Node node, float delay, float y, float duration) {
		DelayTime del = (DelayTime) DelayTime.make(delay).autoRelease();
		MoveTo move = (MoveTo) MoveTo.make(duration, node.getPositionX(), node.getPositionY(), node.getPositionX(), y)
				.autoRelease();
		Sequence seq = (Sequence) Sequence.make(del, move).autoRelease();
		node.runAction(seq);
	}

	private void initMenu() {
		Sprite bg1 = (Sprite) ZwoptexManager.makeSprite("background1.jpg").autoRelease();
		bg1.setPosition(0, 0);
		bg1.setAnchor(0, 0);
		bg1.setDither(true);
		addChild(bg1);
		Sprite bg2 = (Sprite) ZwoptexManager.makeSprite("background2.jpg").autoRelease();
		// bg2 starts where bg1 ends, so the two sprites lie side by side.
		bg2.setPosition(bg1.getWidth(), 0);
		bg2.setAnchor(0, 0);
		addChild(bg2);
		Sprite btn1 = (Sprite) ZwoptexManager.makeSprite("menu_start.png").autoRelease();
		// One sprite serves every state, so only the 0.92 click scale shows a press.
		Button start = Button.make(btn1, btn1, btn1, btn1,
				new TargetSelector(this, "onQuickStartClick", null));
		start.setClickScale(0.92f);
		// With anchor (1, 0), the position is the button's bottom-right corner.
		start.setAnchor(1, 0);
		addChild(start);
		Sprite btn2 = (Sprite) ZwoptexManager.makeSprite("menu_hall.png").autoRelease();
		Button hall = Button.make(btn2, btn2, btn2, btn2, new TargetSelector(this, "onHallClick", null));
		hall.setClickScale(0.92f);
		hall.setAnchor(1, 0);
		addChild(hall);
		Sprite btn3 = (Sprite) ZwoptexManager.makeSprite("menu_sng.png").autoRelease();
		Button sng = Button.make(btn3, btn3, btn3, btn3, new TargetSelector(this, "onSNGClick", null));
		sng.setClickScale(0.92f);
		sng.setAnchor(1, 0);
		addChild(sng);
		Sprite btn4 = (Sprite) ZwoptexManager.makeSprite("menu_mtt.png").autoRelease();
		Button mtt = Button.make(btn4, btn4, btn4, btn4, new TargetSelector(this, "onMTTClick", null));
		mtt.setClickScale(0.92f);
		mtt.setAnchor(1, 0);
		addChild(mtt);
		// Creates avatarButton, which the layout below needs.
		refreshAvatarButton();

		if (animateEntry) {
			avatarButton.setPosition(859, -avatarButton.getHeight() / 3f);
			// The avatar rises from below while fading in, ending at x = 241 + width / 2 (a
			// 400-wide sprite ends at 441) and y = 88.
			fadeMoveTo(avatarButton, 241f + avatarButton.getWidth() / 2f, 88f);
			// Each button starts at x = 1680 and slides to its resting x over 0.25 s. The delays
			// are 0.8, 0.9, 1.0 and 1.1 s, so they arrive one after another; the rows sit 151
			// apart (656, 807, 958, 1109).
			start.setPosition(1680f, 1280 - 656 - start.getHeight() / 2f);
			delayedMoveX(start, 800 / 1000f, start.getWidth() / 2f + 1082f, 0.25f);
			hall.setPosition(1680f, 1280 - 807 - hall.getHeight() / 2f);
			delayedMoveX(hall, 900 / 1000f, hall.getWidth() / 2f + 1082f, 0.25f);
			sng.setPosition(1680f, 1280 - 958 - sng.getHeight() / 2f);
			delayedMoveX(sng, 1000 / 1000f, sng.getWidth() / 2f + 1082f, 0.25f);
			mtt.setPosition(1680f, 1280 - 1109 - mtt.getHeight() / 2f);
			delayedMoveX(mtt, 1100 / 1000f, mtt.getWidth() / 2f + 1082f, 0.25f);
		} else {
			avatarButton.setPosition(560, 88);
			start.setPosition(start.getWidth() / 2f + 1082f, 1280 - 656 - start.getHeight() / 2f);
			hall.setPosition(hall.getWidth() / 2f + 1082f, 1280 - 807 - hall.getHeight() / 2f);
			sng.setPosition(sng.getWidth() / 2f + 1082f, 1280 - 958 - sng.getHeight() / 2f);
			mtt.setPosition(mtt.getWidth() / 2f + 1082f, 1280 - 1109 - mtt.getHeight() / 2f);
		}

		// The tip stays until "tip_clicked" is stored as true, which onGirlClick and onTipClick
		// both do.
		boolean cliked = Preferences.getInstance().getBoolean("tip_clicked", false);
		if (!cliked) {
			Button tip = ZwoptexManager.makeButton("menu_avatar_tip.png", new TargetSelector(this, "onTipClick", null));
			tip.autoRelease();
			tip.setPosition(236, 430);
			tip.setAnchor(0.5f, 0.5f);
			addChild(tip);
		}
	}

	/**
	 * Same as delayedMoveY, but moves horizontally to x and keeps y.
	 */
	private void delayedMoveX(Node node, float delay, float x, float duration) {
		DelayTime del = (DelayTime) DelayTime.make(delay).autoRelease();
		MoveTo move = (MoveTo) MoveTo.make(duration, node.getPositionX(), node.getPositionY(), x, node.getPositionY())
				.autoRelease();
		Sequence seq = (Sequence) Sequence.make(del, move).autoRelease();
		node.runAction(seq);
	}

	/**
	 * Replaces the avatar button from AvatarState.showAvatar: 0 uses menu_girl.png and any other n
	 * uses "avatar_role" + n + "_big.png", e.g. 3 gives avatar_role3_big.png. The old button is
	 * removed first, so this can run again on each avatar change.
	 */
	private void refreshAvatarButton() {
		AvatarState state = AvatarState.getInstance();
		int pos = state.showAvatar;
		Sprite normal = null;
		switch (pos) {
		case 0:
			normal = (Sprite) ZwoptexManager.makeSprite("menu_girl.png").autoRelease();
			break;
		default:
			normal = (Sprite) ZwoptexManager.makeSprite("avatar_role" + pos + "_big.png").autoRelease();
			break;
		}
		if (avatarButton != null) {
			avatarButton.autoRelease(true);
			removeChild(avatarButton, true);
			avatarButton = null;
		}
		// The pressed state reuses the normal sprite; the other two states are null.
		avatarButton = Button.make(normal, normal, null, null, new TargetSelector(this, "onGirlClick", null));
		avatarButton.setClickScale(0.92f);
		avatarButton.setAnchor(0.5f, 0);
		addChild(avatarButton);

		if (animateEntry)
			avatarButton.setPosition(859, -avatarButton.getHeight() / 3f);
		else
			avatarButton.setPosition(560, 88);
	}

	/**
	 * index is ignored; both views re-read the current avatar. topBar must already exist, so this
	 * works only after the constructor has finished.
	 */
	public void onAvatarChanged(int index) {
		refreshAvatarButton();
		topBar.refreshAvatar();
	}

	@Override
	public void jOnEnter() {
		// The splash atlases are released once this scene is entered.
		TextureLoader.unloadSplashAtlases();
	}

	public Constants onGirlClick() {
		Preferences.getInstance().putBoolean("tip_clicked", true);
		SceneManager.getInstance().gotoScene(SceneId.avatar);
		return null;
	}

	public Constants onHallClick() {
		SceneManager.getInstance().gotoScene(SceneId.room);
		return null;
	}

	public Constants onMTTClick() {
		SceneManager.getInstance().gotoScene(SceneId.mtt);
		return null;
	}

	/**
	 * Needs at least 100 coins, otherwise it toasts and opens the shop. The target is a third of
	 * the coins when that is still ≥ 100: 900 gives 300, while 250 gives 83, so 250 is kept.
	 */
	public Constants onQuickStartClick() {
		GameConfig.currentGameType = GameType.CG;
		boolean isFound = false;
		long rawCoin = PlayerProfile.getInstance().getCoin();
		if (rawCoin >= 100) {
			long num = rawCoin / 3;
			if (num >= 100) {
				rawCoin = num;
			}
			SparseArray rooms = VipLevelManager.getInstance().levels;
			// SparseArray keys run in ascending order, so the first room, by level key, whose
			// [minChips, maxChips] holds the target wins.
			for (int i = 0; i < rooms.size(); i++) {
				RoomInfo roomInfo = (RoomInfo) rooms.get(rooms.keyAt(i));
				if (roomInfo != null) {
					long minBuyin = roomInfo.minChips;
					long maxBuyin = roomInfo.maxChips;
					if (rawCoin >= minBuyin && rawCoin <= maxBuyin) {
						GameConfig.maxBuyIn = maxBuyin;
						GameConfig.minBuyIn = minBuyin;
						GameConfig.defaultPlayers = roomInfo.rollMax;
						// The table starts with a RandomUtil count between 3 and the room's
						// rollMax.
						int players = RandomUtil.nextIntInRange(3, GameConfig.defaultPlayers);
						GameConfig.initialPlayers = players;
						GameConfig.minBlind = roomInfo.levelKey;
						GameConfig.tableName = roomInfo.tier;
						isFound = true;
						// tierIndex follows the tier list containing the room: novice 0, primary
						// 1, advance 2, rich 3. A room in none of these lists keeps the previous
						// value.
						if (VipLevelManager.getInstance().noviceLevels.contains(roomInfo)) {
							GameConfig.tierIndex = 0;
						} else if (VipLevelManager.getInstance().primaryLevels.contains(roomInfo)) {
							GameConfig.tierIndex = 1;
						} else if (VipLevelManager.getInstance().advanceLevels.contains(roomInfo)) {
							GameConfig.tierIndex = 2;
						} else if (VipLevelManager.getInstance().richLevels.contains(roomInfo)) {
							GameConfig.tierIndex = 3;
						}
						break;
					}
				}
			}
			Logger.debug("TexasHoldem  ", "isFound " + isFound);
			// This branch leaves GameConfig.initialPlayers at whatever value it already had.
			if (!isFound) {
				// With no matching room, the room under key 100 is used with tierIndex 1.
				RoomInfo roomInfo = (RoomInfo) rooms.get(100);
				GameConfig.maxBuyIn = roomInfo.maxChips;
				GameConfig.minBuyIn = roomInfo.minChips;
				GameConfig.defaultPlayers = roomInfo.rollMax;
				GameConfig.minBlind = roomInfo.levelKey;
				GameConfig.tableName = roomInfo.tier;
				GameConfig.tierIndex = 1;
			}
			SceneManager.getInstance().gotoScene(SceneId.game);
		} else {
			// The engine context is the MainActivity, which provides showToast.
			MainActivity act = (MainActivity) Director.getInstance().getContext();
			act.showToast("Coin shortage, please purchase!");
			SceneManager.getInstance().gotoScene(SceneId.shop);
		}
		return null;
	}

	public Constants onSNGClick() {
		SceneManager.getInstance().gotoScene(SceneId.sng);
		return null;
	}

	public Constants onTipClick() {
		Preferences.getInstance().putBoolean("tip_clicked", true);
		SceneManager.getInstance().gotoScene(SceneId.avatar);
		return null;
	}

	public Constants showAvatarDialog() {
		AvatarDialog dialog = new AvatarDialog(this);
		dialog.setPosition(0, 0);
		dialog.setAnchor(0, 0);
		dialog.autoRelease(true);
		// z-order 10 draws the dialog above the children added here without a z-order.
		dialog.setZOrder(10);
		addChild(dialog);
		return null;
	}
	
	public static boolean giftShown = false;
	public static boolean bustShown = false;

	public Constants showBust(float delta) {
		BustGrantDialog bust = new BustGrantDialog(this);
		bust.autoRelease();
		bust.setAnchor(0, 0);
		bust.setPosition(0, 0);
		addChild(bust);
		return null;
	}

	public Constants showDaySign(float delta) {
		// Checked again because this runs 0.6 s after it was scheduled, and sign-in may have
		// finished in the meantime.
		if (!VipStatus.getInstance().isChecked()) {
			SignInLayer dialog = new SignInLayer(this);
			dialog.setPosition(0, 0);
			dialog.setAnchor(0, 0);
			dialog.autoRelease(true);
			addChild(dialog);
		}
		return null;
	}

	public Constants showTHGift(float delta) {
		// The gift is shown as an overlay on the bottom menu layer, not as a dialog of its own.
		bottomPanel.addOverlay();
		return null;
	}
}
