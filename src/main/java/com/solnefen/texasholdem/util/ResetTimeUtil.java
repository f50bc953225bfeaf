package com.solnefen.texasholdem.util;

import java.util.Calendar;

/**
 * The daily reset falls at local midnight: sign-in streaks, daily missions, tournaments and VIP
 * bonuses count days from it.
 */
public class ResetTimeUtil {

	/** The reset time (local midnight) of the day that holds the given time. */
	public static long toDailyResetTime(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Today's reset time. */
	public static long getDailyResetTime() {
		return toDailyResetTime(System.currentTimeMillis());
	}

	/** True when the given time lies before today's reset, i.e. on an earlier day. */
	public static boolean isPastDailyReset(long millis) {
		return millis < getDailyResetTime();
	}
}
