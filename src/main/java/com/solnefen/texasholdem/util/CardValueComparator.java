package com.solnefen.texasholdem.util;

import com.solnefen.texasholdem.game.eval.Card;

import java.util.Comparator;

/**
 * Orders cards high to low by rank, as the hand evaluator expects.
 */
public class CardValueComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		return ((Card) b).getRank() - ((Card) a).getRank();
	}
}
