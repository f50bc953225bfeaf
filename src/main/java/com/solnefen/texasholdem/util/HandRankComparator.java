package com.solnefen.texasholdem.util;

import com.solnefen.texasholdem.ai.seat.SeatHandEvaluator;
import com.solnefen.texasholdem.game.eval.Card;

import java.util.Comparator;

/**
 * Orders evaluated hands best first: by hand rank, then card by card over the best cards.
 */
public class HandRankComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		SeatHandEvaluator ha = (SeatHandEvaluator) a;
		SeatHandEvaluator hb = (SeatHandEvaluator) b;
		if (ha.handRank != hb.handRank) {
			return hb.handRank.strength - ha.handRank.strength;
		}
		for (int i = 0; i < ha.bestCards.size() && i < hb.bestCards.size(); i++) {
			int diff = ((Card) hb.bestCards.get(i)).getRank() - ((Card) ha.bestCards.get(i)).getRank();
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}
}
