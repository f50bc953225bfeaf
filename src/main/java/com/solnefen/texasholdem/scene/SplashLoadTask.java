/*
 * Background job, started through Director.runThread, that preloads textures and then sounds;
 * SplashScene follows its progress through the two loaders' load counters.
 */
package com.solnefen.texasholdem.scene;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.assets.TextureLoader;

class SplashLoadTask implements Runnable {
    final SplashScene scene;

    SplashLoadTask(SplashScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        TextureLoader.preloadTextures();
        SoundManager.preloadSounds();
    }
}
