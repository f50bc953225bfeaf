/*
 * Full-screen preview of one role's large image over the avatar scene. The constructor places the
 * image and fades it in while scaling it from 0.9 to 1. A tap on the cover runs the reverse fade
 * and scale, and RoleBigDialogCloseCallback removes the dialog from the parent when that action
 * stops.
 */
package com.solnefen.texasholdem.popup;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.scene.AvatarScene;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.ease.EaseExponentialInOut;
import com.wiyun.engine.actions.ease.EaseExponentialOut;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class RoleBigDialog extends Layer {

	AvatarScene parent;
	Button background;
	Sprite roleImage;
	int role;
	
	public RoleBigDialog(AvatarScene parent, int role) {
		this.parent = parent;
		this.role = role;
		setContentSize(1280, 720);

		Sprite coverSprite = (Sprite)ZwoptexManager.makeSprite("cover.png").autoRelease();
		coverSprite.setContentSize(1280, 720);
		coverSprite.setAutoFit(true);
		background = (Button)Button.make(coverSprite, null, null, null, new TargetSelector(this, "onBackgroundClicked", null)).autoRelease();
		background.setContentSize(1280, 720);
		background.setPosition(0, 0);
		background.setAnchor(0, 0);
		addChild(background);
		
		roleImage = (Sprite) ZwoptexManager.makeSprite("avatar_role" + role + "_big.png").autoRelease();
		// With anchor (1,0) the x value is the image's right edge, so adding half its width
		// centres it: a 400 px image gets x 840, spans 440 to 840, and rests on the bottom edge.
		roleImage.setPosition(getWidth() / 2 + roleImage.getWidth() / 2, 0);
		roleImage.setAnchor(1, 0);
		addChild(roleImage);

		FadeIn fadein = (FadeIn) FadeIn.make(0.5f).autoRelease(); 
		ScaleTo scaleTo = (ScaleTo)ScaleTo.make(0.5F, 0.9F , 1).autoRelease();
		Spawn spawn = (Spawn)Spawn.make(fadein, scaleTo).autoRelease();
		EaseExponentialInOut inOut = (EaseExponentialInOut)EaseExponentialInOut.make(spawn).autoRelease();
		// The fade and the scale run together over 0.5s under exponential in-out easing.
		roleImage.runAction(inOut);
	}
	
	public Constants onBackgroundClicked()
	{
		FadeOut fadeout = (FadeOut) FadeOut.make(0.5f).autoRelease(); 
		ScaleTo scaleTo = (ScaleTo)ScaleTo.make(0.5F, 1 , 0.9F).autoRelease();
		Spawn spawn = (Spawn)Spawn.make(fadeout, scaleTo).autoRelease();
		EaseExponentialOut inOut = (EaseExponentialOut)EaseExponentialOut.make(spawn).autoRelease();
		roleImage.runAction(inOut);
		// The callback is attached to the inner Spawn, and its stop triggers the removal.
		spawn.setCallback(new RoleBigDialogCloseCallback(this));

		return null;
	}
}
