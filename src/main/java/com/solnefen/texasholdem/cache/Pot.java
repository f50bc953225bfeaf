/*
 * One main or side pot: the amount collected, the per-seat stake cap for its layer, and the seats
 * eligible to win it.
 */
package com.solnefen.texasholdem.cache;

import java.util.ArrayList;

public class Pot {
	final PotManager owner;

	public ArrayList playerSeats;

	/** 盛放金额 */
	public long amount;

	/** 个人投注上限 */
	public long cap;

	public Pot(PotManager owner) {
		this.owner = owner;
		playerSeats = new ArrayList(7);
		clear();
	}

	public void clear() {
		playerSeats.clear();
	}
}
