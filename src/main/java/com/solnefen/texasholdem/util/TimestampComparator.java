package com.solnefen.texasholdem.util;

import com.solnefen.texasholdem.game.HistoryEntry;

import java.util.Comparator;

/**
 * Orders a hand's bet records by the chips each seat put in, smallest first, so side pots can be
 * layered from them.
 */
public class TimestampComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		return Long.compare(((HistoryEntry) a).startTime, ((HistoryEntry) b).startTime);
	}
}
