/*
 * Chooses the AI player's action when its turn times out, picking a street from the number of
 * cards in handCards (2, 5, 6 or 7) and otherwise falling back to the inherited behaviour. Each
 * street method reads the rank and ordered best cards from handRanker, checks whether the player's
 * own hole cards take part in the top cards, and then calls raise, playModerate or playSafe, often
 * after a coin flip from RandomUtil. Those three end in applyAction with CALL, RAISE or FOLD. A
 * raise first writes its amount into chips.pot as a multiple of table.betState.curRaiseChip. The
 * bluff flag, drawn once per hand in resetForNewHand, lets raise(true) switch to the larger
 * multiples of playOddsBased.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;

public class HoldemStrategy extends PokerAiPlayer {

	/**
	 * Drawn anew by resetForNewHand for each hand; when true, raise(true) hands over to
	 * playOddsBased instead of using the normal factor.
	 */
	boolean bluff = false;
	
	public HoldemStrategy(PokerTable table){
		super(table);
	}
	
	
	/**
	 * logic to play hole cards
	 * @param holeCards Hole cards of the player
	 */
	private void playHoleCards(ArrayList<Card> holeCards){
		
		// Preflop only: holeCards here is the handCards list passed by onTurnTimeout, so indexes 0
		// and 1 are the two pocket cards. A pair whose first card ranks 10 or more always raises;
		// lower pairs raise only when nextIntInRange(1, 4) returns 1 and otherwise play
		// moderately.
		if(handRanker.rank == HandRank.OnePair) {
			if(holeCards.get(0).getRank() >= 10){
				raise(true);
			} else {
				boolean moreRaise = (RandomUtil.nextIntInRange(1, 4) == 1);
				if(moreRaise)
					raise(true);
				else
					playModerate();
			}
		}
		else if(holeCards.get(0).getRank() == 14){
			// With a first card of rank 14, suited hands use the range 1 to 4 and offsuit hands
			// the range 1 to 5 for the raise draw, and both fall back to playModerate.
			if(holeCards.get(0).getSuit() == holeCards.get(1).getSuit()){
				boolean moreRaise = (RandomUtil.nextIntInRange(1, 4) == 1);
				if(moreRaise)
					raise(true);
				else
					playModerate();
			} else {
				boolean moreRaise = (RandomUtil.nextIntInRange(1, 5) == 1);
				if(moreRaise)
					raise(true);
				else
					playModerate();
			}
		} else if(holeCards.get(0).getSuit() == holeCards.get(1).getSuit()){
				boolean moreRaise = (RandomUtil.nextIntInRange(1, 5) == 1);
				if(moreRaise)
					raise(true);
				else
					playSafe();
		} else if(holeCards.get(0).getRank() - holeCards.get(1).getRank() == 1){
			// Only a first card exactly one above the second counts here, e.g. 9 then 8 gives 1,
			// while 8 then 9 gives -1 and falls through to the next test.
			boolean moreRaise = (RandomUtil.nextIntInRange(1, 5) == 1);
			if(moreRaise)
				raise(true);
			else
				playSafe();
		} else if(holeCards.get(0).getRank() <=7){
			// Reached by hands that are not pairs, not led by rank 14, not suited and not
			// connected; unlike the cases above, these fall back to playSafe, which may fold.
			boolean moreRaise = (RandomUtil.nextIntInRange(1, 4) == 1);
			if(moreRaise)
				raise(true);
			else
				playSafe();
		} else {
			playSafe();
		}
	}	
	
	/**
	 * logic to play when there are three community cards(after flop) 
	 */
	private void playFlop(ArrayList<Card> holeCards){
		
		// canModerate and canRaise record whether a pocket card takes part in the made hand; which
		// flag is set depends on the rank case.
		boolean canRaise = false;
		boolean canModerate = false;
		
		ArrayList<Card> cardsToEval = new ArrayList<Card>();
		
		// The hand rank is read from handRanker.rank, not worked out from
		// holeCards here.
		switch(handRanker.rank){
		
		case HighCard:
			playSafe();
			break;
			
		case OnePair:
			// cardsToEval is the first few of the best cards. canModerate or canRaise is set when
			// either pocket card is among them, as matched by the list's contains.
			for(int i=0; i<2; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canModerate = true;
					break;
				}
			}
			if(canModerate){
				// Only pairs whose first best card ranks above 10 raise, with a coin flip between
				// raise(true) and raise(false); lower pairs play moderately.
				if(cardsToEval.get(0).getRank() > 10){
					boolean moreRaise = RandomUtil.nextBoolean();
					if(moreRaise)
						raise(true);
					else
						raise(false);
				}else {
					playModerate();
				}
			} else {
				playSafe();
			}
			break;
			
		case TwoPairs:
			for(int i=0; i<4; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canRaise = true;
					break;
				}
			}
			if(canRaise){
				boolean moreRaise = RandomUtil.nextBoolean();
				if(moreRaise)
					raise(true);
				else
					raise(false);
			} else {
				playSafe();
			}
			
			break;
			
		case ThreeKind:
			for(int i=0; i<3; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			
			// A pocket card among the first three best cards ends the loop with canRaise; one
			// found only further down handRanker.cards sets canModerate instead, and canRaise is
			// checked first below.
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canRaise = true;
					break;
				}else if(handRanker.cards.contains(this.holeCards.get(i))){
					canModerate = true;
				}
			}
			if(canRaise){
				boolean moreRaise = RandomUtil.nextBoolean();
				if(moreRaise)
					raise(true);
				else
					raise(false);
			} else if(canModerate){
				playModerate();
			} else {
				playSafe();
			}
			
			break;
			
		// Straight and better hands on the flop raise without checking the pocket cards.
		case Straight:			
		case Flush:			
		case FullHouse:			
		case FourKind:		
		case StraightFlush:
		case RoyalFlush:
			boolean moreRaise = RandomUtil.nextBoolean();
			if(moreRaise)
				raise(true);
			else
				raise(false);
			break;
			
		} 
		
	}
	
	/**
	 *  function which handles the logic to raise
	 */
	private void raise(boolean moreRaise){
		int factor = 2;
		// moreRaise only matters when bluff is set; raise(false) and non-bluff hands both take the
		// factor path below.
		if(bluff && moreRaise){
			playOddsBased();
		} else {
			// The factor ranges widen with each street: preflop 1 to 5, flop 2 to 10, turn 4 to
			// 15, river 5 to 20; any other size keeps the default factor of 2.
			switch(handCards.size()){
				case 2:
					factor = RandomUtil.nextIntInRange(1, 5);
					break;			
				case 5:
					factor = RandomUtil.nextIntInRange(2, 10);
					break;
				case 6:
					factor = RandomUtil.nextIntInRange(4, 15);
					break;
				case 7:
					factor = RandomUtil.nextIntInRange(5, 20);
					break;			
			}
			// The raise is a multiple of the current bet, for example curRaiseChip 20 with factor 3
			// gives 60. A curRaiseChip of 0 gives an amount of 0.
			chips.pot = table.betState.curRaiseChip * factor;
			applyAction(ActionType.RAISE);
		}
		
	}
	
	/**
	 * logic to play when there are four community cards (after turn)
	 */
	private void playTurn(ArrayList<Card> holeCards){
		
		// The turn uses a single canRaise flag, so ThreeKind has no moderate fallback as it has on
		// the flop.
		boolean canRaise = false;
		
		ArrayList<Card> cardsToEval = new ArrayList<Card>();
		
		switch(handRanker.rank){
		
		case HighCard:
			playSafe();
			break;
			
		case OnePair:
			for(int i=0; i<2; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canRaise = true;
					break;
				}
			} 
			if(canRaise){
				if(cardsToEval.get(0).getRank() > 10){
					boolean moreRaise = RandomUtil.nextBoolean();
					if(moreRaise)
						raise(true);
					else
						raise(false);
				}else {
					playModerate();
				}
			} else {
				playSafe();
			}
			break;
			
		case TwoPairs:
			for(int i=0; i<4; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canRaise = true;
					break;
				}
			}
			if(canRaise){
				boolean moreRaise = RandomUtil.nextBoolean();
				if(moreRaise)
					raise(true);
				else
					raise(false);
			} else {
				playSafe();
			}
			
			break;
			
		case ThreeKind:
			for(int i=0; i<3; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canRaise = true;
					break;
				}
			}
			if(canRaise){
				boolean moreRaise = RandomUtil.nextBoolean();
				if(moreRaise)
					raise(true);
				else
					raise(false);
			}  else {
				playSafe();
			}
			
			break;
		
		// FourKind is split out here from the other strong hands, unlike on the flop where all of
		// them raise without any check.
		case FourKind:
			for(int i=0; i<4; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			
			boolean hasFours= false;
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					hasFours = true;
					break;
				}
			}
			// Any FourKind hand where the first pocket card is an ace is played strongly, even
			// when neither pocket card is among the first four best cards.
			boolean hasHighAce = (((Card) this.holeCards.get(0)).getRank() == 14)? true: false;
			if(hasFours || hasHighAce){
				boolean moreRaise = RandomUtil.nextBoolean();
				if(moreRaise)
					raise(true);
				else
					raise(false);
			} else {
				playSafe();
			}
			break;
			
		case Straight:
		case Flush:
		case FullHouse:
		case StraightFlush:
		case RoyalFlush:
			// Straight, Flush, FullHouse and the straight flushes raise regardless of pocket
			// cards.
			boolean moreRaise = RandomUtil.nextBoolean();
			if(moreRaise)
				raise(true);
			else
				raise(false);
	
			break;			
		} 
		
	}
	/**
	 * logic to play when there are 5 community cards (after river)
	 */
	private void playRiver(ArrayList<Card> holeCards){
		
		// On the river, ThreeKind, FourKind and the five-card hands call raise(true) with no coin
		// flip, so a bluffing player always goes to playOddsBased there.
		boolean canRaise = false;
		boolean canModerate = false;
		
		ArrayList<Card> cardsToEval = new ArrayList<Card>();
		
		switch(handRanker.rank){
		
		case HighCard:
			playSafe();
			
			break;
			
		case OnePair:
			for(int i=0; i<2; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canModerate = true;
					break;
				}
			} 
			if(canModerate){
				if(cardsToEval.get(0).getRank() > 10){
					boolean moreRaise = RandomUtil.nextBoolean();
					if(moreRaise)
						raise(true);
					else
						raise(false);
				}else {
					playModerate();
				}
			} else {
				playSafe();
			}
			break;
			
		case TwoPairs:
			for(int i=0; i<4; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canRaise = true;
					break;
				}
			}
			if(canRaise){
				boolean moreRaise = RandomUtil.nextBoolean();
				if(moreRaise)
					raise(true);
				else
					raise(false);
			} else {
				playSafe();
			}
			
			break;
			
		case ThreeKind:
			for(int i=0; i<3; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canRaise = true;
					break;
				}
			}
		    // A first pocket card of rank 14 lets a ThreeKind that does not use the pocket cards
		    // play moderately rather than safely.
		    canModerate = (((Card) this.holeCards.get(0)).getRank() == 14) ? true: false;
		    
			if(canRaise){
				raise(true);
			}  else if(canModerate){
				playModerate();
			}  else {
				playSafe();
			}
			
			break;
			
		case Straight:			
		case Flush:			
		case FullHouse:			
		case StraightFlush:
		case RoyalFlush:
			
			// Five-card hands check all five best cards; a hand with no pocket card among them
			// plays moderately, which calls or raises but never folds.
			for(int i=0; i<5; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					canRaise = true;
					break;
				}
			}
			
			if(canRaise){
				raise(true);
			} else {
				playModerate();
			}		
			break;
			
		case FourKind:
			for(int i=0; i<4; i++){
				cardsToEval.add((Card) handRanker.cards.get(i));
			}
			
			boolean hasFours= false;
			for(int i=0; i<2; i++){
				if(cardsToEval.contains(this.holeCards.get(i)) ){
					hasFours = true;
					break;
				}
			}
			boolean hasHighAce = (((Card) this.holeCards.get(0)).getRank() == 14)? true: false;
			if(hasFours || hasHighAce){
				raise(true);
			} else {
				playSafe();
			}
			break;		
		} 		
	}
	
	/**
	 *  big raise, scaled by the number of cards on the table
	 */
	private void playOddsBased(){
		
		// Sizes other than 2, 5, 6 or 7 leave chips.pot unchanged and apply no action.
		switch(handCards.size()){
		
			case 2:
				chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(5, 10);
				applyAction(ActionType.RAISE);
				break;	
			
			case 5:
				// Example at the flop: curRaiseChip 20 with a draw of 15 sets chips.pot to 300,
				// against at most 200 from the flop range in raise.
				chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(10, 25);
				applyAction(ActionType.RAISE);
				break;
			
			case 6:
				chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(25, 35);
				applyAction(ActionType.RAISE);
				break;
				
			case 7:
				chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(35, 50);
				applyAction(ActionType.RAISE);
				break;	
		}
		
	}
	
	/**
	 *  moderate play
	 */
	private void playModerate(){
		// With an open bet and isPotRatioBelow(5) true the player just calls; otherwise, including
		// when curRaiseChip is 0, it raises when nextIntInRange(1, 3) returns 1 and calls in every
		// other case.
		if(table.betState.curRaiseChip > 0 && isPotRatioBelow(5)){
			applyAction(ActionType.CALL);
		} else {
			boolean shouldRaise = (RandomUtil.nextIntInRange(1, 3) == 1);
			if(shouldRaise){
				// With curRaiseChip 0 this product is 0, so the RAISE carries an amount of 0.
				chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 5);
				applyAction(ActionType.RAISE);
			}else{
				applyAction(ActionType.CALL);
			}
		}
		
	}
	
	/**
	 * safe play
	 */
	private void playSafe(){
		// playSafe never raises: it calls when isPotRatioBelow(1) holds and folds otherwise.
		if(isPotRatioBelow(1)){
			applyAction(ActionType.CALL);
		} else {
			applyAction(ActionType.FOLD);
		}
	}
	
	@Override
	public void resetForNewHand(){
		// The base reset runs first, then bluff is drawn again, so each hand gets a fresh chance
		// of bluffing.
		super.resetForNewHand();
		bluff = (RandomUtil.nextIntInRange(1, 3) == 1);
	}
	
	@Override
	protected void onTurnTimeout(){
		// The card count selects the street: 2 pocket cards preflop, then 5, 6 and 7 with the
		// flop, turn and river community cards; any other count defers to the superclass.
		switch(handCards.size()){
			case 2:
				playHoleCards(handCards);
				break;
			case 5:
				playFlop(handCards);
				break;
			case 6:
				playTurn(handCards);
				break;
			case 7:
				playRiver(handCards);
				break;
			default:
				super.onTurnTimeout();
				break;
		}
	}
	
}
