package com.solnefen.texasholdem.util;

import java.util.Random;

/**
 * The game's random draws. Integer ranges include both ends: nextIntInRange(1, 3) gives 1, 2 or 3.
 */
public class RandomUtil {
	/** The one source of the game's draws and shuffles; a test may seed it to repeat a game. */
	public static final Random random = new Random();

	public static int nextIntInRange(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static long nextLongInRange(long min, long max) {
		return min + (long) (random.nextDouble() * (max - min + 1));
	}

	/** A float from min up to, not including, max. */
	public static float nextFloatInRange(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	/** A float from 0 up to, not including, 1. */
	public static float nextRandomFloat() {
		return random.nextFloat();
	}

	public static boolean nextBoolean() {
		return random.nextBoolean();
	}
}
