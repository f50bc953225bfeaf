/*
 * Runs the seat of the player whose name and coins come from PlayerProfile: turn handling,
 * buy-ins, tournament placing and coin settlement at the end of a round. takeTurn does one of
 * three things: it skips the turn, applies a queued PreAction at once, or starts a CountdownTimer
 * of 12. onUpdate, scheduled on the seat view, advances that timer. When it expires,
 * PlayerActionCallback calls finishTurn, which passes or folds and then confirmAction moves play
 * on. In chips, bets is the table stack and chips is the coin balance. GameConfig.currentGameType
 * selects which buy-in, rebuy and ranking rules apply.
 */
package com.solnefen.texasholdem.ai.seat;

import com.solnefen.texasholdem.assets.SoundManager;
import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.ActionType;
import com.solnefen.texasholdem.game.GameType;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.cache.PlayerProfile;
import com.solnefen.texasholdem.game.config.BlindTable;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.config.SngTable;
import com.solnefen.texasholdem.util.NumberFormatter;
import com.solnefen.texasholdem.scene.SceneManager;
import com.solnefen.texasholdem.popup.PlayerSeat;
import com.wiyun.engine.utils.TargetSelector;

public class TablePlayer extends SeatPlayer {
    final String tag = TablePlayer.class.getSimpleName();
    /**
     * Holds -1 until assignRank or assignMttRank sets a finishing place. After that, both methods
     * return true without changing it.
     */
    public int mttRank;
    /**
     * Applied automatically at the next takeTurn. applyAction, collectBet and resetForNewHand
     * clear it back to none.
     */
    public PreAction preAction = PreAction.none;
    private CountdownTimer actionTimer;

    public TablePlayer(PokerTable table) {
        super(table);

        // The stack starts empty and initChips loads the coin balance. In CG and DJ, bindView then
        // buys in from that balance.
        chips.bets = 0;
        initChips();
        actionTimer = new CountdownTimer();
        actionTimer.setListener(new PlayerActionCallback(this));
        mttRank = -1;
        // roundCounter counts rebuys and is checked against the MTT limit of 5.
        roundCounter = 0;
    }

    @Override
    public void takeTurn() {
        Logger.log(tag, "turnAction");
        Logger.log(tag, "mPreAction "
                + preAction
                + " ,mPlayState "
                + table.playState
                + " ,mAIState "
                + seatState
                + ",mAction "
                + lastAction);

        // A seat that has left, folded or gone all-in is never asked to act, so endTurn passes the
        // turn on straight away.
        if (seatState == SeatState.LEFT) {
            endTurn();
        } else if (lastAction == ActionType.FOLD || lastAction == ActionType.ALLIN) {
            showStatus(lastAction.getLabel(), true);
            endTurn();
        } else {
            seatView.cardView.setVisible(true);

            SoundManager.playEffect("sound/on_turn.ogg");

            // Stops any countdown still running, so it cannot later fire finishTurn during a
            // queued or fresh turn.
            actionTimer.stop();
            // A queued pass or call is applied and confirmed at once, with no countdown. call_cur
            // and call_every both produce CALL here, and applyAction resets preAction.
            switch (preAction) {
                case pass: {
                    applyAction(ActionType.PASS);
                    confirmAction();
                }
                break;
                case call_cur:
                case call_every: {
                    applyAction(ActionType.CALL);
                    confirmAction();
                }
                break;
                default: {
                    if (seatView == null) {
                        throw new RuntimeException("mAILayer is null");
                    }
                    seatView.setBet(handRanker.rank.getLabel());

                    showStatus(ActionType.THINKING.getLabel(), true);
                    // Without a queued action the player gets a countdown of 12. If it runs out,
                    // finishTurn acts for them.
                    actionTimer.start(12);
                }
                break;
            }
        }
    }

    @Override
    public void reserveChips(long amount) {
        // CG and DJ use the base buy-in. In SNG and MTT the stack is set outright to the given
        // amount. Any other game type does nothing.
        switch (GameConfig.currentGameType) {
            case CG:
            case DJ: {
                super.reserveChips(amount);
            }
            break;
            case SNG:
            case MTT: {
                chips.bets = amount;
                showChips(chips.bets);
            }
            break;
        }
    }

    @Override
    public void applyAction(ActionType actionType) {
        super.applyAction(actionType);

        // Any action uses up the queued pre-action, and -1 clears the selection shown in the bet
        // panel.
        preAction = PreAction.none;
        table.scene.tableLayer.betPanel.onPreActionSelected(-1);
    }

    @Override
    public void bindView(PlayerSeat seat, int seatIndex) {
        // In CG and DJ the player buys in before the seat is shown, so the showChips call below
        // displays the new stack.
        if (GameConfig.currentGameType == GameType.CG || GameConfig.currentGameType == GameType.DJ) {
            rebuyIfBroke();
        }
        seatView = seat;
        seatView = (PlayerSeat) seatView;

        seatView.showAvatar(seatIndex == table.dealerSeat);
        this.seatIndex = seatIndex;

        playerName = PlayerProfile.getInstance().playerName;
        showStatus(playerName, false);
        showChips(chips.bets);

        seatView.setVisible(true);

        // Calls onUpdate every 0.02 through the view's scheduler, and that is what advances the
        // action countdown.
        turnTimer = new TargetSelector(this, "onUpdate(float)", new Object[]{0.02f});
        seatView.schedule(turnTimer, 0.02f);
    }

    @Override
    public void refreshHand() {
        // Rebuilds hole plus community cards and ranks them again, so the hand label follows new
        // board cards. A folded player keeps the fold status instead of their name.
        handCards.clear();
        handCards.addAll(holeCards);
        handCards.addAll(table.communityCards);
        handRanker.evaluate(handCards);
        if (lastAction == ActionType.FOLD) {
            seatView.setBet(handRanker.rank.getLabel());
            showStatus(ActionType.FOLD.getLabel(), true);
        } else {
            seatView.setBet(handRanker.rank.getLabel());
            showStatus(playerName, false);
        }
    }

    @Override
    protected void finishTurn() {
        Logger.log(tag, "player handleAction ");
        onTurnTimeout();
        confirmAction();
    }

    public void confirmAction() {
        actionTimer.stop();

        seatView.cardView.setVisible(false);

        seatView.setBet(handRanker.rank.getLabel());
        showStatus(lastAction.getLabel(), true);
        // A folded or all-in player is skipped by takeTurn for the rest of the hand, so the bet
        // panel is hidden.
        if (lastAction == ActionType.FOLD || lastAction == ActionType.ALLIN) {
            table.scene.tableLayer.betPanel.hidePanel();
        }

        // Shows the chosen action, then hands play to the next seat and re-applies the table's
        // current play state.
        waitingForInput = true;

        table.moveToNextPlayer();
        table.updatePlayState(table.playState);
    }

    public void resetPreAction() {
        // A queued pass is kept. Every other value is reset to none and cleared in the panel.
        if (preAction != PreAction.pass) {
            preAction = PreAction.none;
            table.scene.tableLayer.betPanel.onPreActionSelected(-1);
        }
    }

    @Override
    public void resetForNewHand() {
        lastAction = ActionType.NONE;
        chips.reset();
        waitingForInput = false;
        checkAllowed = false;
        hasActed = false;
        showStatus(playerName, false);
        actionTimer.stop();
        // history.count rises by one for each hand in which the stack falls below the value stored
        // at the previous reset, and returns to 0 otherwise. For example, peak 1000 and bets 800
        // adds one, then 800 becomes the new peak.
        if (history.peak > chips.bets) {
            history.count++;
        } else {
            history.count = 0;
        }
        history.peak = chips.bets;
        preAction = PreAction.none;
        // The seat returns to SIT first, and the checks below may then change it to LEFT, OUT or
        // LOOK.
        seatState = SeatState.SIT;

        switch (GameConfig.currentGameType) {
            case CG:
            case DJ: {
                rebuyIfBroke();
                // rebuyIfBroke sets LEFT when the coins cannot cover a valid buy-in. The seat is
                // then hidden and the scene popped.
                if (seatState == SeatState.LEFT) {
                    seatView.setVisible(false);
                    SceneManager.getInstance().popScene();
                } else {
                    seatView.setVisible(true);
                }
            }
            break;
            case SNG: {
                // In SNG a busted player is OUT for the rest of the game, with no rebuy.
                if (chips.bets <= 0) {
                    seatState = SeatState.OUT;
                    seatView.setHighlight(true);
                }
            }
            break;
            case MTT: {
                if (chips.bets <= 0) {
                    seatState = SeatState.LOOK;
                    seatView.setHighlight(true);
                    // MTT busts get a rank once buyInPrice is unaffordable or 5 rebuys are used.
                    // Otherwise a rebuy is offered.
                    if (chips.chips < GameConfig.buyInPrice || roundCounter >= 5) {
                        assignMttRank();
                    } else {
                        table.scene.showResult();
                    }
                }
            }
            break;
        }
    }

    /**
     * 决出名次，前两名获得奖项
     */
    public boolean assignRank() {
        // Counts the seats among the first defaultPlayers that still have a positive stack.
        if (mttRank == -1) {
            int count = 0;
            for (int i = 0; i < GameConfig.defaultPlayers; i++) {
                SeatPlayer player = (SeatPlayer) table.seats.get(i);
                if (player != null && player.chips.bets > 0) {
                    count++;
                }
            }

            // A busted player with one survivor left takes 2nd and the payout at index 1 of the
            // room's tier row. With more survivors the place is survivors + 1 and there is no
            // prize, so 3 left gives 4th.
            if (chips.bets <= 0) {
                if (count == 1) {
                    mttRank = 2;
                    table.scene.showMessage(mttRank, NumberFormatter.formatWithCommas(
                            SngTable.sngPayoutTiers[GameConfig.sngRoomIndex][mttRank - 1]));
                    chips.chips += SngTable.sngPayoutTiers[GameConfig.sngRoomIndex][mttRank - 1];
                } else {
                    mttRank = count + 1;
                    table.scene.showStatusLayer(mttRank);
                }
                // Any bust returns true once placed.
                return true;
            } else {
                // A player with chips is placed 1st, and given the first payout, only when they
                // are the sole seat holding chips. Otherwise the result is false.
                if (count == 1) {
                    mttRank = 1;
                    table.scene.showMessage(mttRank, NumberFormatter.formatWithCommas(
                            SngTable.sngPayoutTiers[GameConfig.sngRoomIndex][mttRank - 1]));
                    chips.chips += SngTable.sngPayoutTiers[GameConfig.sngRoomIndex][mttRank - 1];
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 决出多个mtt名次奖项
     */
    public boolean assignMttRank() {
        // Becomes false only when this player still has chips while others remain. A rank already
        // set also returns true.
        boolean assigned = true;
        Logger.log(tag, "mttRank " + mttRank);
        if (mttRank == -1) {
            // A player still holding chips is ranked only when remainingPlayers is 1. Otherwise the
            // result is false and no rank is given.
            if (chips.bets > 0) {
                if (GameConfig.remainingPlayers == 1) {
                    mttRank = 1;

                    // The prize is the schedule entry times 10000. It is shown and also added to
                    // the coin balance.
                    table.scene.showMessage(mttRank, NumberFormatter.formatWithCommas(BlindTable.blindSchedules[GameConfig.mttLevelIndex][mttRank - 1] * 10000));
                    chips.chips += BlindTable.blindSchedules[GameConfig.mttLevelIndex][mttRank - 1] * 10000;
                } else {
                    assigned = false;
                }
            } else {
                // A bust gets rank remainingPlayers + 1. For example, remainingPlayers 2 gives 3rd place and a
                // prize of blindSchedules[mttLevelIndex][2] * 10000, while the table has that column.
                // Past the table, the rank is shown without a prize.
                if (GameConfig.remainingPlayers < BlindTable.blindSchedules[GameConfig.mttLevelIndex].length) {
                    mttRank = GameConfig.remainingPlayers + 1;
                    table.scene.showMessage(mttRank, NumberFormatter.formatWithCommas(BlindTable.blindSchedules[GameConfig.mttLevelIndex][mttRank - 1] * 10000));
                    chips.chips += BlindTable.blindSchedules[GameConfig.mttLevelIndex][mttRank - 1] * 10000;
                } else {
                    mttRank = GameConfig.remainingPlayers + 1;
                    table.scene.showStatusLayer(mttRank);
                }
            }
        }
        return assigned;
    }

    @Override
    protected void rebuyIfBroke() {
        // Acts only on an empty stack. Game types other than CG and DJ skip the switch and reach
        // the shared lines below.
        if (chips.bets <= 0) {
            switch (GameConfig.currentGameType) {
                case CG: {
                    // The buy-in is the smaller of the coin balance and maxBuyIn.
                    if (chips.chips <= GameConfig.maxBuyIn) {
                        chips.bets = chips.chips;
                    } else {
                        chips.bets = GameConfig.maxBuyIn;
                    }

                    // A buy-in under 100 or under minBuyIn is refused: the stack is zeroed and the
                    // seat marked LEFT. For example, 5000 coins with maxBuyIn 2000 buys 2000 and
                    // leaves 3000.
                    if (chips.bets < 100 || chips.bets < GameConfig.minBuyIn) {
                        chips.bets = 0;
                        seatState = SeatState.LEFT;
                    } else {
                        table.scene.showTip("Auto purchase chips "
                                + NumberFormatter.formatWithCommas(chips.bets)
                                + ",remaining "
                                + NumberFormatter.formatWithCommas(chips.chips - chips.bets) + " coin");
                    }
                }
                break;
                case DJ: {
                    // The buy-in is the smaller of the coin balance and djBuyIn. It must reach
                    // at least a tenth of djBuyIn, so 20000 needs 2000.
                    if (chips.chips <= GameConfig.djBuyIn) {
                        chips.bets = chips.chips;
                    } else {
                        chips.bets = GameConfig.djBuyIn;
                    }

                    // A buy-in below either floor leaves the player with no stack and the seat
                    // LEFT.
                    if (chips.bets < 100 || chips.bets < (GameConfig.djBuyIn / 10)) {
                        chips.bets = 0;
                        seatState = SeatState.LEFT;
                    }
                }
                break;
            }
            // The stack is taken out of the coins. When a buy-in is refused, bets is 0 and the
            // balance stays as it was.
            chips.chips -= chips.bets;
            showChips(chips.bets);
        }
    }

    @Override
    public void collectBet() {
        super.collectBet();
        // Once bets are collected, any queued pre-action is dropped.
        preAction = PreAction.none;
    }

    @Override
    public void stopTimers() {
        // Stops this class's own countdown before the base timers.
        actionTimer.stop();
        super.stopTimers();
    }

    @Override
    protected void onTurnTimeout() {
        // If this player's bet this round already equals the current raise, a timeout checks with
        // PASS. Otherwise it folds and never calls.
        if (chips.pot == table.betState.curRaiseChip) {
            applyAction(ActionType.PASS);
        } else {
            applyAction(ActionType.FOLD);
        }
    }

    public void rebuy() {
        // Adds 5000 to the stack for buyInPrice coins. roundCounter counts rebuys against the
        // limit of 5.
        chips.bets += 5000L;
        chips.chips -= GameConfig.buyInPrice;
        // Saves the reduced coin balance to the profile.
        PlayerProfile.getInstance().updateCoinsAndTotals(chips.chips, -1, -1, -1, -1);
        // Takes the seat back from LOOK, where an MTT bust waits, to SIT.
        seatState = SeatState.SIT;
        roundCounter++;
        showChips(chips.bets);
    }

    @Override
    public void initChips() {
        chips.chips = PlayerProfile.getInstance().getCoin();
    }

    @Override
    public void onRoundEnd() {
        // In games other than SNG and MTT, the round's committed amount comes off the stack and
        // any rest goes back to coins. For example, stack 2000 with pot 500 adds 1500. Tournament
        // stacks never enter the coin balance.
        if (GameConfig.currentGameType != GameType.SNG && GameConfig.currentGameType != GameType.MTT) {
            if (chips.pot > 0) {
                chips.bets -= chips.pot;
            }
            if (chips.bets > 0) {
                chips.chips += chips.bets;
            }
        }

        // The balance is clamped at 0 before it is saved to the profile.
        if (chips.chips < 0) {
            chips.chips = 0;
        }
        PlayerProfile.getInstance().updateCoinsAndTotals(chips.chips, -1, -1, -1, -1);
    }

    @Override
    public Constants onUpdate(float dt) {
        // When the card view's tickTimer returns true, the countdown advances by 15, more than the
        // 12 takeTurn starts it with. Otherwise it advances by the frame time dt.
        if (seatView.cardView.tickTimer(dt)) {
            actionTimer.update(15);
        } else {
            actionTimer.update(dt);
        }
        return null;
    }
}
