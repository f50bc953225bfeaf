/*
 * Chooses a poker action for a computer player on its turn, based on the cards it holds and the
 * current ranked hand. onTurnTimeout picks a street by the number of cards in handCards. The
 * matching decide method reads the inherited handRanker's rank and ranked cards, checks whether
 * the player's own hole cards form part of the ranked combination, and hands off to one of four
 * action helpers. Those helpers choose CALL, RAISE, PASS or FOLD from the table's bet state and
 * the pot-ratio checks. For a raise, they write the amount into chips.pot before calling
 * applyAction.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;

/**
 * Only the turn handling is replaced. table, chips, handRanker, holeCards, handCards and
 * lastAction are not declared here, so they come from PokerAiPlayer.
 */
public class TexasStrategy extends PokerAiPlayer {

    /**
     * Fully qualified class name, used as the tag for every Logger call in this class.
     */
    final String tag = TexasStrategy.class.getName();


    public TexasStrategy(PokerTable table) {
        super(table);
    }

    /**
     * Grades the two starting cards from the strongest test down, and the first test that matches
     * picks the action. The tests read card positions, so rank 14 counts for the two rank-14
     * branches only when it is card 0, and the connector test needs card 0 to be one above card 1.
     * Example: ranks 14 and 12 skip the pair branch and match the next one, so playModerate runs.
     * Ranks 9 and 8 of different suits fail every test and reach playSafe.
     */
    private void decideTwoCards(ArrayList<Card> holeCards) {
        // With only two cards held, a pair means both cards share card 0's rank. Rank 11 and up
        // plays by odds, 7 to 10 plays moderately, and below 7 only calls or folds.
        if (handRanker.rank == HandRank.OnePair) {
            if (holeCards.get(0).getRank() >= 11) {
                playOddsBased();
            } else if (holeCards.get(0).getRank() >= 7) {
                playModerate();
            } else {
                callOrFold();
            }
        } else if (holeCards.get(0).getRank() == 14 && holeCards.get(1).getRank() >= 11) {
            playModerate();
        } else if (holeCards.get(0).getRank() + holeCards.get(1).getRank() >= 23) {
            playModerate();
        } else if (holeCards.get(0).getRank() == 14) {
            callOrFold();
        } else if (holeCards.get(0).getSuit() == holeCards.get(1).getSuit()) {
            callOrFold();
        } else if (holeCards.get(0).getRank() > 10 && holeCards.get(0).getRank() - holeCards.get(1).getRank() == 1) {
            callOrFold();
        } else {
            playSafe();
        }
    }

    /**
     * On the flop, the action depends on whether the player's own cards help form the ranked
     * combination or the board makes it alone. The checks read the inherited holeCards field
     * rather than the parameter, and membership goes through ArrayList.contains, so it relies on
     * Card equality.
     */
    private void decideFlop(ArrayList<Card> holeCards) {
        boolean hasHoleCard = false;
        boolean hasOtherCard = false;
        ArrayList<Card> sharedCards = new ArrayList<Card>();

        switch (handRanker.rank) {
            case HighCard:
                playSafe();
                break;

            case OnePair:
                // This treats the first two entries of handRanker.cards as the pair, so it
                // relies on cards listing the ranked combination's cards first. The TwoPairs,
                // ThreeKind and FourKind cases below rely on the same order with 4, 3 and 4 cards.
                for (int index = 0; index < 2; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                // Example: a pair of rank 12 that includes a hole card plays by odds, and a pair
                // of rank 9 plays moderately. A pair made only of board cards plays safe.
                if (hasHoleCard) {
                    if (sharedCards.get(0).getRank() > 10) {
                        playOddsBased();
                    } else {
                        playModerate();
                    }
                } else {
                    playSafe();
                }
                break;

            // Any hole card in either pair is enough for odds play, and the ranks of the pairs are
            // not consulted.
            case TwoPairs:
                for (int index = 0; index < 4; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                if (hasHoleCard) {
                    playOddsBased();
                } else {
                    playSafe();
                }
                break;

            case ThreeKind:
                for (int index = 0; index < 3; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                // A pocket card inside the trips wins over one that only sits among the other ranked cards
                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    } else if (handRanker.cards.contains(this.holeCards.get(index))) {
                        // By the time this branch runs, hasHoleCard is still false, because a
                        // match in the branch above breaks out of the loop.
                        hasHoleCard = false;
                        hasOtherCard = true;
                    }
                }
                if (hasHoleCard) {
                    playOddsBased();
                } else if (hasOtherCard){
                    playModerate();
                } else {
                    playSafe();
                }
                break;

            // Every rank from four of a kind up plays by odds on the flop, without checking the
            // hole cards.
            case FourKind:
            case Straight:
            case Flush:
            case FullHouse:
            case StraightFlush:
            case RoyalFlush:
                playOddsBased();
                break;
        }
    }

    /**
     * Uses the same tests as the flop for the lower ranks. The differences are that three of a
     * kind has no middle tier for other ranked cards, and four of a kind adds a rank-14 exception.
     */
    private void decideTurn(ArrayList<Card> holeCards) {
        boolean hasHoleCard = false;
        ArrayList<Card> sharedCards = new ArrayList<Card>();

        switch (handRanker.rank) {
            case HighCard:
                playSafe();
                break;

            case OnePair:
                for (int index = 0; index < 2; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                if (hasHoleCard) {
                    if (sharedCards.get(0).getRank() > 10) {
                        playOddsBased();
                    } else {
                        playModerate();
                    }
                } else {
                    playSafe();
                }
                break;

            case TwoPairs:
                for (int index = 0; index < 4; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                if (hasHoleCard) {
                    playOddsBased();
                } else {
                    playSafe();
                }
                break;

            case ThreeKind:
                for (int index = 0; index < 3; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                if (hasHoleCard) {
                    playOddsBased();
                } else {
                    playSafe();
                }
                break;

            case FourKind:
                for (int index = 0; index < 4; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                // Only card 0 of holeCards is checked, so a rank-14 card at index 1 does not set
                // this. Either a rank-14 card at index 0 or a hole card inside the four gives odds
                // play.
                boolean hasNuts = ((Card) this.holeCards.get(0)).getRank() == 14;
                if (hasHoleCard || hasNuts) {
                    playOddsBased();
                } else {
                    playSafe();
                }
                break;

            case Straight:
            case Flush:
            case FullHouse:
            case StraightFlush:
            case RoyalFlush:
                playOddsBased();
                break;
        }
    }

    /**
     * On the river, the hands from straight up are also checked for hole-card use. When all five
     * ranked cards come from the board, play drops to moderate.
     */
    private void decideRiver(ArrayList<Card> holeCards) {
        boolean hasHoleCard = false;
        ArrayList<Card> sharedCards = new ArrayList<Card>();

        switch (handRanker.rank) {
            case HighCard:
                playSafe();
                break;

            case OnePair:
                for (int index = 0; index < 2; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                if (hasHoleCard) {
                    if (sharedCards.get(0).getRank() > 10) {
                        playOddsBased();
                    } else {
                        playModerate();
                    }
                } else {
                    playSafe();
                }
                break;

            case TwoPairs:
                for (int index = 0; index < 4; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                if (hasHoleCard) {
                    playOddsBased();
                } else {
                    playSafe();
                }
                break;

            case ThreeKind:
                for (int index = 0; index < 3; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                // For three of a kind made on the board, a rank-14 card at index 0 of holeCards
                // lifts play from safe to moderate.
                boolean hasNuts = ((Card) this.holeCards.get(0)).getRank() == 14;
                if (hasHoleCard) {
                    playOddsBased();
                } else if (hasNuts) {
                    playModerate();
                } else {
                    playSafe();
                }
                break;

            case FourKind:
                for (int index = 0; index < 4; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                // This is the hasNuts declared in the ThreeKind case, since the whole switch is
                // one scope. This assignment gives it a value here because a jump straight to this
                // case skips the earlier initializer.
                hasNuts = ((Card) this.holeCards.get(0)).getRank() == 14;
                if (hasHoleCard || hasNuts) {
                    playOddsBased();
                } else {
                    playSafe();
                }
                break;

            case Straight:
            case Flush:
            case FullHouse:
            case StraightFlush:
            case RoyalFlush:
                // The first five entries of handRanker.cards are taken as the whole made hand, the
                // same ordering that the pair cases rely on.
                for (int index = 0; index < 5; index++) {
                    sharedCards.add((Card) handRanker.cards.get(index));
                }

                for (int index = 0; index < 2; index++) {
                    if (sharedCards.contains(this.holeCards.get(index))) {
                        hasHoleCard = true;
                        break;
                    }
                }
                if (hasHoleCard) {
                    playOddsBased();
                } else {
                    playModerate();
                }
                break;
        }
    }

    /**
     * Calls when isPotRatioAtLeast(2) holds and otherwise raises. Unlike playModerate, it raises
     * whenever it does not call, with no roll deciding whether to raise at all.
     */
    private void playOddsBased() {
        if (isPotRatioAtLeast(2)) {
            applyAction(ActionType.CALL);
        } else {
            // The raise is always a whole multiple of minBet. For example, a roll of 3 with a
            // minBet of 20 sets 60 before the RAISE is applied.
            int roll = RandomUtil.nextIntInRange(1, 10);
            chips.pot = roll * table.betState.minBet;
            applyAction(ActionType.RAISE);
        }
    }

    private void playModerate() {
        // A call happens straight away only when there is a bet to match and the pot ratio is
        // below 5. Otherwise a roll decides, and only a roll of 1 raises, by 1 to 5 times
        // minBet.
        if (table.betState.curRaiseChip > 0 && isPotRatioBelow(5)) {
            applyAction(ActionType.CALL);
        } else {
            int roll = RandomUtil.nextIntInRange(1, 3);
            if (roll == 1) {
                roll = RandomUtil.nextIntInRange(1, 5);
                // Example: a second roll of 4 with a minBet of 10 sets chips.pot to 40 before the
                // RAISE.
                chips.pot = roll * table.betState.minBet;
                applyAction(ActionType.RAISE);
            } else {
                applyAction(ActionType.CALL);
            }
        }
        // This logs after the action is applied, so lastAction and chips.pot show the outcome.
        Logger.log(tag, "line2 " + lastAction.getLabel() + ", " + chips.pot);
    }

    private void playSafe() {
        // This never adds chips. It passes when nothing is bet or the bet is already matched by
        // chips.pot, and folds otherwise.
        if (table.betState.curRaiseChip == 0 ||
                chips.pot == table.betState.curRaiseChip) {
            applyAction(ActionType.PASS);
        } else {
            applyAction(ActionType.FOLD);
        }
        // Only playModerate and playSafe log their outcome, and the labels line2 and line3 tell
        // the two apart in the log.
        Logger.log(tag, "line3 " + lastAction.getLabel() + ", " + chips.pot);
    }

    /**
     * Chooses only between CALL and FOLD and has no PASS branch. Unlike playSafe, it does not
     * check for a zero bet, so the outcome rests on isPotRatioBelow(1) alone.
     */
    private void callOrFold() {
        if (isPotRatioBelow(1)) {
            applyAction(ActionType.CALL);
        } else {
            applyAction(ActionType.FOLD);
        }
    }

    /**
     * Card counts map to streets: 2 is the pocket cards only, 5 adds the flop, 6 the turn and 7
     * the river. The decide methods read handRanker.rank and handRanker.cards, so those must
     * already describe handCards when this runs.
     */
    @Override
    protected void onTurnTimeout() {
        Logger.log(tag, tag + " analyse");
        switch (handCards.size()) {
            case 2:
                decideTwoCards(handCards);
                break;

            case 5:
                decideFlop(handCards);
                break;

            case 6:
                decideTurn(handCards);
                break;

            case 7:
                decideRiver(handCards);
                break;

            // Any other card count falls back to the parent's turn handling, so none of this
            // class's helpers run.
            default:
                super.onTurnTimeout();
                break;
        }
    }
}
