/*
 * Chooses this seat's betting action by weighing its own hand against the user seat's cards, and
 * falls back to the inherited HandRankStrategy play when it does not. Each new hand,
 * resetForNewHand draws the bluffing flag. While that flag is false and the user seat is still in
 * and has not folded, playAggressive and playSafe first feed the user's hole cards plus the
 * community cards to handEvaluator. playAggressive then branches on this seat's own handRanker
 * rank into updateDomRank or playUserFold, while playSafe only re-raises against a dealer-seat
 * raiser. Each raising branch sets chips.pot to the bet size before calling applyAction, and the
 * street is read from the count of handCards.
 */
package com.solnefen.texasholdem.ai.strategy;

import com.solnefen.texasholdem.ai.seat.HandEvaluator;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;

/**
 * Extends HandRankStrategy, so table, handCards, handRanker, chips, seatIndex and applyAction come
 * from the parent, and the overrides hand control back to the parent's play whenever the
 * user-aware path does not apply.
 */
public class BluffingStrategy extends HandRankStrategy {

    /**
     * When true, this hand ignores the user's cards and plays the parent strategy; it is drawn
     * once per hand in resetForNewHand.
     */
    public boolean bluffing;

    //  本手随机数不超过此值时沿用父类策略
    public final float bluffThreshold = 0.6f;

    final String className = BluffingStrategy.class.getName();

    /**
     * Holds the rank of the user seat's cards. playAggressive and playSafe re-evaluate it before
     * each decision, and hasStrongBoardHand and playUserFold read rank and previousRank from it.
     */
    public HandEvaluator handEvaluator;

    /**
     * The evaluator is created once per seat and reused across hands, so its ranks reflect only
     * the most recent evaluate call.
     */
    public BluffingStrategy(PokerTable table) {
        super(table);
        handEvaluator = new HandEvaluator();
    }

    // 手牌数 2/5/6/7 分别对应翻牌前、翻牌、转牌、河牌
    private void updateDomRank() {
        switch (handCards.size()) {
            case 2:
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    chips.pot = RandomUtil.nextIntInRange(1, 20) * table.betState.minBet;
                    applyAction(ActionType.RAISE);
                    break;
                }
                // The user's hand improved or is two pair or better. If the dealer seat made the
                // last raise, re-raise a multiple of curRaiseChip; else call once the pot ratio
                // reaches the threshold; else raise a multiple of minBet.
                if (hasStrongBoardHand()) {
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        int f = RandomUtil.nextIntInRange(1, 3);
                        chips.pot = table.betState.curRaiseChip * f;
                        applyAction(ActionType.RAISE);
                    } else if (isPotRatioAtLeast(3)) {
                        applyAction(ActionType.CALL);
                    } else {
                        chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(3, 5);
                        applyAction(ActionType.RAISE);
                    }
                } else if (table.betState.curRaiseChip > 0) {
                    applyAction(ActionType.CALL);
                } else {
                    chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 3);
                    applyAction(ActionType.RAISE);
                }
                break;
            case 5:
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    chips.pot = RandomUtil.nextIntInRange(2, 30) * table.betState.minBet;
                    applyAction(ActionType.RAISE);
                    break;
                }
                if (hasStrongBoardHand()) {
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 7);
                        applyAction(ActionType.RAISE);
                    } else if (isPotRatioAtLeast(3)) {
                        applyAction(ActionType.CALL);
                    } else {
                        chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 8);
                        applyAction(ActionType.RAISE);
                    }
                } else if (table.betState.curRaiseChip > 0) {
                    applyAction(ActionType.CALL);
                } else {
                    chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 5);
                    applyAction(ActionType.RAISE);
                }
                break;
            case 6:
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    chips.pot = RandomUtil.nextIntInRange(3, 30) * table.betState.minBet;
                    applyAction(ActionType.RAISE);
                    break;
                }
                if (hasStrongBoardHand()) {
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(2, 8);
                        applyAction(ActionType.RAISE);
                    } else if (isPotRatioAtLeast(4)) {
                        applyAction(ActionType.CALL);
                    } else {
                        chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(2, 12);
                        applyAction(ActionType.RAISE);
                    }
                } else if (isPotRatioAtLeast(3)) {
                    applyAction(ActionType.CALL);
                } else {
                    chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(3, 8);
                    applyAction(ActionType.RAISE);
                }
                break;
            case 7:
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    chips.pot = RandomUtil.nextIntInRange(5, 30) * table.betState.minBet;
                    applyAction(ActionType.RAISE);
                    break;
                }
                if (hasStrongBoardHand()) {
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(3, 10);
                        applyAction(ActionType.RAISE);
                    } else if (isPotRatioAtLeast(5)) {
                        applyAction(ActionType.CALL);
                    } else {
                        chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(3, 20);
                        applyAction(ActionType.RAISE);
                    }
                } else if (isPotRatioAtLeast(5)) {
                    applyAction(ActionType.CALL);
                } else {
                    chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(5, 15);
                    applyAction(ActionType.RAISE);
                }
                break;
            // Any other card count makes no move here.
            default:
                break;
        }
    }

    /**
     * Runs the parent reset first, then redraws bluffing, so each hand independently picks between
     * user-aware play and plain parent play.
     */
    @Override
    public void resetForNewHand() {
        super.resetForNewHand();
        bluffing = RandomUtil.nextRandomFloat() <= bluffThreshold;
    }

    /**
     * Takes the user-aware path only while the user seat is playing, has not folded and this hand
     * is not bluffing. Any other state plays the parent's aggressive line.
     */
    @Override
    public void playAggressive() {


        TablePlayer user = table.getUserSeat();

        if (table.isSeatPlaying(user) && user.lastAction != ActionType.FOLD && !bluffing) {
            ArrayList cards = new ArrayList<>();
            cards.addAll(table.getUserSeat().holeCards);
            cards.addAll(table.communityCards);
            // Evaluation must run before the checks below, because hasStrongBoardHand and
            // playUserFold read handEvaluator ranks that would otherwise be left over from an
            // earlier turn.
            this.handEvaluator.evaluate(cards);


            // If this seat's own hand improved since its last rank, or is at least two pair, it
            // reacts to the user's strength. Otherwise it takes the playUserFold line, which can
            // still raise or call.
            if (isOtherStrongerOnTie()) {
                updateDomRank();
            } else {
                playUserFold();
            }

        } else {
            super.playAggressive();
        }


    }

    /**
     * Uses the same entry condition and evaluation as playAggressive, but here it only re-raises
     * when the dealer seat was the last raiser. For example, curRaiseChip 40 times a factor of 2
     * gives a pot of 80. In every other case the parent's safe play decides.
     */
    @Override
    public void playSafe() {

        TablePlayer user = table.getUserSeat();

        if (table.isSeatPlaying(user) && user.lastAction != ActionType.FOLD && !bluffing) {

            ArrayList cards = new ArrayList<>();
            cards.addAll(table.getUserSeat().holeCards);
            cards.addAll(table.communityCards);
            this.handEvaluator.evaluate(cards);

            // A card count outside 2, 5, 6 and 7 matches no case, so no action is applied.
            switch (handCards.size()) {
                case 2:
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        int f = RandomUtil.nextIntInRange(1, 2);
                        chips.pot = table.betState.curRaiseChip * f;
                        applyAction(ActionType.RAISE);
                    } else {
                        super.playSafe();
                    }
                    break;
                case 5:
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        int f = RandomUtil.nextIntInRange(1, 3);
                        chips.pot = table.betState.curRaiseChip * f;
                        applyAction(ActionType.RAISE);
                    } else {
                        super.playSafe();
                    }
                    break;
                case 6:
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        int f = RandomUtil.nextIntInRange(1, 3);
                        chips.pot = table.betState.curRaiseChip * f;
                        applyAction(ActionType.RAISE);
                    } else {
                        super.playSafe();
                    }
                    break;
                case 7:
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        int f = RandomUtil.nextIntInRange(1, 3);
                        chips.pot = table.betState.curRaiseChip * f;
                        applyAction(ActionType.RAISE);
                    } else {
                        super.playSafe();
                    }
                    break;
            }
        } else {
            super.playSafe();
        }
    }

    /**
     * True when this seat's own handRanker rank rose above its previous rank or reached two pair
     * or better. It does not look at the user's cards.
     */
    private boolean isOtherStrongerOnTie() {
        HandRank myRank = handRanker.rank;
        HandRank myLastRank = handRanker.previousRank;

        return (myRank.strength > myLastRank.strength) || myRank.strength >= HandRank.TwoPairs.strength;
    }


    /**
     * Applies the same test as isOtherStrongerOnTie, but to the user seat's ranks from
     * handEvaluator, so its answer depends on the evaluate call that precedes it.
     */
    private boolean hasStrongBoardHand() {

        HandRank myRank = handEvaluator.rank;
        HandRank myLastRank = handEvaluator.previousRank;

        return (myRank.strength > myLastRank.strength) || myRank.strength >= HandRank.TwoPairs.strength;
    }

    /**
     * Plays against the user when this seat's own hand did not improve. hasPair reads this seat's
     * rank, while hasPair_ and hasStrong_ read the user's. A pair for this seat, or a hit from
     * playOther after the flop, leads to a raise; only the branches without either can fold.
     */
    protected void playUserFold() {
        boolean hasPair = handRanker.rank.strength >= HandRank.OnePair.strength;
        boolean hasPair_ = handEvaluator.rank.strength >= HandRank.OnePair.strength;
        boolean hasStrong_ = handEvaluator.rank.strength >= HandRank.TwoPairs.strength;

        // ta is this seat's startTime from seatInfos. Every fold test requires it to be below a
        // multiple of minBet, so a value at or above that bound keeps the seat in.
        long ta = table.seatInfos.get(seatIndex).startTime;

        switch (handCards.size()) {
            case 2:
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 20);
                    applyAction(ActionType.RAISE);
                    return;
                }

                if (hasPair) {
                    if (table.betState.curRaiseChip > 0) {
                        chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 2);
                    } else {
                        chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 2);
                    }
                    applyAction(ActionType.RAISE);
                } else {
                    // A pre-flop fold needs all three conditions: a pot ratio of at least 5, a
                    // draw of 1 from nextIntInRange(1, 7), and ta below 5 * minBet. Failing any
                    // one of them makes the seat call.
                    boolean foldFlag = isPotRatioAtLeast(5) && RandomUtil.nextIntInRange(1, 7) == 1 && ta < 5 * table.betState.minBet;
                    if (foldFlag) {
                        applyAction(ActionType.FOLD);
                    } else {
                        applyAction(ActionType.CALL);
                    }
                }
                break;
            case 5:
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(2, 30);
                    applyAction(ActionType.RAISE);
                    return;
                }
                if (!hasPair && !playOther()) {
                    boolean foldFlag = isPotRatioAtLeast(5) && RandomUtil.nextIntInRange(1, 6) == 1 && ta < 5 * table.betState.minBet;
                    if (foldFlag) {
                        applyAction(ActionType.FOLD);
                    } else {
                        applyAction(ActionType.CALL);
                    }
                } else {
                    // When the user holds at least a pair, the raise is scaled by c, which grows
                    // above 1 only if the user has two pair or better. For example, curRaiseChip
                    // 20 with a factor of 2 and c of 3 gives a pot of 120.
                    if (hasPair_) {

                        int c = 1;
                        if (hasStrong_) {
                            c = RandomUtil.nextIntInRange(1, 3);
                        }

                        if (table.betState.curRaiseChip > 0) {
                            chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 2) * c;
                        } else {
                            chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 5) * c;
                        }
                        applyAction(ActionType.RAISE);
                    } else {
                        if (table.betState.curRaiseChip > 0) {
                            chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 2);
                        } else {
                            chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 5);
                        }
                        applyAction(ActionType.RAISE);
                    }
                }
                break;
            case 6:
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(5, 30);
                    applyAction(ActionType.RAISE);
                    return;
                }
                if (!hasPair && !playOther()) {
                    boolean foldFlag = isPotRatioAtLeast(5) && RandomUtil.nextIntInRange(1, 5) == 1 && ta < 5 * table.betState.minBet;
                    if (foldFlag) {
                        applyAction(ActionType.FOLD);
                    } else {
                        applyAction(ActionType.CALL);
                    }
                } else {

                    if (hasPair_) {

                        int c = 1;
                        if (hasStrong_) {
                            c = RandomUtil.nextIntInRange(2, 5);
                        }

                        if (table.betState.curRaiseChip > 0) {
                            chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 5) * c;
                        } else {
                            chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 10) * c;
                        }
                        applyAction(ActionType.RAISE);
                    } else {
                        if (table.betState.curRaiseChip > 0) {
                            chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 5);
                        } else {
                            chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(1, 10);
                        }
                        applyAction(ActionType.RAISE);
                    }
                }
                break;
            case 7:

                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(5, 30);
                    applyAction(ActionType.RAISE);
                    return;
                }
                if (!hasPair && !playOther()) {
                    // On the river the fold test drops the random draw and needs a pot ratio of 10
                    // and ta under 8 * minBet.
                    boolean foldFlag = isPotRatioAtLeast(10) && ta < 8 * table.betState.minBet;
                    if (foldFlag) {
                        applyAction(ActionType.FOLD);
                    } else {
                        // When not folding, a draw of 1 from nextIntInRange(1, 3) turns the call
                        // into a large raise of minBet times nextIntInRange(8, 50) and returns.
                        if (RandomUtil.nextIntInRange(1, 3) == 1) {
                            chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(8, 50);
                            applyAction(ActionType.RAISE);
                            return;
                        }
                        applyAction(ActionType.CALL);
                    }
                } else {
                    if (hasPair_) {

                        int c = 1;
                        if (hasStrong_) {
                            c = RandomUtil.nextIntInRange(3, 15);
                        }

                        if (table.betState.curRaiseChip > 0) {
                            chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(3, 8) * c;
                        } else {
                            chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(3, 12) * c;
                        }
                        applyAction(ActionType.RAISE);
                    } else {
                        if (table.betState.curRaiseChip > 0) {
                            chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(3, 8);
                        } else {
                            chips.pot = table.betState.minBet * RandomUtil.nextIntInRange(3, 12);
                        }
                        applyAction(ActionType.RAISE);
                    }
                }
                break;
        }
    }

    /**
     * Not consulted pre-flop. On later streets, a four-of-a-kind or straight-draw result from
     * handRanker on handCards sends playUserFold into its raising branch just as a pair would.
     */
    protected boolean playOther() {
        return handRanker.hasFourOfAKind(handCards) || handRanker.hasStraightDraw(handCards);
    }
}
