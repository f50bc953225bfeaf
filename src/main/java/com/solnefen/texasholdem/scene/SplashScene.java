/*
 * Shows the splash screen while resources load, then moves to the menu. The constructor loads
 * every atlas group synchronously and builds the background, two looping frame animations and a
 * progress bar. It schedules onUpdate with no interval and onLoadTimeLimit after 12 seconds. Once
 * the entry transition finishes, a background thread preloads textures and sounds. onUpdate turns
 * the combined load count into the bar percentage and the star's position. At a count of 50 the
 * star shrinks and MenuEnterCallback opens the menu; the 12 second limit also opens it, whatever
 * the progress.
 */
package com.solnefen.texasholdem.scene;

import android.view.KeyEvent;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.assets.TextureLoader;
import com.solnefen.texasholdem.common.Constants;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

public class SplashScene extends BaseScene {
    ProgressTimer loadingBar;
    Sprite starSprite;

    /**
     * Makes sure the closing shrink and its menu callback start only once, since onUpdate keeps
     * seeing a count of 50 on later frames.
     */
    boolean transitionStarted = false;

    public SplashScene() {
        setJavaVirtualMethods(this);

        // Atlases must be loaded before the makeSprite and getSpriteFrame calls below, which look
        // frames up by name.
        TextureLoader.loadSplashAtlases();
        TextureLoader.loadBaseAtlases();
        TextureLoader.loadMenuAtlases();
        TextureLoader.loadAvatarAtlases();
        TextureLoader.loadRoomAtlas();
        TextureLoader.loadSngAtlases();
        TextureLoader.loadGameAtlases();
        TextureLoader.loadMttAtlases();

        Sprite bg1 = (Sprite) ZwoptexManager.makeSprite("splash_bg1.jpg").autoRelease();
        bg1.setPosition(0, 0);
        bg1.setAnchor(0, 0);
        addChild(bg1);

        Sprite bg2 = (Sprite) ZwoptexManager.makeSprite("splash_bg2.jpg").autoRelease();
        // The second background half starts where the first ends, so the two images tile
        // horizontally.
        bg2.setPosition(bg1.getWidth(), 0);
        bg2.setAnchor(0, 0);
        addChild(bg2);

        addTitleAnimation();
        addSpadeAnimation();
        addLoadingBar();

        schedule(new TargetSelector(this, "onUpdate(float)", new Object[]{0.0f}), 0);

        // Fallback: after 12 seconds the menu opens even if loading has not reached 50.
        schedule(new TargetSelector(this, "onLoadTimeLimit(float)", new Object[]{12}), 12);
    }

    private void addTitleAnimation() {
        // Three title frames of 0.3 s each, looped forever, so one cycle takes 0.9 s.
        Animation anim = new Animation(0, 0.3f);
        for (int i = 0; i < 3; i++) {
            SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("splash_title" + (i + 1) + ".jpg").autoRelease();
            frame.setDuration(0.3f);
            anim.addFrame(frame);
        }

        Animate animate = (Animate) Animate.make(anim).autoRelease();
        RepeatForever ra = (RepeatForever) RepeatForever.make(animate).autoRelease();

        Sprite sp = ZwoptexManager.makeSprite("null.png");
        sp.setPosition(399, 242);
        sp.setAnchor(0, 0);
        sp.runAction(ra);
        addChild(sp);
    }

    private void addSpadeAnimation() {
        // Five spade frames of 0.45 s each, looped forever, so one cycle takes 2.25 s.
        Animation anim = new Animation(1, 0.45f);
        for (int i = 0; i < 5; i++) {
            SpriteFrame frame = (SpriteFrame) ZwoptexManager.getSpriteFrame("splash_spade_anim" + (i + 1) + ".png").autoRelease();
            frame.setDuration(0.45f);
            anim.addFrame(frame);
        }

        Animate animate = (Animate) Animate.make(anim).autoRelease();
        RepeatForever ra = (RepeatForever) RepeatForever.make(animate).autoRelease();

        Sprite sp = ZwoptexManager.makeSprite("null.png");
        sp.setPosition(777, 150);
        sp.setAnchor(0, 0);
        sp.runAction(ra);
        addChild(sp);
    }

    private void addLoadingBar() {
        Sprite bg = (Sprite) ZwoptexManager.makeSprite("splash_loading_bg.png").autoRelease();
        bg.setPosition(368, 88);
        bg.setAnchor(0, 0);

        Sprite fg = (Sprite) ZwoptexManager.makeSprite("splash_loading_cover.png").autoRelease();

        // The loading cover is wrapped in a ProgressTimer, so only the percentage set by onUpdate
        // is drawn; it starts at 0.
        loadingBar = (ProgressTimer) ProgressTimer.make(fg).autoRelease();
        loadingBar.setPosition(bg.getWidth() / 2, bg.getHeight() / 2 + 5);
        loadingBar.setStyle(3);
        loadingBar.setPercentage(0);
        loadingBar.setPosition(0, 0);
        loadingBar.setAnchor(0, 0);

        bg.addChild(loadingBar, 1);

        addChild(bg);

        starSprite = (Sprite) ZwoptexManager.makeSprite("splash_loading_star.png").autoRelease();
        // The star rides the bar's vertical middle, 2 lower, and starts at x 0; onUpdate slides it
        // along.
        starSprite.setPosition(0, loadingBar.getHeight() / 2 - 2);
        starSprite.setAnchor(0.5f, 0.5f);
        starSprite.setZOrder(2);

        // Grows the star from scale 0 to 1 over 0.2 s when the scene is built.
        ScaleTo shrink = (ScaleTo) ScaleTo.make(0.2f,0.0f, 1.0f).autoRelease();
        starSprite.runAction(shrink);

        shrink.setCallback(new SplashScaleCallback(this));

        bg.addChild(starSprite);
    }

    public void startLoading() {
        // Loading runs through Director.runThread so that onUpdate can keep redrawing progress
        // while it proceeds.
        Director.getInstance().runThread(new SplashLoadTask(this));
    }

    @Override
    public void jOnEnterTransitionDidFinish() {
        startLoading();
    }

    public Constants onLoadTimeLimit(float f) {
        SceneManager.getInstance().gotoScene(SceneId.menu);
        return null;
    }

    /**
     * Each of the 50 expected resources is worth 2 percent, and the star sits at that fraction of
     * 665 pixels. Example: 20 loaded gives 40 percent and x 266. At exactly 50 the star shrinks to
     * 0 over 0.3 s, and its callback opens the menu.
     */
    public Constants onUpdate(float f) {
        // Loading is complete once 50 resources have been loaded
        int loadCount = TextureLoader.loadCount + SoundManager.loadCount;
        float percent = loadCount * 100.0f / 50;
        loadingBar.setPercentage(percent);
        starSprite.setPosition(loadingBar.getPercentage() / 100.0f * 665.0f, loadingBar.getHeight() / 2 - 2);

        if (loadCount == 50) {
            if (!transitionStarted) {
                transitionStarted = true;
                ScaleTo scale = ScaleTo.make(0.3f, 1.0f, 0.0f);
                scale.autoRelease();
                starSprite.runAction(scale);

                scale.setCallback(new MenuEnterCallback(this));
            }
        }

        return null;
    }

    @Override
    public boolean wyKeyDown(KeyEvent event) {
        // The back key is consumed, so it cannot leave the splash during loading; other keys go to
        // the base scene.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
            return true;

        return super.wyKeyDown(event);
    }
}
