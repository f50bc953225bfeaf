/*
 * Ranks a seat player's hand from their hole cards plus the table's community cards, padded to
 * seven cards, using a HandEvaluator. The rank and best cards are then stored in public fields.
 * Until evaluate runs, handRank is HighCard and bestCards is empty.
 */
package com.solnefen.texasholdem.ai.seat;

import com.solnefen.texasholdem.game.eval.Deck;
import com.solnefen.texasholdem.game.eval.HandRank;
import java.util.ArrayList;

public class SeatHandEvaluator {
    public HandRank handRank = HandRank.HighCard;
    public ArrayList bestCards;
    public SeatPlayer player;
    private HandEvaluator solver;

    public SeatHandEvaluator(SeatPlayer player) {
        bestCards = new ArrayList();
        this.player = player;

        solver = new HandEvaluator();
    }

    public void evaluate() {
        ArrayList cards = new ArrayList();
        cards.addAll(player.holeCards);
        cards.addAll(player.table.communityCards);
        // Pad up to seven cards with the first cards of the deck
        int needed = 7 - cards.size();
        // With seven or more cards already present, needed is zero or negative and the loop adds
        // nothing.
        if (needed != 0) {
            for (int i = 0; i < needed; i++) {
                cards.add(Deck.getInstance().cards.get(i));
            }
        }

        solver.evaluate(cards);
        handRank = solver.rank;
        bestCards = solver.cards;
    }
}
