/*
 * Holds one card's rank and suit plus a face-up flag, which starts false and which reset clears.
 */
package com.solnefen.texasholdem.game.eval;

public class Card {
    private int rank;//2 3 4 5 6 7 8 9 10 11 12 13 14
    private Suit suit;//Spade(0)/Heart(1)/Club(2)/Diamond(3)
    private boolean faceUp;//true:正面朝上, false:背面朝上
    
    public Card(int n, Suit s) {
        rank = n;
        suit = s;
    }
    
    public void reset() {
        faceUp = false;
    }
    
    public void setFaceUp(boolean up) {
        faceUp = up;
    }
    
    public int getRank() {
        return rank;
    }
    
    public Suit getSuit() {
        return suit;
    }
    
    /**
     * Suit ordinal times 15 plus rank keeps each suit's ranks 2..14 in their own band, so keys
     * order by suit and then by rank; a Heart 14 gives 1*15+14 = 29.
     */
    public int getSortKey(){
		return suit.ordinal()*15+rank;
    }
    
    public String toString() {
        return suit.toString() + rank;
    }
}
