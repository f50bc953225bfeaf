/*
 * Preloads the background track and the sound effects through the engine's AudioManager, adding
 * one to loadCount for each asset preloaded. Two static flags decide whether playMusic and
 * playEffect reach the engine at all.
 */
package com.solnefen.texasholdem.assets;

import com.wiyun.engine.sound.AudioManager;

public class SoundManager {
	public static int loadCount = 0;

	public static boolean musicEnabled = true;
	public static boolean effectsEnabled = true;

	/**
	 * Each call adds 15 to loadCount: one for the music track here and one for each of the 14
	 * effects passed to preloadEffect.
	 */
	public static void preloadSounds() {
		AudioManager.preloadBackgroundMusic("sound/back.ogg", false);
		loadCount++;

		preloadEffect("sound/return.ogg");

		preloadEffect("sound/cardtype_huangjiatonghua.ogg");
		preloadEffect("sound/cardtype_hulu.ogg");
		preloadEffect("sound/cardtype_jingang.ogg");
		preloadEffect("sound/cardtype_tonghua.ogg");
		preloadEffect("sound/fapai.ogg");
		preloadEffect("sound/fapai1.ogg");
		preloadEffect("sound/fapai2.ogg");
		preloadEffect("sound/gold.ogg");
		preloadEffect("sound/on_turn.ogg");
		preloadEffect("sound/time.ogg");
		preloadEffect("sound/ying.ogg");

		preloadEffect("sound/hechip.ogg");

		preloadEffect("sound/dialog.ogg");
	}

	public static void playEffect(String path) {
		if (effectsEnabled)
			AudioManager.playEffect(path);
	}

	public static void stopMusic() {
		AudioManager.stopBackgroundMusic();
	}

	/**
	 * musicEnabled is read only at the moment of playing, so clearing it later leaves a track
	 * already playing; stopMusic is what halts it.
	 */
	public static void playMusic(String path) {
		if (musicEnabled)
			AudioManager.playBackgroundMusic(path, false, -1);

	}

	private static void preloadEffect(String path) {
		AudioManager.preloadEffect(path);
		loadCount++;
	}
}
