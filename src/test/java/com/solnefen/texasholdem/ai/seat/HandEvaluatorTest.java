/*
 * Checks a seven-card hand evaluator against poker's hand order. Each hand is built from text,
 * with evaluate choosing the rank and five cards and computeScore ranking within that. The two are
 * folded into one number that the comparison and tie tests share. A last test covers straight
 * draws with an ace.
 */
package com.solnefen.texasholdem.ai.seat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.game.eval.Suit;

import org.junit.Test;

import java.util.ArrayList;

/** The hands that the showdown compares: a rank, then the score within it (as settleShowdown does). */
public class HandEvaluatorTest {

    /** Cards such as "As Kh Td 9c 2s" (T = 10). */
    public static ArrayList cards(String cards) {
        ArrayList list = new ArrayList();
        for (String c : cards.split(" ")) {
            // A rank letter's position in the string plus 2 gives its value, so '2' gives 2, 'T'
            // gives 10 and 'A' gives 14.
            int rank = "23456789TJQKA".indexOf(c.charAt(0)) + 2;
            // The suit letter's position in "shcd" picks that index from Suit.values().
            list.add(new Card(rank, Suit.values()["shcd".indexOf(c.charAt(1))]));
        }
        return list;
    }

    static HandEvaluator hand(String cards) {
        HandEvaluator h = new HandEvaluator();
        h.evaluate(cards(cards));
        // computeScore runs after evaluate, because value reads both the rank and the score.
        h.computeScore();
        return h;
    }

    static long value(String cards) {
        HandEvaluator h = hand(cards);
        // The rank's strength outweighs any score below 1000000, so a higher rank always compares
        // greater. Equal ranks are then ordered by score.
        return h.rank.strength * 1000000L + h.score;
    }

    static String best(String cards) {
        StringBuilder out = new StringBuilder();
        for (Object c : hand(cards).cards) {
            // This reverses the mapping in cards: rank 14 gives index 12, 'A'. The string shows
            // which five cards were kept, in the kept order.
            out.append("23456789TJQKA".charAt(((Card) c).getRank() - 2));
        }
        return out.toString();
    }

    static void beats(String winner, String loser) {
        assertTrue(winner + " should beat " + loser, value(winner) > value(loser));
    }

    @Test
    public void handsRankInPokerOrderWithTheirKickers() {
        assertEquals(HandRank.RoyalFlush, hand("As Ks Qs Js Ts 2h 3d").rank);
        assertEquals(HandRank.StraightFlush, hand("5h 4h 3h 2h Ah Kd Qc").rank);
        // Two sets of trips make a full house from the higher set and a pair from the lower one.
        assertEquals(HandRank.FullHouse, hand("Kh Kd Kc 9s 9h 9d 2c").rank);
        assertEquals("KKK99", best("Kh Kd Kc 9s 9h 9d 2c"));
        assertEquals("AAKKQ", best("Ah Ad Kc Ks Qh Qd 5c"));
        // Of seven hearts, only the top five count.
        assertEquals("AJ976", best("Ah Jh 9h 7h 6h 3h 2h"));
        assertEquals(HandRank.Straight, hand("9h 8d 7c 6s 5h 5d 5c").rank);

        beats("8h 8d 8c 8s Ah 2d 3c", "8h 8d 8c 8s Kh 2d 3c");
        beats("3h 3d 3c 2s 2h 4d 6c", "Ah Jh 9h 7h 6h 3d 2c");
        beats("Ah Kh 9h 7h 6h 3d 2c", "Ah Qh Jh 7h 6h 3d 2c");
        beats("6h 5d 4c 3s 2h Kd Qc", "5h 4d 3c 2s Ah Kd Qc");
        beats("6h 5h 4h 3h 2h Kd Qc", "5d 4d 3d 2d Ad Kc Qh");
        beats("9h 8d 7c 6s 5h 2d 2c", "Ah Ad Ac Ks Qh 2d 3c");
        // The third pair, jacks, is only a kicker, so aces and kings win.
        beats("Ah Ad Ks Kh 4c 3d 2c", "Ah Ad Qs Qh Jc Jd 9c");
        // Only the fifth card, a 6 against a 5, separates these hands.
        beats("Qh Qd 9s 8h 6c 3d 2c", "Qs Qc 9d 8c 5h 3h 2s");
    }

    @Test
    public void equalHandsTieWhateverTheSuitsAndTheUnusedCards() {
        assertEquals(value("Ah Kd Qc Js Th 3d 2c"), value("As Kc Qh Jd Ts 4c 2d"));
        assertEquals(value("5h 4d 3c 2s Ah Kd Qc"), value("5d 4c 3h 2d As Jh 9c"));
        assertEquals(value("7h 7d 7c 7s Ah 2d 3c"), value("7h 7d 7c 7s Ac Kd Qc"));
        assertEquals(value("Kh Qh 9h 4h 2h 3d 3c"), value("Ks Qs 9s 4s 2s 3c 3h"));
    }

    @Test
    public void anAceMakesALowStraightDrawOnlyWithLowCards() {
        // A-3-4-5 counts as four to the wheel, so the ace plays low.
        assertTrue(new HandEvaluator().hasStraightDraw(cards("Ah Kh 5d 4c 3s")));
        assertFalse(new HandEvaluator().hasStraightDraw(cards("Ah 9d 8c 7s 2h")));
    }
}
