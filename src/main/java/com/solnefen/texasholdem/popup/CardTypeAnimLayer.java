/*
 * Plays one hand-type or win animation with its sound over a dimmed full-screen cover, then takes
 * itself off its owner scene. showType records the type code and builds the matching MWSprite. The
 * update scheduled in the constructor ticks that sprite by hand on every call. Once the sprite has
 * played its single loop, the update removes it, resets currentType to -1, hides the layer and
 * removes the layer from owner. Codes 0 to 4 each have a play method and an update branch. Any
 * other code shows the cover but plays and removes nothing.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.scene.GameScene;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class CardTypeAnimLayer extends Layer {
	public CardTypeAnimLayer(GameScene aOwner) {
		owner = aOwner;
		// Fill the whole screen
		setContentSize(1280, 720);

		// Background
		Sprite bg = (Sprite) (ZwoptexManager.makeSprite("cover.png").autoRelease());
		bg.setAutoFit(true);
		bg.setContentSize(1280, 720);
		bg.setPosition(0, 0);
		bg.setAnchor(0, 0);
		bg.setAlpha(150);
		bg.setTouchEnabled(true);
		this.addChild(bg);

		// The selector names onUpdate(float) as a string, so renaming that method or changing its
		// parameter type would stop the animations from advancing.
		schedule(new TargetSelector(this, "onUpdate(float)", new Object[] { 0.1f }));

	}

	/**
	 * 皇家同花顺
	 */
	private void playRoyalFlush() {
		// The loop runs i from 0 to 2 and loads game_flower2.png through game_flower4.png, and the
		// animation is given all three textures in that order.
		Texture2D textures[] = new Texture2D[3];
		for (int i = 0; i < 3; i++) {
			Texture2D texture2d = (Texture2D) (Texture2D.make("anim/game_flower" + (i + 2) + ".png").autoRelease());
			textures[i] = texture2d;
		}
		royalFlushAnim = (MWSprite) (MWSprite.make("anim/game_flower2.anu", false, 0, textures).autoRelease());
		royalFlushAnim.setPosition(440, 470);
		royalFlushAnim.setAnchor(0, 0);
		// A single loop lets isAnimationEnded become true, so onUpdate can tear the layer down.
		// Force tick mode and the 0.1 interval tie frame progress to the tick(dt) calls made in
		// onUpdate.
		royalFlushAnim.setLoopCount(1);
		royalFlushAnim.setForceTickMode(true);
		royalFlushAnim.setUnitInterval(0.1f);
		this.addChild(royalFlushAnim);
		SoundManager.playEffect("sound/cardtype_huangjiatonghua.ogg");
	}

	/**
	 * 同花顺
	 */
	private void playFlush() {
		Texture2D texture = Texture2D.make("anim/game_flower.png");
		texture.autoRelease();
		flushAnim = (MWSprite) (MWSprite.make("anim/game_flower.anu", false, 0, texture).autoRelease());
		flushAnim.setPosition(450, 460);
		flushAnim.setAnchor(0, 0);
		flushAnim.setLoopCount(1);
		flushAnim.setForceTickMode(true);
		flushAnim.setUnitInterval(0.1f);
		this.addChild(flushAnim);
		SoundManager.playEffect("sound/cardtype_tonghua.ogg");
	}

	/**
	 * 四条
	 */
	private void playFourOfAKind() {
		Texture2D texture = Texture2D.make("anim/game_four.png");
		texture.autoRelease();
		fourAnim = (MWSprite) (MWSprite.make("anim/game_four.anu", false, 0, texture).autoRelease());
		fourAnim.setPosition(440, 470);
		fourAnim.setAnchor(0, 0);
		fourAnim.setLoopCount(1);
		fourAnim.setForceTickMode(true);
		fourAnim.setUnitInterval(0.1f);
		this.addChild(fourAnim);
		SoundManager.playEffect("sound/cardtype_jingang.ogg");
	}

	/**
	 * 葫芦
	 */
	private void playFullHouse() {
		Texture2D texture = Texture2D.make("anim/game_hulu.png");
		texture.autoRelease();
		fullHouseAnim = (MWSprite) (MWSprite.make("anim/game_hulu.anu", false, 0, texture).autoRelease());
		fullHouseAnim.setPosition(430, 470);
		fullHouseAnim.setAnchor(0, 0);
		fullHouseAnim.setLoopCount(1);
		fullHouseAnim.setForceTickMode(true);
		fullHouseAnim.setUnitInterval(0.1f);
		this.addChild(fullHouseAnim);
		SoundManager.playEffect("sound/cardtype_hulu.ogg");
	}

	/**
	 * 胜利动画
	 */
	private void playWin() {
		Texture2D texture = Texture2D.make("anim/game_win.png");
		texture.autoRelease();
		winAnim = (MWSprite) (MWSprite.make("anim/game_win.anu", false, 0, texture).autoRelease());
		winAnim.setPosition(430, 370);
		winAnim.setAnchor(0, 0);
		winAnim.setLoopCount(1);
		winAnim.setForceTickMode(true);
		winAnim.setUnitInterval(0.1f);
		this.addChild(winAnim);
		SoundManager.playEffect("sound/ying.ogg");
	}

	/**
	 * 显示对应牌型动画
	 * 
	 * @param paramInt
	 *            类型
	 */
	public void showType(int paramInt) {
		// Stored before the switch, so the next scheduled onUpdate already ticks the sprite built
		// below.
		currentType = paramInt;
		setVisible(true);
		switch (paramInt) {
		case 0:
			playRoyalFlush();
			break;
		case 1:
			playFlush();
			break;
		case 2:
			playFourOfAKind();
			break;
		case 3:
			playFullHouse();
			break;
		case 4:
			playWin();
			break;
		}
	}

	/**
	 * 更新动画
	 * */
	public Constants onUpdate(float dt) {
		// -1 is the idle state set after an animation ends, so any calls that still arrive do
		// nothing.
		switch (currentType) {
		default:
			break;
		case -1:
			break;
		case 0:
			if (!royalFlushAnim.isAnimationEnded()) {
				royalFlushAnim.tick(dt);
			} else {
				// ended
				removeChild(royalFlushAnim, true);
				// Reset right after the sprite is removed, so no branch touches that sprite again.
				currentType = -1;
				setVisible(false);
				owner.removeChild(this,true);
			}
			break;
		case 1:
			if (!flushAnim.isAnimationEnded()) {
				flushAnim.tick(dt);
			} else {
				// ended
				removeChild(flushAnim, true);
				currentType = -1;
				setVisible(false);
				owner.removeChild(this,true);
			}
			break;
		case 2:
			if (!fourAnim.isAnimationEnded()) {
				fourAnim.tick(dt);
			} else {
				// ended
				removeChild(fourAnim, true);
				currentType = -1;
				setVisible(false);
				owner.removeChild(this,true);
			}
			break;
		case 3:
			if (!fullHouseAnim.isAnimationEnded()) {
				fullHouseAnim.tick(dt);
			} else {
				// ended
				removeChild(fullHouseAnim, true);
				currentType = -1;
				setVisible(false);
				owner.removeChild(this,true);

			}
			break;
		case 4:
			if (!winAnim.isAnimationEnded()) {
				winAnim.tick(dt);
			} else {
				// ended
				removeChild(winAnim, true);
				currentType = -1;
				setVisible(false);
				owner.removeChild(this,true);
			}
			break;
		}

		return null;
	}

	/**
	 * Each sprite field is filled only by its own play method and read only by the matching
	 * onUpdate branch.
	 */
	MWSprite fullHouseAnim;
	MWSprite fourAnim;
	MWSprite flushAnim;
	MWSprite royalFlushAnim;
	MWSprite winAnim;
	GameScene owner;
	/**
	 * -1 means no animation is playing; showType sets a code from 0 to 4.
	 */
	int currentType = -1;
}
