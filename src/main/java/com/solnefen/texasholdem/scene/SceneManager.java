/*
 * Holds a lazily created singleton that tracks navigation as a stack of SceneIds and builds a new
 * scene object for each transition. gotoScene destroys the current scene, pushes the new id and
 * hands a freshly built scene to the Director. popScene removes the top id and rebuilds the scene
 * below it from scratch. A scene reached through back navigation therefore starts from its
 * constructor, and only static fields carry state across scenes. The splash scene is started with
 * runWithScene and is never pushed.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Logger;
import com.wiyun.engine.nodes.Director;

import java.util.Stack;

public class SceneManager {
	static SceneManager instance;
	public Stack sceneStack;
	BaseScene currentScene;
	final String tag;

	public SceneManager() {
		tag = SceneManager.class.getName();
		sceneStack = new Stack();
	}

	/**
	 * Not synchronized; the instance is created on first use.
	 */
	public static SceneManager getInstance() {
		if (instance == null)
			instance = new SceneManager();
		return instance;
	}

	/**
	 * Only the game scene stops the music before it is built. An id with no case returns null.
	 */
	private BaseScene createScene(SceneId eid) {
		BaseScene scene = null;
		switch (eid) {
		case avatar:
			scene = new AvatarScene();
			break;
		case game:
			SoundManager.stopMusic();
			scene = new GameScene();
			break;
		case menu:
			scene = new HomeScene();
			break;
		case mission:
			scene = new MissionScene();
			break;
		case shop:
			scene = new ShopScene();
			break;
		case splash:
			scene = new SplashScene();
			break;
		case sng:
			scene = new SngScene();
			break;
		case mtt:
			scene = new TournamentScene();
			break;
		case room:
			scene = new RoomScene();
			break;
		case money_tree:
			scene = new MoneyTreeScene();
			break;
		case active:
			scene = new PromotionScene();
			break;
		case rank:
			scene = new RankScene();
			break;
		case vip:
			scene = new VipShopScene();
			break;
		default:
			break;
		}
		return scene;
	}

	public void gotoScene(SceneId eid) {
		Logger.log(tag, (new StringBuilder("gotoScene ")).append(eid).append(",")
				.append(System.currentTimeMillis()).toString());
		// Splash is the first scene shown, so nothing is destroyed and the stack is not touched.
		if (eid == SceneId.splash) {
			currentScene = createScene(eid);
			Director.getInstance().runWithScene(currentScene);
		} else {
			if (currentScene != null) {
				currentScene.destroy();
				currentScene.autoRelease(true);
			}
			// Pushing a new id each time means visiting the same scene twice leaves two entries on
			// the stack.
			sceneStack.push(eid);
			currentScene = createScene(eid);
			Logger.log("TexasHoldem  ",
					(new StringBuilder("gotoScene "))
							.append(eid).toString());
			Director.getInstance().replaceScene(currentScene);
		}
	}

	public void popScene() {
		// Leaving the game scene restarts the background track, which createScene stopped when the
		// game was entered.
		if(sceneStack.peek()==SceneId.game){
			SoundManager.playMusic("sound/back.ogg");
		}
		SoundManager.playEffect("sound/return.ogg");
		if (currentScene != null) {
			currentScene.destroy();
			currentScene.autoRelease();
		}
		if (!sceneStack.empty()) {
			sceneStack.pop();
			// If the popped id was the only one, no replacement scene is shown and currentScene
			// still refers to the destroyed scene.
			if (!sceneStack.empty()) {
				currentScene = createScene((SceneId)sceneStack.peek());
				Logger.log("TexasHoldem  ",
						(new StringBuilder("gotoScene "))
								.append(currentScene).toString());
				Director.getInstance().replaceScene(currentScene);
			}
		} else {
			sceneStack.clear();
			sceneStack.push(SceneId.menu);
			currentScene = createScene(SceneId.menu);
			Director.getInstance().replaceScene(currentScene);
		}
	}
	
}
