package com.solnefen.texasholdem.cache;

/**
 * One of the day's tournaments, as MttManager loads it and the tournament list shows it.
 */
public class MttEntry {
	/** Index into BlindTable's per-tournament tables. */
	public int mttIndex;
	/** Prize tier, 1 to 4. */
	public int blindLevel;
	/** Prize pool in millions, e.g. "5". */
	public String label;
	/** First, second and third prize, in units of 10000 coins. */
	public int scheduleFirst;
	public int scheduleSecond;
	public int scheduleThird;
	public int buyIn;
	/** Start time of day, e.g. "07:00". */
	public String startTime;
	/** Start time in milliseconds after the daily reset. */
	public long expireOffset;
	/** Players signed up. */
	public int signedUpPlayers;
	public boolean signed;
	public boolean joined;
	public boolean finished;
	public int rank;

	public MttEntry(MttManager owner) {
	}
}
