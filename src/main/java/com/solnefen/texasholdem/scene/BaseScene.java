/*
 * Common base for scenes: it registers itself as the handler for the node's Java virtual methods,
 * so the lifecycle overrides here are called, and it logs on enter. It also routes key presses.
 */
package com.solnefen.texasholdem.scene;

import android.view.KeyEvent;

import com.iap.Facade;
import com.solnefen.texasholdem.common.Logger;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Scene;

public class BaseScene extends Scene implements INodeVirtualMethods {

	final String sceneName;

	public BaseScene() {
		sceneName = getName();
		setJavaVirtualMethods(this);
	}

	public void destroy() {

	}

	@Override
	public void jOnEnter() {
		Logger.log(sceneName, "jOnEnter " + sceneName);
	}

	@Override
	public void jDraw() {

	}

	@Override
	public void jOnEnterTransitionDidFinish() {

	}

	@Override
	public void jOnExit() {

	}

	@Override
	protected boolean onBackButton() {
		return super.onBackButton();
	}

	@Override
	public boolean wyKeyDown(KeyEvent event) {
		// This reads the top of SceneManager's stack, not this scene; on the menu scene any key
		// quits, elsewhere Back pops.
		if (SceneManager.getInstance().sceneStack.peek() == SceneId.menu) {
			Facade.Instance().onQuit();
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().popScene();
		} else {
			return super.wyKeyDown(event);
		}
		return true;
	}
}
