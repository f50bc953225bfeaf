package com.solnefen.texasholdem.cache;

/**
 * One cash-game room, or the seed that VipLevelManager makes rooms from. minChips and maxChips
 * are the lower and upper buy-in; levelKey is the big blind and the key of the seed, so a room
 * equals its seed and the other rooms made from it.
 */
public class RoomInfo {
	public int id;
	public String tier;
	public int levelKey;
	public long minChips;
	public long maxChips;
	/** Seats at the table. */
	public int rollMax;
	/** Players seated now. */
	public int rollCount;
	/** How many rooms a seed makes, at least and at most. */
	public int minCount;
	public int maxCount;

	public RoomInfo(VipLevelManager owner, int id, String tier, int levelKey, long minChips, long maxChips,
			int rollMax, int minCount, int maxCount) {
		this.id = id;
		this.tier = tier;
		this.levelKey = levelKey;
		this.minChips = minChips;
		this.maxChips = maxChips;
		this.rollMax = rollMax;
		this.minCount = minCount;
		this.maxCount = maxCount;
	}

	public RoomInfo(VipLevelManager owner, int id, String tier, int levelKey, long minChips, long maxChips,
			int rollMax, int rollCount) {
		this(owner, id, tier, levelKey, minChips, maxChips, rollMax, 0, 0);
		this.rollCount = rollCount;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RoomInfo && ((RoomInfo) o).levelKey == levelKey;
	}

	@Override
	public int hashCode() {
		return levelKey;
	}
}
