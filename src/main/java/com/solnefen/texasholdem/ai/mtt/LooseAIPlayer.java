/*
 * Drives one tournament AI seat that mixes random raise sizes with simple hand-strength rules.
 * Each new hand, resetForNewHand draws the loose or tight mode and the fold threshold blindLimit,
 * and decides whether a broke seat rebuys through rebuyIfBroke or leaves the table. The play
 * methods then read these fields together with the table's betState, the user seat and the hand
 * ranker, set chips.pot before applying a RAISE, and hand the remaining cases to BluffingStrategy.
 * A leaving seat calls back into the table so its cards are collected.
 */
package com.solnefen.texasholdem.ai.mtt;

import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.ai.strategy.BluffingStrategy;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.eval.Card;
import com.solnefen.texasholdem.game.eval.HandRank;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.util.RandomUtil;

import java.util.ArrayList;
import java.util.List;

public class LooseAIPlayer extends BluffingStrategy {
    /**
     * Fold threshold, in multiples of minBet, read by playOddsBased and set again on every
     * resetForNewHand.
     */
    int blindLimit;
    /**
     * tight and loose come from one draw in resetForNewHand, so at most one of them is true in a
     * hand.
     */
    boolean tight = false;
    boolean loose = false;
    MttDealer dealer;
    public LooseAIPlayer(PokerTable table) {
        super(table);
        // roundCounter counts successful rebuys and is only set to 0 here, so it limits rebuys
        // over the seat's whole life.
        roundCounter = 0;
        // The table must be an MttDealer; any other PokerTable makes this cast throw
        // ClassCastException.
        dealer = (MttDealer) table;
    }
    /**
     * Replaces the table stack in chips.bets with the given amount rather than adding to it, then
     * shows that amount on the seat.
     */
    @Override
    public void reserveChips(long chips) {
        this.chips.bets = chips;
        showChips(this.chips.bets);
    }

    /**
     * True only when the user seat is still in the hand and both the user and this seat rank three
     * of a kind or better.
     */
    private boolean updateDomRank() {
        return table.isSeatPlaying(table.getUserSeat()) && table.getUserSeat().handRanker.rank.strength >= HandRank.ThreeKind.strength &&
                this.handRanker.rank.strength >= HandRank.ThreeKind.strength;
    }
    /**
     * Does nothing for this seat type; whether it leaves is settled in resetForNewHand.
     */
    @Override
    protected void checkLeave(boolean found) {
    }
    @Override
    public void playAggressive() {
        // When both hands are three of a kind or better, a draw of 1 in the range 1 to 3 raises 20
        // to 100 times minBet; for example minBet 100 and a draw of 40 set chips.pot to 4000.
        if (updateDomRank() && RandomUtil.nextIntInRange(1, 3) == 1) {
            chips.pot = RandomUtil.nextIntInRange(20, 100)
                    * table.betState.minBet;
            applyAction(ActionType.RAISE);
        } else if (tight) {
            // A tight seat makes the same large raise only when handCards holds seven cards, and
            // calls otherwise.
            if (handCards.size() == 7) {
                chips.pot = RandomUtil.nextIntInRange(20, 100)
                        * table.betState.minBet;
                applyAction(ActionType.RAISE);
            } else {
                applyAction(ActionType.CALL);
            }
        } else if (loose) {
            // Two coin flips pick the raise size: the first gives 6 to 30 times minBet, the second
            // 1 to 5, and if both fail 1 to 10.
            if (RandomUtil.nextBoolean()) {
                chips.pot = RandomUtil.nextIntInRange(6, 30)
                        * table.betState.minBet;
            } else if (RandomUtil.nextBoolean()) {
                chips.pot = RandomUtil.nextIntInRange(1, 5)
                        * table.betState.minBet;
            } else {
                chips.pot = RandomUtil.nextIntInRange(1, 10)
                        * table.betState.minBet;
            }
            applyAction(ActionType.RAISE);
        } else if (RandomUtil.nextIntInRange(1, 4) == 1) {
            applyAction(ActionType.ALLIN);
        } else {
            super.playAggressive();
        }
    }
    @Override
    public void resetForNewHand() {
        super.resetForNewHand();
        // blindLimit starts at 5 and is divided by the user seat's history count, with a floor of
        // 2. Index 2 gives 2, and index 3 gives 1, which is raised to 2.
        blindLimit = 5;
        // One draw fixes the mode for the whole hand: 1 makes the seat loose, 2 tight, any other
        // value neither.
        int r = RandomUtil.nextIntInRange(1, 4);
        loose = r == 1;
        tight = r == 2;
        if (table.getUserSeat().history.count > 0) {
            blindLimit = blindLimit / table.getUserSeat().history.count;
            if (blindLimit < 2) {
                blindLimit = 2;
            }
        }
        // Every hand starts seated; only an empty stack in chips.bets changes this below.
        seatState = SeatState.SIT;
        if (chips.bets <= 0) {
            seatView.setHighlight(true);
            // A broke seat can rebuy at most five times because roundCounter never goes down; on
            // each try a draw of 1 in the range 1 to 4 makes it leave instead.
            if (roundCounter < 5) {
                if (RandomUtil.nextIntInRange(1, 4) == 1) {
                    seatState = SeatState.OUT;
                } else {
                    rebuyIfBroke();
                    // rebuyIfBroke leaves bets at 0 when chips cannot cover buyInPrice.
                    if (chips.bets <= 0) {
                        seatState = SeatState.OUT;
                    } else {
                        roundCounter++;
                        // START only promotes SIT and PLAYING seats, so a LOOK seat sits out the
                        // next hand and is reset again at the following OVER.
                        seatState = SeatState.LOOK;
                    }
                }
            } else {
                seatState = SeatState.OUT;
            }
        }
        // With MttDealer as the table, this returns the hole cards of OUT seats to the deck.
        if (seatState == SeatState.OUT) {
            table.collectLeftChips();
        }
    }

    @Override
    public void playOddsBased() {
        int quota = 5;
        // The startTime of seatInfos entry 0 plus the current raise is the fold test; with minBet
        // 100 and blindLimit 2 the seat folds once that sum passes 200. It also folds when the
        // user seat's chips.actions exceeds 2.
        long prvState = table.seatInfos.get(0).startTime;
        if (table.getUserSeat().chips.actions > 2 || prvState + table.betState.curRaiseChip > table.betState.minBet
                * blindLimit) {
            applyAction(ActionType.FOLD);
            return;
        }
        // sumVal is 1 to 3 times minBet and bounds this seat's own startTime in the raise branch
        // below.
        long sumVal = RandomUtil.nextIntInRange(1, 3) * table.betState.minBet;
        switch (handCards.size()) {
            case 7:
            case 6:
            case 5:
                // Hand strength sets quota, which isPotRatioBelow receives: straight or better
                // gives 5, two pairs 3, one pair 1, and anything weaker 0, which hands the turn to
                // playModerate.
                if (handRanker.rank.strength >= HandRank.OnePair.strength) {
                    if (handRanker.rank.strength >= HandRank.Straight.strength) {
                        quota = 5;
                    } else if (handRanker.rank.strength >= HandRank.TwoPairs.strength) {
                        quota = 3;
                    } else {
                        quota = 1;
                    }
                } else {
                    quota = 0;
                }
                if (quota == 0) {
                    playModerate();
                    break;
                }
                long chipBase = RandomUtil.nextIntInRange(1, 5) * table.betState.minBet;
                // Calls when the raise to match already tops the drawn chipBase and the ratio
                // check passes; otherwise a coin flip may raise by chipBase, and failing that it
                // calls a live raise or passes when curRaiseChip is 0.
                if (chipBase < table.betState.curRaiseChip && isPotRatioBelow(quota)) {
                    applyAction(ActionType.CALL);
                } else if (RandomUtil.nextBoolean() && table.seatInfos.get(seatIndex).startTime < sumVal) {
                    chips.pot = chipBase;
                    applyAction(ActionType.RAISE);
                } else if (table.betState.curRaiseChip != 0) {
                    applyAction(ActionType.CALL);
                } else {
                    applyAction(ActionType.PASS);
                }
                break;
            case 2:
                // With two cards a pair keeps quota 5; otherwise quota is 0 when the second card's
                // rank is below 10 and the first card's rank is not 14, and 3 in every other case.
                if (handRanker.rank != HandRank.OnePair) {
                    if (handCards.get(1).getRank() < 10 && handCards.get(0).getRank() != 14) {
                        quota = 0;
                    } else {
                        quota = 3;
                    }
                }
                if (quota == 0) {
                    playModerate();
                    break;
                }
                // Here chipBase is only 1 to 2 times minBet, and the seat raises by it unless the
                // call condition holds.
                chipBase = RandomUtil.nextIntInRange(1, 2) * table.betState.minBet;
                if (chipBase < table.betState.curRaiseChip && isPotRatioBelow(quota)) {
                    applyAction(ActionType.CALL);
                } else {
                    chips.pot = chipBase;
                    applyAction(ActionType.RAISE);
                }
                break;
            // Any other card count, such as 3 or 4, goes to onTurnTimeout instead of a decision.
            default:
                super.onTurnTimeout();
        }
    }
    @Override
    protected void rebuyIfBroke() {
        // A rebuy takes buyInPrice from chips and always sets the stack to 5000, whatever
        // buyInPrice is.
        if (chips.chips >= GameConfig.buyInPrice) {
            chips.chips -= GameConfig.buyInPrice;
            chips.bets = 5000;
        } else {
            chips.bets = 0;
        }
        showChips(chips.bets);
    }


    @Override
    public void playSafe() {
        // Reacts to the user only while the user has not folded and this seat is not bluffing;
        // otherwise BluffingStrategy plays.
        if (table.getUserSeat().lastAction != ActionType.FOLD && !bluffing) {
            // Evaluates the user's hole cards together with the board
            ArrayList<Card> allCards = new ArrayList<Card>();
            allCards.addAll(table.getUserSeat().holeCards);
            allCards.addAll(table.communityCards);
            handEvaluator.evaluate(allCards);
            switch (handCards.size()) {
                case 7:
                    // dealerSeat is the index where MttDealer.initSeats puts the TablePlayer, so
                    // this re-raises when that seat made the last raise, by 1 to 3 times
                    // curRaiseChip, or 1 to 2 times with two cards.
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 3);
                        applyAction(ActionType.RAISE);
                    } else {
                        super.playSafe();
                    }
                    break;
                case 6:
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 3);
                        applyAction(ActionType.RAISE);
                    } else {
                        super.playSafe();
                    }
                    break;
                case 5:
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 3);
                        applyAction(ActionType.RAISE);
                    } else {
                        super.playSafe();
                    }
                    break;
                case 2:
                    if (table.betState.lastRaiser == table.dealerSeat) {
                        chips.pot = table.betState.curRaiseChip * RandomUtil.nextIntInRange(1, 2);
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

    @Override
    public void initChips() {
        // Sets the bankroll chips.chips that rebuyIfBroke pays buyInPrice from; the table stack is
        // set separately by reserveChips. The draw runs from 3 to 5 and picks the bankroll range.
        switch (RandomUtil.nextIntInRange(3, 5)) {
            case 1:
                chips.chips = RandomUtil.nextLongInRange(100, 10000);
                break;
            case 2:
                chips.chips = RandomUtil.nextLongInRange(3000, 300000L);
                break;
            case 3:
                chips.chips = RandomUtil.nextLongInRange(5000, 5000000L);
                break;
            case 4:
                chips.chips = RandomUtil.nextLongInRange(7000, 70000000L);
                break;
            case 5:
                chips.chips = RandomUtil.nextLongInRange(9000, 900000000L);
                break;
        }
    }

}
