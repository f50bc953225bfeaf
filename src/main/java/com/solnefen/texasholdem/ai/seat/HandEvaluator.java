/*
 * Ranks a poker hand from a list of cards and turns it into a numeric tiebreak score. evaluate
 * sorts the input with the comparator. If one suit has five or more cards it takes the flush path
 * (flush, straight flush, royal flush). Otherwise it groups equal ranks into quads, trips, pairs
 * or high cards, and a straight may override the weaker of those. The result is kept in the shared
 * fields rank and cards, which computeScore reads, so computeScore must follow evaluate.
 * hasFourOfAKind and hasStraightDraw are separate checks on a list the caller supplies.
 */
package com.solnefen.texasholdem.ai.seat;

import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.CardValueComparator;

import java.util.ArrayList;
import java.util.Collections;

public class HandEvaluator {
    /**
     * Only computeScore fills this; evaluate resets it to zero, so it must be recomputed after
     * each evaluation.
     */
    public long score;

    /**
     * Every finder below relies on the order this gives, with equal ranks adjacent and the highest
     * rank first.
     */
    private CardValueComparator comparator;

    /**
     * Place values for the five scoring positions in computeScore, from the leading card times 13
     * to the fourth power down to the last card times one.
     */
    final int weight4 = 13 * 13 * 13 * 13;

    final int weight3 = 13 * 13 * 13;

    final int weight2 = 13 * 13;

    final int weight1 = 13;

    /**
     * The chosen hand, at most five cards, in the order computeScore reads: main group first, then
     * the second group or kickers; a straight puts its top card first, and a wheel puts the ace
     * first.
     */
    public ArrayList cards;

    public HandRank rank;

    /**
     * The rank from the evaluation before the latest one, copied at the start of evaluate.
     */
    public HandRank previousRank;

    public HandEvaluator() {
        comparator = new CardValueComparator();
        cards = new ArrayList();
        rank = HandRank.HighCard;
        previousRank = HandRank.HighCard;
    }

    /**
     * Returns the first index that holds the maximum, so a tie goes to the earlier, higher-ranked
     * group; for example, counts 2,2,1 give index 0.
     */
    private int indexOfMax(int arr[]) {
        int index = 0, max = arr[0];

        for (int i = 1; i < arr.length; i++) {
            if (max < arr[i]) {
                max = arr[i];
                index = i;
            }
        }
        return index;
    }

    /**
     * The group starts at the sum of the sizes of the groups before it; for example, counts 1,4,2
     * put the quads at index 1.
     */
    private ArrayList collectFourKind(ArrayList cards, int gcounts[], int gindex) {
        ArrayList four = new ArrayList();
        int base = 0;
        for (int i = 0; i < gindex; i++) {
            base += Math.abs(gcounts[i]);
        }
        for (int i = 0; i < gcounts[gindex]; i++)
            four.add(cards.get(base + i));
        // Removing the quads from the working list leaves the best kicker at index 0.
        cards.removeAll(four);
        if (cards.size() > 0)
            four.add(cards.get(0));
        rank = HandRank.FourKind;
        return four;
    }

    /**
     * Takes the trips, then looks for a second group of two or more to make a full house;
     * otherwise it adds up to two kickers.
     */
    private ArrayList collectThreeKind(ArrayList cards, int gcounts[], int gindex) {
        ArrayList three = new ArrayList();
        int base = 0;
        for (int i = 0; i < gindex; i++) {
            base += Math.abs(gcounts[i]);
        }
        for (int i = 0; i < gcounts[gindex]; i++)
            three.add(cards.get(base + i));
        // Negating the trips count hides it from indexOfMax so the next largest group is found,
        // while Math.abs still counts its size when locating later groups. For example, 13 13 9 9
        // 9 4 2 gives counts 2,-3,1,1, index 0 wins, and 13 13 completes 9 9 9 13 13.
        gcounts[gindex] = -gcounts[gindex];
        int nindex = indexOfMax(gcounts);
        if (gcounts[nindex] >= 2) {
            int nbase = 0;
            // extra managed as a pair
            for (int i = 0; i < nindex; i++)
                nbase += Math.abs(gcounts[i]);
            // Only two cards of the second group are taken, so a second set of trips contributes
            // just a pair; on this branch the list is left unchanged.
            for (int i = 0; i < 2; i++) {
                three.add(cards.get(nbase + i));
            }
            rank = HandRank.FullHouse;
        } else {
            // Without a pair, the trips are removed so that the two highest remaining cards become
            // kickers; with fewer cards there are fewer kickers.
            cards.removeAll(three);
            if (cards.size() > 0) {
                three.add(cards.remove(0));
            }
            if (cards.size() > 0) {
                three.add(cards.remove(0));
            }
            rank = HandRank.ThreeKind;
        }
        return three;
    }

    /**
     * Follows the same scheme as collectThreeKind for a largest group of two: a second group of
     * exactly two gives two pairs and one kicker, otherwise the result is one pair and up to three
     * kickers.
     */
    private ArrayList collectPairs(ArrayList cards, int gcounts[], int gindex) {
        ArrayList pairs = new ArrayList();
        int base = 0;
        for (int i = 0; i < gindex; i++) {
            base += Math.abs(gcounts[i]);
        }
        for (int i = 0; i < gcounts[gindex]; i++)
            pairs.add(cards.get(base + i));
        gcounts[gindex] = -gcounts[gindex];
        int nindex = indexOfMax(gcounts);
        if (gcounts[nindex] == 2) {
            int nbase = 0;
            for (int i = 0; i < nindex; i++)
                nbase += Math.abs(gcounts[i]);
            for (int i = 0; i < 2; i++) {
                pairs.add(cards.get(nbase + i));
            }
            // The kicker is the top remaining card, which may come from a third pair.
            cards.removeAll(pairs);
            if (cards.size() > 0) {
                pairs.add(cards.remove(0));
            }
            rank = HandRank.TwoPairs;
        } else {
            cards.removeAll(pairs);
            if (cards.size() > 0) {
                pairs.add(cards.remove(0));
            }
            if (cards.size() > 0) {
                pairs.add(cards.remove(0));
            }
            if (cards.size() > 0) {
                pairs.add(cards.remove(0));
            }
            rank = HandRank.OnePair;
        }
        return pairs;
    }

    private void evaluateFlush(ArrayList flush) {
        // With no straight among the suited cards, the five highest of them make the flush.
        if (flush.size() >= 5) {
            ArrayList straight = findStraight(flush);
            if (straight == null) {
                rank = HandRank.Flush;
                for (int i = 0; i < 5; i++)
                    cards.add(flush.get(i));
            } else {
                // The second card is 13 only when the straight runs down from the ace, as in A K Q
                // J 10; a wheel has 5 there and a king-high straight has 12.
                if (( (Card) straight.get(1)).getRank() == 13)
                    rank = HandRank.RoyalFlush;
                else
                    rank = HandRank.StraightFlush;
                for (int i = 0; i < 5; i++)
                    cards.add(straight.get(i));
            }
        }
    }

    /**
     * collectGroups removes cards from the list it is given, so the straight check works on the
     * untouched copy in free.
     */
    private void evaluateGroups(ArrayList allcards) {
        ArrayList free = new ArrayList();
        free.addAll(allcards);
        ArrayList group = collectGroups(allcards);
        cards.addAll(group);
        evaluateStraight(free);
    }

    private void evaluateStraight(ArrayList allcards) {
        // A straight replaces three of a kind, two pairs, one pair or high card, but never quads
        // or a full house.
        if (rank != HandRank.FourKind && rank != HandRank.FullHouse) {
            if (allcards.size() >= 5) {
                // Duplicate ranks are dropped first so that five distinct ranks can sit in one
                // window; for example, 9 8 8 7 6 5 becomes 9 8 7 6 5.
                ArrayList ranks = uniqueRanks(allcards);
                if (ranks.size() >= 5) {
                    ArrayList straight = findStraight(ranks);
                    if (straight != null) {
                        cards.clear();
                        rank = HandRank.Straight;
                        for (int i = 0; i < 5; i++)
                            cards.add(straight.get(i));
                    }
                }
            }
        }
    }

    /**
     * Counts cards per suit ordinal and picks the first suit with five or more. It returns that
     * suit's cards in their sorted order, or null when there are fewer than five cards or no such
     * suit.
     */
    private ArrayList findFlush(ArrayList cards) {
        ArrayList flush = null;
        if (cards.size() >= 5) {
            int[] count = new int[4];
            for (int i = 0; i < cards.size(); i++)
                count[( (Card) cards.get(i)).getSuit().ordinal()]++;
            int suit = -1;
            for (int i = 0; i < 4; i++) {
                if (count[i] >= 5) {
                    suit = i;
                    break;
                }
            }
            if (suit == -1) {
                return null;
            }
            flush = new ArrayList();
            for (int i = 0; i < cards.size(); i++)
                if (( (Card) cards.get(i)).getSuit().ordinal() == suit) {
                    flush.add(cards.get(i));
                }
        }
        return flush;
    }

    // data is in sorted order
    // ret contains the 5 cards of the straright in ranking order
    private ArrayList findStraight(ArrayList data) {
        // Assumes distinct ranks: when the top rank minus the fifth equals 4, the five cards are
        // consecutive, and scanning from the top returns the highest straight first.
        if (data.size() >= 5) {
            ArrayList ret = new ArrayList();

            for (int i = 0; i < data.size() - 4; i++) {
                if ( ( ( (Card) data.get(i)).getRank()
                              - ( (Card) data.get(i + 4)).getRank()) == 4) {
                    // Found
                    for (int a = 0; a <= 4; a++)
                        ret.add(data.get(i + a));
                    break;
                }
            }

            // Check for Ace straight
            if (ret.size() == 0 && ( (Card) data.get(0)).getRank() == 14) {
                // Ranks are sorted descending
                int len = data.size();
                // With an ace first and no other straight, the last four cards must be 2, 3, 4 and
                // 5, and ret is built as A 5 4 3 2.
                if ( ( (Card) data.get(len - 1)).getRank() == 2
                             && ( (Card) data.get(len - 2)).getRank() == 3
                             && ( (Card) data.get(len - 3)).getRank() == 4
                             && ( (Card) data.get(len - 4)).getRank() == 5) {
                    // 5 4 3 2 A
                    ret.add(data.get(0)); // A
                    for (int a = 4; a >= 1; a--)
                        ret.add(data.get(len - a));
                }
            }

            return (ret.size() == 0 ? null : ret);
        }
        return null;
    }

    /**
     * Splits the sorted list into runs of equal rank, one count per run in order, and dispatches
     * on the largest run. For example, 13 13 9 9 9 4 2 gives counts 2,3,1,1,0,0,0 and goes to
     * collectThreeKind. The list must hold at least one card, because the first count is set
     * unconditionally.
     */
    private ArrayList collectGroups(ArrayList allcards) {
        int gcounts[] = new int[allcards.size()];
        gcounts[0] = 1;
        int gindex = 0;
        for (int i = 0; i < allcards.size() - 1; i++) {
            if ( ( (Card) allcards.get(i)).getRank()
                         == ( (Card) allcards.get(i + 1)).getRank())
                gcounts[gindex]++;
            else {
                gindex++;
                gcounts[gindex] = 1;
            }
        }
        int nindex = indexOfMax(gcounts);
        ArrayList maingroup = null;
        switch (gcounts[nindex]) {
        case 4:
            maingroup = collectFourKind(allcards, gcounts, nindex);
            break;
        case 3:
            maingroup = collectThreeKind(allcards, gcounts, nindex);
            break;
        case 2:
            maingroup = collectPairs(allcards, gcounts, nindex);
            break;
        // Runs of one mean no pair, so the hand is scored on high cards.
        default:
            maingroup = collectHighCards(allcards);
        }
        return maingroup;
    }

    /**
     * Moves up to the five highest cards out of the list, keeping their order.
     */
    private ArrayList collectHighCards(ArrayList allcards) {
        ArrayList five = new ArrayList();
        rank = HandRank.HighCard;
        if (allcards.size() > 0) {
            five.add(allcards.remove(0));
            if (allcards.size() > 0) {
                five.add(allcards.remove(0));
                if (allcards.size() > 0) {
                    five.add(allcards.remove(0));
                    if (allcards.size() > 0) {
                        five.add(allcards.remove(0));
                        if (allcards.size() > 0) {
                            five.add(allcards.remove(0));
                        }
                    }
                }
            }
        }
        return five;
    }

    /**
     * Builds a tiebreak number within one rank; it holds no part of the rank itself, so comparing
     * hands of different ranks also needs rank.
     */
    public void computeScore() {
        score = 0;
        switch (rank) {
        case RoyalFlush:
            score += 14;
            break;
        case StraightFlush:
            // The top card, except in the wheel A 5 4 3 2, whose ace counts low: it scores 5.
            score += ( (Card) cards.get(0)).getRank() - ( (Card) cards.get(1)).getRank() == 1
                    ? ( (Card) cards.get(0)).getRank() : ( (Card) cards.get(1)).getRank();
            break;
        case FourKind:
            // The quad rank takes the higher place and the kicker at index 4 sits below it; for
            // example, four queens with an ace kicker give 12*13 + 14 = 170.
            score += ( (Card) cards.get(0)).getRank() * weight1;
            score += ( (Card) cards.get(4)).getRank();
            break;
        case FullHouse:
            // The trips are at index 0 and the pair starts at index 3.
            score += ( (Card) cards.get(0)).getRank() * weight1;
            score += ( (Card) cards.get(3)).getRank();
            break;
        case Flush:
            // For example, a flush of A K 9 7 4 gives 399854 + 28561 + 1521 + 91 + 4 = 430031.
            score += ( (Card) cards.get(0)).getRank() * weight4;
            score += ( (Card) cards.get(1)).getRank() * weight3;
            score += ( (Card) cards.get(2)).getRank() * weight2;
            score += ( (Card) cards.get(3)).getRank() * weight1;
            score += ( (Card) cards.get(4)).getRank();
            break;
        case Straight:
            // Same top-card rule as the straight flush.
            score += ( (Card) cards.get(0)).getRank() - ( (Card) cards.get(1)).getRank() == 1
                    ? ( (Card) cards.get(0)).getRank() : ( (Card) cards.get(1)).getRank();
            break;
        case ThreeKind:
            // The trips are at index 0, and the kickers at 3 and 4 are added only when present, so
            // hands shorter than five cards still score.
            score += ( (Card) cards.get(0)).getRank() * weight2;
            if (cards.size() > 3) {
                score += ( (Card) cards.get(3)).getRank() * weight1;
                if (cards.size() > 4)
                    score += ( (Card) cards.get(4)).getRank();
            }
            break;
        case TwoPairs:
            // The higher pair is at index 0, the lower pair at 2, and the kicker at 4.
            score += ( (Card) cards.get(0)).getRank() * weight2;
            score += ( (Card) cards.get(2)).getRank() * weight1;
            if (cards.size() == 5)
                score += ( (Card) cards.get(4)).getRank();
            break;
        case OnePair:
            // The pair is at index 0, and the kickers at 2 to 4 are added as far as the hand
            // reaches.
            score += ( (Card) cards.get(0)).getRank() * (weight3);
            if (cards.size() > 2) {
                score += ( (Card) cards.get(2)).getRank() * weight2;
                if (cards.size() > 3) {
                    score += ( (Card) cards.get(3)).getRank() * weight1;
                    if (cards.size() > 4)
                        score += ( (Card) cards.get(4)).getRank();
                }
            }
            break;
        case HighCard:
            // Needs at least two cards, because index 1 is read without a check.
            score += ( (Card) cards.get(0)).getRank() * weight4;
            score += ( (Card) cards.get(1)).getRank() * weight3;
            if (cards.size() > 2) {
                score += ( (Card) cards.get(2)).getRank() * weight2;
                if (cards.size() > 3) {
                    score += ( (Card) cards.get(3)).getRank() * weight1;
                    if (cards.size() > 4)
                        score += ( (Card) cards.get(4)).getRank();
                }
            }
            break;
        default:
            break;
        }
    }

    public void evaluate(ArrayList allcards) {
        cards.clear();
        previousRank = rank;
        rank = HandRank.HighCard;
        score = 0;

        // The caller's list is sorted in place; the collectors then work on a copy, because they
        // remove cards from the list they are given.
        Collections.sort(allcards, comparator);

        ArrayList copy = new ArrayList();
        copy.addAll(allcards);
        ArrayList flush = findFlush(copy);
        if (flush != null) {
            evaluateFlush(flush);
        } else {
            evaluateGroups(copy);
        }
    }


    /**
     * Keeps the first card of each run of equal ranks; it expects a non-empty list with equal
     * ranks adjacent, as after evaluate's sort.
     */
    public ArrayList uniqueRanks(ArrayList data) {
        ArrayList ranks = new ArrayList();
        int lastRank = ( (Card) data.get(0)).getRank();
        ranks.add(data.get(0));
        for (int i = 1; i < data.size(); i++) {
            if ( ( (Card) data.get(i)).getRank() != lastRank) {
                lastRank = ( (Card) data.get(i)).getRank();
                ranks.add(data.get(i));
            }
        }

        return ranks;
    }


    /**
     * Counts cards per suit and returns true only when some suit has exactly four, so five or more
     * cards of one suit give false.
     */
    public boolean hasFourOfAKind(ArrayList allcards) {
        boolean ok = false;
        int[] count = new int[4];
        for (int i = 0; i < allcards.size(); i++)
            count[( (Card) allcards.get(i)).getSuit().ordinal()]++;
        for (int i = 0; i < 4; i++) {
            if (count[i] == 4) {
                ok = true;
                break;
            }
        }
        return ok;
    }

    /**
     * Looks for four distinct ranks spanning 3 (four in a row, as in 9 8 7 6) or spanning 4 (one
     * gap, as in 10 9 7 6). The list must be non-empty and sorted like evaluate's input.
     */
    public boolean hasStraightDraw(ArrayList cards) {
        boolean ok = false;

        // Remove the pair cards
        ArrayList data = uniqueRanks(cards);
        if (data.size() >= 4) {

            for (int i = 0; i < data.size() - 3; i++) {
                int delta = ( ( (Card) data.get(i)).getRank()
                                      - ( (Card) data.get(i + 3)).getRank());
                if (delta == 4 || delta == 3) {
                    ok = true;
                    break;
                }
            }
            // With an ace on top and no draw found yet, three further distinct ranks of five or
            // below spanning 2 or 3 also count.
            if (!ok && ( (Card) data.get(0)).getRank() == 14) {
                // Special case for Ace used as 1
                for (int i = 1; i < data.size() - 2; i++) {
                    int delta = ( ( (Card) data.get(i)).getRank()
                                          - ( (Card) data.get(i + 2)).getRank());
                    // For example, A 5 4 2 passes, since 5 minus 2 is 3 and 5 is at most five.
                    if ((delta == 2 || delta == 3) && ( (Card) data.get(i)).getRank() <= 5) {
                        ok = true;
                        break;
                    }
                }
            }
        }

        return ok;
    }

}
