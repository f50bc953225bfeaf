/*
 * Builds 52 cards suit by suit in Suit order with ranks 2 to 14, shuffles them with
 * RandomUtil.random and deals from the front. getInstance lazily creates one shared Deck, while
 * the public constructor still makes independent ones.
 */
package com.solnefen.texasholdem.game.eval;

import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;

public class Deck {
    public ArrayList cards;
    private static Deck instance = null;
    
    public Deck() {
        cards = new ArrayList(52);
        fillDeck();
    }
    
    public static Deck getInstance() {
        if (instance == null) instance=new Deck();
        return instance;
    }
    
    public void fillDeck() {
    	cards.clear();
        for (int i = 0; i < Suit.values().length; i++) {
            for (int j = 2; j < 15; j++) {
                Card c = new Card(j, Suit.values()[i]);
                c.setFaceUp(false);
                cards.add(c);
            }
        }
    }
    
    public void shuffle() {
        Collections.shuffle(cards, RandomUtil.random);
    }
    
    public void resetDeck() {
        // Turns every card face down and rebuilds the deck only when the count is not 52.
        for(int i=0; i<cards.size(); i++)
        	((Card)cards.get(i)).reset();
        if(cards.size()!=52) {
        	cards.clear();
        	fillDeck();
        }
        Logger.log("TexasHoldem  "," PokerManager reset size "+cards.size());
    }

    public Card draw() {
        // Removes and returns the front card; on an empty deck, ArrayList.remove(0) throws
        // IndexOutOfBoundsException.
        return (Card)cards.remove(0);
    }
}
