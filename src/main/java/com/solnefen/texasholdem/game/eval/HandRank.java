/*
 * Orders the ten hand categories by strength values from 900 down to 0, 100 apart, which the AI
 * compares directly; OnePair's 100 is its cutoff for draw checks. getLabel gives a display name.
 */
package com.solnefen.texasholdem.game.eval;

public enum HandRank {
    // Hand ranks 900-500
    RoyalFlush(900), 
    StraightFlush(800), 
    FourKind(700), 
    FullHouse(600), 
    Flush(500), 

    // Hand ranks 400-100
    Straight(400), 
    ThreeKind(300),
    TwoPairs(200), 
    OnePair(100), 

    // Hand rank 0
    HighCard(0); 
    
    public int strength;
    
    HandRank(int n) {
        strength = n;
    }
    
    /**
     * Labels differ from the constant names in places: FourKind gives "Four", FullHouse
     * "Fullhouse" and ThreeKind "Three".
     */
    public String getLabel() {
        String label = "";
        switch (this) {
		case RoyalFlush:
			label = "RoyalFlush";
			break;
		case StraightFlush:
			label = "StraightFlush";
			break;
		case FourKind:
			label = "Four";
			break;
		case FullHouse:
			label = "Fullhouse";
			break;
		case Flush:
			label = "Flush";
			break;
		case Straight:
			label = "Straight";
			break;
		case ThreeKind:
			label = "Three";
			break;
		case TwoPairs:
			label = "Two Pairs";
			break;
		case OnePair:
			label = "One Pair";
			break;
		case HighCard:
			label = "High Card";
			break;
		}
        return label;
    }   
}
