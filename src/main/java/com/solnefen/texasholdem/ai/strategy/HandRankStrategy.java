/*
 * Picks this AI seat's betting action when its turn comes. onTurnTimeout gathers the hand
 * evaluators of the seats still playing and not folded, evaluates and sorts them, and turns this
 * seat's place in that order into a BetTag stored in domRank. The tag selects a play style:
 * aggressive, safe, odds-based, or the inherited per-street decide methods. Each style branches on
 * the number of hand cards (2, 5, 6 or 7) and on random draws scaled by table.betState.minBet.
 * rankedPlayers and domRank are rebuilt on every turn before any play method runs, and each raise
 * amount is written to chips.pot before applyAction(RAISE) is called.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.HistoryEntry;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.ai.seat.BetTag;
import com.solnefen.texasholdem.ai.seat.SeatHandEvaluator;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.util.HandRankComparator;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;
import java.util.Collections;

public class HandRankStrategy extends HoldemStrategy2 {

    final String tag = HandRankStrategy.class.getName();
    /**
     * Raw list of SeatHandEvaluator entries, one per seat still in the hand; cleared and refilled
     * by each onTurnTimeout.
     */
    ArrayList rankedPlayers = new ArrayList();
    HandRankComparator comparator = new HandRankComparator();
    /**
     * Starts as OTHER and keeps the last computed tag until the next onTurnTimeout recomputes it.
     */
    BetTag domRank = BetTag.OTHER;

    public HandRankStrategy(PokerTable handSimulator) {
        super(handSimulator);
    }

    /**
     * Classifies this seat from the sorted list: MAX when it sits first; otherwise, while the user
     * seat is playing, compares it with the entry whose seat is table.dealerSeat; OTHER when the
     * user seat is not playing.
     */
    private void updateDomRank() {
        Collections.sort(rankedPlayers, comparator);
        // Expects at least one entry, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        if (((SeatHandEvaluator) rankedPlayers.get(0)).player.seatIndex == seatIndex) {
            domRank = BetTag.MAX;
        } else {
            if (table.isSeatPlaying(table.getUserSeat())) {
                // positions in the ranked list, -1 when not present
                int posNextPlayer = -1;
                int posAIS = -1;
                for (int i = 0; i < rankedPlayers.size(); i++) {
                    // Both positions come from one pass; a seat missing from the list leaves its
                    // position at -1.
                    if (((SeatHandEvaluator) rankedPlayers.get(i)).player.seatIndex == table.dealerSeat) {
                        posNextPlayer = i;
                    } else if (((SeatHandEvaluator) rankedPlayers.get(i)).player.seatIndex == seatIndex) {
                        posAIS = i;
                    }
                }
                // With no dealerSeat entry the tag is USERFOLD; if this seat is absent, posAIS
                // stays -1, so the next comparison is true and the tag is MORETHANUSER.
                if (posNextPlayer == -1) {
                    domRank = BetTag.USERFOLD;
                } else if (posAIS < posNextPlayer) {
                    domRank = BetTag.MORETHANUSER;
                } else {
                    // Reached when this seat ranks at or after the dealerSeat entry; the tie check
                    // can still give MORETHANUSER.
                    boolean otherStronger = isOtherStrongerOnTie();
                    if (otherStronger) {
                        domRank = BetTag.MORETHANUSER;
                    } else {
                        // Position 0 means the dealerSeat entry leads the whole sorted list.
                        if (posNextPlayer == 0) {
                            domRank = BetTag.USERMAX;
                        } else {
                            domRank = BetTag.OTHER;
                        }
                    }
                }
            } else {
                domRank = BetTag.OTHER;
            }
        }
    }

    /**
     * Returns true only when both entries exist, the dealerSeat hand strength is not above this
     * seat's, and no card in its bestCards outranks this seat's card at the same index; any other
     * case gives false.
     */
    private boolean isOtherStrongerOnTie() {
        SeatHandEvaluator aisWrapper = null;
        SeatHandEvaluator nextPlayerWrapper = null;
        boolean otherStronger = false;
        for (int i = 0; i < rankedPlayers.size(); i++) {
            if (((SeatHandEvaluator) rankedPlayers.get(i)).player.seatIndex == seatIndex) {
                aisWrapper = (SeatHandEvaluator) rankedPlayers.get(i);
            } else if (((SeatHandEvaluator) rankedPlayers.get(i)).player.seatIndex == table.dealerSeat) {
                nextPlayerWrapper = (SeatHandEvaluator) rankedPlayers.get(i);
            }
        }
        // The compare runs over nextPlayerWrapper.bestCards and reads aisWrapper.bestCards at the
        // same index, so this seat's list must be at least as long.
        if (aisWrapper != null && nextPlayerWrapper != null && nextPlayerWrapper.handRank.strength <= aisWrapper.handRank.strength) {
            // Example: dealerSeat ranks [12, 5] against own [11, 14] returns false at index 0 (12
            // > 11); [11, 5] against [12, 14] finds nothing higher and returns true.
            for (int i = 0; i < nextPlayerWrapper.bestCards.size(); i++) {
                if (((Card) nextPlayerWrapper.bestCards.get(i)).getRank() > ((Card) aisWrapper.bestCards.get(i)).getRank()) {
                    return otherStronger;
                }
            }
            return true;
        }
        return otherStronger;
    }

    /**
     * USERFOLD uses the same per-street play as OTHER.
     */
    private void playUserFold() {
        playOther();
    }

    /**
     * Dispatches on the card count: 2 (hole cards only) goes to decidePreflop with holeCards, and
     * 5, 6 and 7 go to the flop, turn and river deciders with handCards.
     */
    private void playOther() {
        Logger.debug(tag, tag + " handOther");
        switch (handCards.size()) {
            case 2:
                decidePreflop(holeCards);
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
            // Any other card count falls back to the parent's onTurnTimeout.
            default:
                super.onTurnTimeout();
                break;
        }
    }

    /**
     * Used when this seat leads the ranking; bets grow by street, and a weak hand still mostly
     * calls rather than folds.
     */
    public void playAggressive() {
        long r = 0;
        // A hand counts as good from OnePair strength upward, judged on this seat's own
        // handRanker.
        boolean isGoodHand = handRanker.rank.strength >= HandRank.OnePair.strength ? true : false;
        switch (handCards.size()) {
            case 2:
                // When the draw from 1..4 is 1, raises between 1 and 20 times minBet whatever the
                // hand.
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    r = RandomUtil.nextIntInRange(1, 20) * table.betState.minBet;
                    chips.pot = r;
                    applyAction(ActionType.RAISE);
                } else if (isGoodHand || RandomUtil.nextBoolean()) {
                    r = RandomUtil.nextIntInRange(1, 5) * table.betState.minBet;
                    // If the drawn raise is below what must be called, call curRaiseChip instead of
                    // raising.
                    if (r < table.betState.curRaiseChip) {
                        chips.pot = table.betState.curRaiseChip;
                        applyAction(ActionType.CALL);
                    } else {
                        chips.pot = r;
                        applyAction(ActionType.RAISE);
                    }
                } else if (isGoodHand) {
                    applyAction(ActionType.CALL);
                } else if (RandomUtil.nextIntInRange(1, 6) == 1) {
                    // Folds only when the pot ratio is at least 5; otherwise calls.
                    foldOrCall();
                } else {
                    applyAction(ActionType.CALL);
                }
                break;
            case 5:
                // Example: minBet 10 and a draw of 3 from 2..10 give r = 30; with curRaiseChip 50
                // the raise becomes 50 or 100.
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    r = RandomUtil.nextIntInRange(2, 30) * table.betState.minBet;
                    chips.pot = r;
                    applyAction(ActionType.RAISE);
                } else if (isGoodHand || RandomUtil.nextBoolean()) {
                    r = RandomUtil.nextIntInRange(2, 10) * table.betState.minBet;
                    if (r < table.betState.curRaiseChip) {
                        // A raise that would fall short of curRaiseChip becomes a multiple of
                        // curRaiseChip, drawn from 1..2.
                        chips.pot = RandomUtil.nextIntInRange(1, 2) * table.betState.curRaiseChip;
                        applyAction(ActionType.RAISE);
                    } else if (RandomUtil.nextBoolean()) {
                        chips.pot = r;
                        applyAction(ActionType.RAISE);
                    } else {
                        // A nonzero curRaiseChip means there is a bet to call; with none, the seat
                        // passes.
                        if (table.betState.curRaiseChip != 0) {
                            applyAction(ActionType.CALL);
                        } else {
                            applyAction(ActionType.PASS);
                        }
                    }
                } else if (isGoodHand) {
                    applyAction(ActionType.CALL);
                } else if (RandomUtil.nextIntInRange(1, 6) == 1) {
                    foldOrCall();
                } else {
                    applyAction(ActionType.CALL);
                }
                break;
            case 6:
                // On the turn the open-raise chance uses a draw from 1..3, and the raise sizes
                // start at 5 times minBet.
                if (RandomUtil.nextIntInRange(1, 3) == 1) {
                    r = RandomUtil.nextIntInRange(5, 30) * table.betState.minBet;
                    chips.pot = r;
                    applyAction(ActionType.RAISE);
                } else if (isGoodHand || RandomUtil.nextBoolean()) {
                    r = RandomUtil.nextIntInRange(5, 15) * table.betState.minBet;
                    if (r < table.betState.curRaiseChip) {
                        chips.pot = RandomUtil.nextIntInRange(1, 2) * table.betState.curRaiseChip;
                        applyAction(ActionType.RAISE);
                    } else if (RandomUtil.nextBoolean()) {
                        chips.pot = r;
                        applyAction(ActionType.RAISE);
                    } else {
                        if (table.betState.curRaiseChip != 0) {
                            applyAction(ActionType.CALL);
                        } else {
                            applyAction(ActionType.PASS);
                        }
                    }
                } else if (isGoodHand) {
                    applyAction(ActionType.CALL);
                } else if (RandomUtil.nextIntInRange(1, 5) == 1) {
                    foldOrCall();
                } else {
                    applyAction(ActionType.CALL);
                }
                break;
            case 7:
                // A pair counts as low when the first card in handRanker.cards has rank below 7.
                boolean lowPair = handRanker.rank == HandRank.OnePair;
                if (lowPair) {
                    lowPair = ((Card) handRanker.cards.get(0)).getRank() < 7;
                }
                // Weak or low-pair river hands either fold, bluff-raise or call; stronger hands
                // always raise.
                if (!isGoodHand || lowPair) {
                    // potRatio is read from startTime of this seat's HistoryEntry in
                    // table.seatInfos.
                    HistoryEntry last = (HistoryEntry) table.seatInfos.get(seatIndex);
                    long potRatio = last.startTime;
                    // Folds only when both hold; the 8L literal makes minBet * 8 a long product.
                    if (isPotRatioAtLeast(8) && potRatio < table.betState.minBet * 8L) {
                        applyAction(ActionType.FOLD);
                        break;
                    }
                    if (RandomUtil.nextIntInRange(1, 3) == 1) {
                        // The bluff raise is 8 to 50 times minBet.
                        chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(8, 50);
                        applyAction(ActionType.RAISE);
                    } else {
                        applyAction(ActionType.CALL);
                    }
                } else {
                    // Strong river raise: 5 to 20 times minBet, replaced by 1 or 2 times
                    // curRaiseChip when it falls short.
                    r = RandomUtil.nextIntInRange(5, 20) * table.betState.minBet;
                    if (r < table.betState.curRaiseChip) {
                        chips.pot = RandomUtil.nextIntInRange(1, 2) * table.betState.curRaiseChip;
                        applyAction(ActionType.RAISE);
                    } else {
                        chips.pot = r;
                        applyAction(ActionType.RAISE);
                    }
                }
                break;
            default:
                super.onTurnTimeout();
                break;
        }
    }

    /**
     * Used for USERMAX; hands below a set strength go to playModerate, and the others call or
     * raise against a pot-ratio threshold held in betDenominator.
     */
    public void playOddsBased() {
        long r;
        // Raise cap for the later streets, example minBet 10 and draw 7 give 70.
        long maxBet = table.betState.minBet * RandomUtil.nextIntInRange(6, 10);
        boolean isGoodHand;
        // Stays 5 for a preflop OnePair; 0 means hand to playModerate.
        int betDenominator = 5;
        switch (handCards.size()) {
            case 2://preflop
                // Preflop the hand is good when handRanker reports OnePair.
                isGoodHand = handRanker.rank == HandRank.OnePair;
                if (!isGoodHand) {
                    // Without a pair, the hand is good when the second hole card ranks 10 or more
                    // or the first ranks 14; good gets threshold 3, otherwise 0.
                    isGoodHand = ((Card) holeCards.get(1)).getRank() >= 10 || ((Card) holeCards.get(0)).getRank() == 14;
                    betDenominator = isGoodHand ? 3 : 0;
                }
                if (betDenominator == 0) {
                    playModerate();
                } else {
                    r = RandomUtil.nextIntInRange(1, 2) * table.betState.minBet;
                    // Call only when the drawn raise is below curRaiseChip and the pot ratio is
                    // under the denominator. Otherwise raise r, even when r is below curRaiseChip.
                    if (r < table.betState.curRaiseChip && isPotRatioBelow(betDenominator)) {
                        applyAction(ActionType.CALL);
                    } else {
                        chips.pot = r;
                        applyAction(ActionType.RAISE);
                    }
                }
                break;
            case 5:
            case 6:
            case 7:
                // Reset so that a hand below OnePair reaches playModerate.
                betDenominator = 0;
                // Thresholds by strength: ThreeKind and above 8, TwoPairs 5, OnePair 3.
                if (handRanker.rank.strength >= HandRank.OnePair.strength) {
                    if (handRanker.rank.strength >= HandRank.ThreeKind.strength) {
                        betDenominator = 8;
                    } else if (handRanker.rank.strength >= HandRank.TwoPairs.strength) {
                        betDenominator = 5;
                    } else {
                        betDenominator = 3;
                    }
                }
                if (betDenominator == 0) {
                    playModerate();
                } else {
                    // Example: minBet 10 and a draw of 2 give r = 20; with curRaiseChip 40 and the
                    // pot ratio under the threshold, the seat calls.
                    r = RandomUtil.nextIntInRange(1, 5) * table.betState.minBet;
                    if (r < table.betState.curRaiseChip && isPotRatioBelow(betDenominator)) {
                        applyAction(ActionType.CALL);
                    } else {
                        // potRatio is the same seatInfos startTime value used on the aggressive
                        // river.
                        HistoryEntry last = (HistoryEntry) table.seatInfos.get(seatIndex);
                        long potRatio = last.startTime;
                        // Raises on a coin flip only while potRatio stays below maxBet; otherwise
                        // it calls or, with no bet to meet, passes.
                        if (RandomUtil.nextBoolean() && potRatio < maxBet) {
                            chips.pot = r;
                            applyAction(ActionType.RAISE);
                        } else {
                            if (table.betState.curRaiseChip != 0) {
                                applyAction(ActionType.CALL);
                            } else {
                                applyAction(ActionType.PASS);
                            }
                        }
                    }
                }
                break;
            default:
                super.onTurnTimeout();
                break;
        }
    }

    /**
     * Passes when there is nothing to call; otherwise calls only if the pot ratio is below 3 and
     * the user seat's chips.actions count is under 2, else folds.
     */
    protected void playModerate() {
        if (table.betState.curRaiseChip > 0) {
            if (isPotRatioBelow(3)) {
                if (table.getUserSeat().chips.actions < 2) {
                    applyAction(ActionType.CALL);
                } else {
                    applyAction(ActionType.FOLD);
                }
            } else {
                applyAction(ActionType.FOLD);
            }
        } else {
            applyAction(ActionType.PASS);
        }
    }

    /**
     * Turn entry point: rebuilds and evaluates rankedPlayers, recomputes domRank, then runs the
     * matching play style; updateDomRank must follow the evaluate loop because the sort reads the
     * fresh results.
     */
    @Override
    protected void onTurnTimeout() {
        //find dominating player
        rankedPlayers.clear();
        // Seats are read through keyAt, so iteration follows seat keys rather than assuming
        // contiguous indexes; each seat's aiStrategy is cast to SeatHandEvaluator.
        for (int i = 0; i < table.seats.size(); i++) {
            SeatPlayer player = (SeatPlayer) table.seats.get(table.seats.keyAt(i));
            if (table.isSeatPlaying(player) && player.lastAction != ActionType.FOLD) {
                rankedPlayers.add(player.aiStrategy);
            }
        }
        // Null entries are skipped here but still stay in the list for sorting.
        for (int i = 0; i < rankedPlayers.size(); i++) {
            SeatHandEvaluator wrapper = (SeatHandEvaluator) rankedPlayers.get(i);
            if (wrapper != null) {
                wrapper.evaluate();
            }
        }
        updateDomRank();
        Logger.info(tag, "mDomRank " + domRank.label());

        // These are the five tags updateDomRank can assign.
        switch (domRank) {
            case MAX:
                playAggressive();
                break;
            case MORETHANUSER:
                playSafe();
                break;
            case USERFOLD:
                playUserFold();
                break;
            case USERMAX://smarter odds
                playOddsBased();
                break;
            case OTHER:
                playOther();
                break;
        }
    }

    /**
     * Used for MORETHANUSER; sizing depends on whether the user seat, not this seat, holds at
     * least OnePair.
     */
    public void playSafe() {
        long r;
        int betRatio = 0;
        // Bet sizing comes from the user seat's handRanker, not this seat's.
        boolean isGoodHand = table.getUserSeat().handRanker.rank.strength >= HandRank.OnePair.strength ? true : false;
        // betRatio is both the top of the raise draw and the pot-ratio fold threshold, so a
        // stronger user hand allows larger raises and more tolerance before folding.
        betRatio = isGoodHand ? 5 : 3;
        switch (handCards.size()) {
            case 2:
                r = RandomUtil.nextIntInRange(1, 3) * table.betState.minBet;
                // When the drawn raise would not cover curRaiseChip, fold once the pot ratio
                // reaches 5. Otherwise call.
                if (r < table.betState.curRaiseChip) {
                    if (isPotRatioAtLeast(5)) {
                        applyAction(ActionType.FOLD);
                    } else {
                        applyAction(ActionType.CALL);
                    }
                } else {
                    chips.pot = r;
                    applyAction(ActionType.RAISE);
                }
                break;
            case 5:
                // Example: betRatio 3 and minBet 10 give r from 10 to 30; with curRaiseChip 40 the
                // seat folds once the pot ratio reaches 3, or else calls.
                r = RandomUtil.nextIntInRange(1, betRatio) * table.betState.minBet;
                if (r < table.betState.curRaiseChip) {
                    if (isPotRatioAtLeast(betRatio)) {
                        applyAction(ActionType.FOLD);
                    } else {
                        applyAction(ActionType.CALL);
                    }
                } else {
                    // The raise happens only when the draw from 1..betRatio is 1; otherwise it
                    // calls or passes.
                    if (RandomUtil.nextIntInRange(1, betRatio) == 1) {
                        chips.pot = r;
                        applyAction(ActionType.RAISE);
                    } else {
                        if (table.betState.curRaiseChip != 0) {
                            applyAction(ActionType.CALL);
                        } else {
                            applyAction(ActionType.PASS);
                        }
                    }
                }
                break;
            case 6:
                r = RandomUtil.nextIntInRange(1, betRatio) * table.betState.minBet;
                if (r < table.betState.curRaiseChip) {
                    if (isPotRatioAtLeast(betRatio)) {
                        applyAction(ActionType.FOLD);
                    } else {
                        applyAction(ActionType.CALL);
                    }
                } else {
                    if (RandomUtil.nextIntInRange(1, betRatio) == 1) {
                        chips.pot = r;
                        applyAction(ActionType.RAISE);
                    } else {
                        if (table.betState.curRaiseChip != 0) {
                            applyAction(ActionType.CALL);
                        } else {
                            applyAction(ActionType.PASS);
                        }
                    }
                }
                break;
            case 7:
                // On the river the ratio drops to 1 when the user seat lacks a pair, so r is
                // always minBet and the raise draw from 1..1 always hits.
                isGoodHand = table.getUserSeat().handRanker.rank.strength >= HandRank.OnePair.strength ? true : false;
                betRatio = isGoodHand ? 5 : 1;
                r = RandomUtil.nextIntInRange(1, betRatio) * table.betState.minBet;
                if (r < table.betState.curRaiseChip) {
                    if (isPotRatioAtLeast(betRatio)) {
                        applyAction(ActionType.FOLD);
                    } else {
                        applyAction(ActionType.CALL);
                    }
                } else {
                    if (RandomUtil.nextIntInRange(1, betRatio) == 1) {
                        chips.pot = r;
                        applyAction(ActionType.RAISE);
                    } else {
                        if (table.betState.curRaiseChip != 0) {
                            applyAction(ActionType.CALL);
                        } else {
                            applyAction(ActionType.PASS);
                        }
                    }
                }
                break;
            default:
                super.onTurnTimeout();
                break;
        }
    }

    /**
     * Shared fallback: folds once the pot ratio reaches 5, otherwise calls.
     */
    protected void foldOrCall() {
        if (isPotRatioAtLeast(5)) {
            applyAction(ActionType.FOLD);
        } else {
            applyAction(ActionType.CALL);
        }
    }

}
