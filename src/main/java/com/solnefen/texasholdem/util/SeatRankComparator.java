package com.solnefen.texasholdem.util;

import com.solnefen.texasholdem.ai.seat.HandEvaluator;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;

import java.util.Comparator;

/**
 * Orders seats best hand first: by hand rank, then by the score within that rank.
 */
public class SeatRankComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		HandEvaluator ha = ((SeatPlayer) a).handRanker;
		HandEvaluator hb = ((SeatPlayer) b).handRanker;
		if (ha.rank != hb.rank) {
			return hb.rank.strength - ha.rank.strength;
		}
		ha.computeScore();
		hb.computeScore();
		return Long.compare(hb.score, ha.score);
	}
}
