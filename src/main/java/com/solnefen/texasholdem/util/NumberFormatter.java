package com.solnefen.texasholdem.util;

import java.util.Locale;

/**
 * Coin amounts as the labels show them.
 */
public class NumberFormatter {
	private static final long[] UNITS = { 1000000000L, 1000000L, 1000L };
	private static final String[] SUFFIXES = { "B", "M", "K" };

	/**
	 * Short form with one decimal at most: 999 stays "999", 1500 is "1.5K", 20000 is "20K" and
	 * 3000000 is "3M".
	 */
	public static String formatCompact(long value) {
		long abs = Math.abs(value);
		for (int i = 0; i < UNITS.length; i++) {
			if (abs >= UNITS[i]) {
				long tenths = value * 10 / UNITS[i];
				String text = (tenths / 10) + (tenths % 10 != 0 ? "." + Math.abs(tenths % 10) : "");
				return text + SUFFIXES[i];
			}
		}
		return String.valueOf(value);
	}

	/** Groups of three digits: 1000000 is "1,000,000". */
	public static String formatWithCommas(long value) {
		return String.format(Locale.US, "%,d", value);
	}
}
