// Stand-in for the com.wiyun.engine 2D engine: sound, which plays nothing here.
package com.wiyun.engine.sound;

/** Music and effects. Nothing is loaded or played. */
public final class AudioManager {

    private AudioManager() {
    }

    public static void preloadBackgroundMusic(String path, boolean isFile) {
    }

    public static void preloadEffect(String path) {
    }

    public static void playBackgroundMusic(String path, boolean isFile, int loopCount) {
    }

    public static void playEffect(String path) {
    }

    public static void stopBackgroundMusic() {
    }
}
