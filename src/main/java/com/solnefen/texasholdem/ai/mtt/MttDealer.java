/*
 * Runs a simulated tournament table: it seats the user's TablePlayer among AI seats, loops hands
 * through START, PLAYING and OVER, and refills seats that went OUT. Two scene timers set in the
 * constructor raise GameConfig.buyInPrice and lower GameConfig.remainingPlayers over time, and
 * upBlind raises GameConfig.minBlind. Because these static values are shared with the seats,
 * remainingPlayers changes which AI types createSeatPlayer builds and how large replacement stacks
 * are, and buyInPrice changes what a LooseAIPlayer rebuy costs. Every seat placement maps its
 * index to a view with the same rotation around dealerSeat.
 */
package com.solnefen.texasholdem.ai.mtt;

import android.util.SparseArray;

import com.solnefen.texasholdem.common.Constants;
import com.solnefen.texasholdem.common.Logger;
import com.solnefen.texasholdem.game.GameState;
import com.solnefen.texasholdem.game.HandStage;
import com.solnefen.texasholdem.game.HistoryEntry;
import com.solnefen.texasholdem.ai.TournamentTable;
import com.solnefen.texasholdem.game.config.BlindTable;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.game.eval.Deck;
import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.util.RandomUtil;
import com.solnefen.texasholdem.scene.GameScene;
import com.wiyun.engine.utils.TargetSelector;

public class MttDealer extends TournamentTable {
    /**
     * Position in the prizeTiers row for the current level; onUpEntryCoin advances it and holds it
     * at the row's last entry.
     */
    int coinIndex = 0;
    public TargetSelector entryCoinSelector = new TargetSelector(this, "onUpEntryCoin(float)", new Object[]{0.0f});
    public TargetSelector remindSelector;

    public MttDealer(GameScene scene) {
        super(scene);
        // Both callbacks repeat at the intervals passed to scene.schedule, 300 and 79, until
        // onDestroy unschedules them.
        scene.schedule(entryCoinSelector, 300.0f);
        remindSelector = new TargetSelector(this, "updateRemind(float)", new Object[]{0.0f});
        scene.schedule(remindSelector, 79.0f);
    }

    /**
     * Computes the stack for a replacement AI. When a user seat exists, half the time it scales
     * with the user's reserved chips. Otherwise it grows as remainingPlayers falls. The result is always
     * the draw times 10; for example, 1200 gives 12000.
     */
    private long showAllHoleCards() {
        // A funds tier below that sets only one bound keeps the other from these defaults; for
        // example funds 10000 give 400 to 50000, so credit is 4000 to 500000.
        long maxAward = 50000;
        long minAward = 100000;
        long credit;
        if (RandomUtil.nextBoolean() && getUserSeat() != null) {
            long funds = getUserSeat().chips.bets;
            if (funds < 5000) {
                minAward = 100;
                maxAward = 1000;
            } else if (funds < 15000) {
                minAward = 400;
            } else if (funds < 50000) {
                // For example funds 20000 draw from 800 to 18000, so credit is 8000 to 180000.
                minAward = 800;
                maxAward = 18000;
            } else if (funds < 100000) {
                minAward = 2000;
                maxAward = 30000;
            } else if (funds < 200000) {
                minAward = 3000;
            } else if (funds < 500000) {
                minAward = 20000;
                maxAward = 130000;
            } else if (funds < 1000000) {
                minAward = 50000;
                maxAward = 500000;
            } else if (funds < 5000000) {
                maxAward = 1500000;
            } else {
                maxAward = 1200000;
            }
            credit = RandomUtil.nextLongInRange(minAward, maxAward) * 10;
        } else {
            // For example 600 remaining players draw from 1500 to 15000, so credit is 15000 to
            // 150000.
            if (GameConfig.remainingPlayers > 700) {
                credit = RandomUtil.nextIntInRange(500, 5000) * 10;
            } else if (GameConfig.remainingPlayers > 500) {
                credit = RandomUtil.nextIntInRange(1500, 15000) * 10;
            } else if (GameConfig.remainingPlayers > 400) {
                credit = RandomUtil.nextIntInRange(2000, 20000) * 10;
            } else if (GameConfig.remainingPlayers > 300) {
                credit = RandomUtil.nextIntInRange(5000, 40000) * 10;
            } else if (GameConfig.remainingPlayers > 200) {
                credit = RandomUtil.nextIntInRange(8000, 60000) * 10;
            } else if (GameConfig.remainingPlayers > 100) {
                credit = RandomUtil.nextIntInRange(10000, 80000) * 10;
            } else if (GameConfig.remainingPlayers > 50) {
                credit = RandomUtil.nextIntInRange(20000, 100000) * 10;
            } else {
                credit = RandomUtil.nextIntInRange(50000, 700000) * 10;
            }
        }

        return credit;
    }

    @Override
    protected void initSeats() {
        seats = new SparseArray<>();
        int index = GameConfig.defaultPlayers;
        // With fewer initial players than the default, dealerSeat takes the index equal to
        // initialPlayers and one extra index is filled; otherwise dealerSeat is drawn from 0 to
        // initialPlayers - 1.
        if (GameConfig.initialPlayers < GameConfig.defaultPlayers) {
            dealerSeat = GameConfig.initialPlayers;
            index++;
        } else {
            dealerSeat = RandomUtil.nextIntInRange(0, GameConfig.initialPlayers - 1);
        }
        // The TablePlayer goes at dealerSeat, and every other index below index gets an AI from
        // createSeatPlayer.
        seats.put(dealerSeat, new TablePlayer(this));
        for (int i = 0; i < index; i++) {
            if (i != dealerSeat) {
                seats.put(i, createSeatPlayer());
            }
        }
        for (int i = 0; i < GameConfig.defaultPlayers; i++) {
            SeatPlayer seatPlayer = seats.get(i);
            if (seatPlayer != null) {
                seatPlayer.seatState = SeatState.SIT;
                // The rotation puts dealerSeat at view 0; with maxPlayers 9, dealerSeat 3 and i 5
                // it gives (9 - 3 + 5) % 9 = 2.
                seatPlayer.seatId = (GameConfig.maxPlayers - dealerSeat + i) %
                        GameConfig.maxPlayers;
                seatPlayer.bindView(scene.seats[seatPlayer.seatId], i);
                // initChips sets the bankroll before reserveChips sets the table stack.
                seatPlayer.initChips();
                // Every starting seat reserves GameConfig.tournamentStack chips.
                seatPlayer.reserveChips(GameConfig.tournamentStack);
            }
        }
        seatInfos = new SparseArray<>();
        // initialPlayers equals defaultPlayers after seating, which the START check below reads.
        GameConfig.initialPlayers = GameConfig.defaultPlayers;
        seatInfos = new SparseArray<>();
        GameConfig.initialPlayers = GameConfig.defaultPlayers;
    }

    @Override
    public void updateGameState(GameState gameStage) {
        Logger.log(TAG, "MTTDealer " + gameStage.toString());
        switch (gameStage) {
            case START: {
                scene.hud.setVisible(false);
                animations.resetTimers(false);
                collectChips();
                Deck.getInstance().resetDeck();
                Deck.getInstance().shuffle();
                scene.resetRound();
                seatInfos.clear();
                SeatPlayer seatPlayer;
                int index = 0;
                // Only SIT or PLAYING seats join the hand and are counted in index; every index
                // gets a fresh HistoryEntry even when its seat is empty.
                for (int i = 0; i < GameConfig.defaultPlayers; i++) {
                    seatPlayer = seats.get(i);
                    if (seatPlayer != null && (seatPlayer.seatState == SeatState.SIT || seatPlayer.seatState ==
                            SeatState.PLAYING)) {
                        seatPlayer.seatState = SeatState.PLAYING;
                        seatPlayer.seatView.setHighlight(false);
                        index++;
                    }
                    HistoryEntry history = new HistoryEntry();
                    history.index = i;
                    seatInfos.put(i, history);
                }
                animations.revealTimer.start(RandomUtil.nextFloatInRange(0.3f, 1.0f));
                // With a short table and initialPlayers below defaultPlayers the hand waits: the
                // HUD shows and startTimer runs instead of dealing.
                if (index < GameConfig.defaultPlayers && GameConfig.initialPlayers < GameConfig.defaultPlayers) {
                    scene.hud.setVisible(true);
                    animations.startTimer.start(0.5f);
                } else {
                    // A blind raised by upBlind takes effect here, since minBet is copied from
                    // GameConfig.minBlind at each deal.
                    betState.reset(true);
                    betState.minBet = GameConfig.minBlind;
                    scene.tableLayer.updateBlindLabel(betState.minBet, false, true);
                    actionState.curActionIndex = -1;
                    actionState.foldedCount = 0;
                    actionState.actedCount = 0;
                    actionState.roundCount++;
                    actionState.playerCount = index;
                    for (int i = 0; i < GameConfig.defaultPlayers; i++) {
                        seatPlayer = seats.get(i);
                        if (seatPlayer != null && seatPlayer.seatState == SeatState.PLAYING) {
                            // Each playing seat posts betTenth and its chips are animated to the
                            // pot; showPubPot follows after 0.5.
                            seatPlayer.betTenth();
                            scene.potLayer.dealChipToPot(i);
                        }
                    }
                    scene.scheduleOnce(new TargetSelector(this, "showPubPot(float,boolean)",
                                    new Object[]{0, false}), 0.5f);
                    this.playState = HandStage.Markers;
                    // playState is set before the PLAYING call, which TournamentTable handles.
                    this.updateGameState(GameState.PLAYING);
                }
                break;
            }
            case PLAYING:
                super.updateGameState(gameStage);
                break;
            case OVER:
                animations.resetTimers(false);
                for (int i = 0; i < GameConfig.defaultPlayers; i++) {
                    SeatPlayer seatPlayer = seats.get(i);
                    // && binds tighter than ||, so the dealerSeat exclusion applies only to LOOK
                    // seats; SIT and PLAYING seats at any index are reset.
                    if (seatPlayer != null && (seatPlayer.seatState ==
                            SeatState.SIT || seatPlayer.seatState == SeatState.PLAYING ||
                            seatPlayer.seatState ==
                                    SeatState.LOOK && i != dealerSeat)) {
                        // For a LooseAIPlayer this is where a broke seat rebuys or goes OUT.
                        seatPlayer.resetForNewHand();
                    }
                }
                scene.resetRound();
                // OVER leads straight into START, so each finished hand starts the next one.
                this.updateGameState(GameState.START);
                break;
        }
    }

    @Override
    protected SeatPlayer createSeatPlayer() {
        SeatPlayer seatPlayer;
        // The AI mix depends on remainingPlayers. Below 30 every seat is a LooseAIPlayer, and more types
        // appear at higher values.
        if (GameConfig.remainingPlayers < 30) {
            seatPlayer = new LooseAIPlayer(this);
        } else if (GameConfig.remainingPlayers < 50) {
            seatPlayer = RandomUtil.nextBoolean() ? new LooseAIPlayer(this)
                    : new SitOutTimerChecked(this);
        } else if (GameConfig.remainingPlayers < 70) {
            switch (RandomUtil.nextIntInRange(1, 3)) {
                case 1:
                    seatPlayer = new LooseAIPlayer(this);
                    break;
                case 2:
                    seatPlayer = new SitOutTimerChecked(this);
                    break;
                default:
                    seatPlayer = new SitOutTimerSimple(this);
            }
        } else {
            // index starts at 5 plus a draw of 0 to 3, and a bigger user stack lowers it; a draw
            // of 1 in the range 1 to index makes a LooseAIPlayer. For example a user stack above
            // 1000000 sets index 1, so the range is 1 to 1 and the seat is a LooseAIPlayer.
            int index = RandomUtil.nextIntInRange(0, 3) + 5;
            TablePlayer player = getUserSeat();
            if (player.chips.bets > 1000000) {
                index = 1;
            } else if (player.chips.bets > 500000) {
                index = 2;
            } else if (player.chips.bets > 100000) {
                index = 3;
            } else if (player.chips.bets > 50000) {
                index = 4;
            }
            int ctrl = RandomUtil.nextIntInRange(1, index) == 1 ? 401
                    : RandomUtil.nextIntInRange(401, 405);
            switch (ctrl) {
                case 401:
                    seatPlayer = new LooseAIPlayer(this);
                    break;
                case 402:
                    seatPlayer = new SitOutTimer(this);
                    break;
                case 403:
                    seatPlayer = new SitOutTimerAlt(this);
                    break;
                case 404:
                    seatPlayer = new SitOutTimerChecked(this);
                    break;
                default:
                    seatPlayer = new SitOutTimerSimple(this);
            }
        }
        return seatPlayer;
    }

    @Override
    public void collectLeftChips() {
        // Both branches return the hole cards of OUT seats to the deck. From remainingPlayers 7 up the
        // collect animation runs; below 7 the seat view is hidden.
        if (GameConfig.remainingPlayers >= 7) {
            for (int i = 0; i < GameConfig.defaultPlayers; i++) {
                SeatPlayer seat = seats.get(i);
                if (seat != null && seat.seatState == SeatState.OUT) {
                    seat.cancelTimers();
                    Deck.getInstance().cards.addAll(seat.holeCards);
                    seat.holeCards.clear();
                    // showdownTimer is started once per OUT seat, each time with its own random
                    // delay.
                    animations.showdownTimer.start(RandomUtil.nextFloatInRange(0.3f, 1.5f));
                }
            }
        } else {
            for (int i = 0; i < GameConfig.defaultPlayers; i++) {
                SeatPlayer seat = seats.get(i);
                if (seat != null && seat.seatState == SeatState.OUT) {
                    seat.cancelTimers();
                    Deck.getInstance().cards.addAll(seat.holeCards);
                    seat.holeCards.clear();
                    seat.seatView.setVisible(false);
                }
            }
        }
    }

    @Override
    public void replaceLeftSeats() {
        // Replacement happens only at remainingPlayers 7 or above. The new AI takes its stack from
        // showAllHoleCards and sits idle until the next START.
        if (GameConfig.remainingPlayers >= 7) {
            for (int i = 0; i < GameConfig.defaultPlayers; i++) {
                SeatPlayer seat = seats.get(i);
                if (seat != null && seat.seatState == SeatState.OUT) {
                    Logger.log(TAG, "remedyAI " + i);
                    // The new AI keeps index i, so it gets the same view mapping as the seat it
                    // replaces.
                    seats.remove(i);
                    SeatPlayer repAI = createSeatPlayer();
                    seats.put(i, repAI);
                    repAI.seatId = (GameConfig.maxPlayers - dealerSeat + i) %
                            GameConfig.maxPlayers;
                    repAI.bindView(scene.seats[repAI.seatId], i);
                    repAI.seatView.setHighlight(true);
                    repAI.initChips();
                    // initChips runs first, so reserveChips sets the stack on top of a fresh
                    // bankroll.
                    repAI.reserveChips(showAllHoleCards());
                    // SIT lets the next START promote the seat to PLAYING.
                    repAI.seatState = SeatState.SIT;
                }
            }
        }
    }

    @Override
    public void maybeAddAI() {
        // Fills between 1 and the number of free indices, lowest index first. Each new AI gets
        // maxBuyIn.
        if (seats.size() < GameConfig.defaultPlayers) {
            int index = 0;
            // seats.size counts OUT seats too; for example defaultPlayers 9 and 6 entries allow 1
            // to 3 new seats.
            int neededPlayers = RandomUtil.nextIntInRange(1,
                    GameConfig.defaultPlayers - seats.size());
            for (int i = 0; i < GameConfig.defaultPlayers; i++) {
                SeatPlayer seat = seats.get(i);
                if (seat == null) {
                    Logger.log(TAG, "makeNewAI " + i);
                    SeatPlayer repAI = createSeatPlayer();
                    seats.put(i, repAI);
                    repAI.seatId = (GameConfig.maxPlayers - dealerSeat + i) %
                            GameConfig.maxPlayers;
                    repAI.bindView(scene.seats[repAI.seatId], i);
                    repAI.seatView.setHighlight(true);
                    repAI.initChips();
                    repAI.reserveChips(GameConfig.maxBuyIn);
                    repAI.seatState = SeatState.SIT;
                    // Stops after neededPlayers seats, so any other free indices stay empty.
                    if (++index >= neededPlayers) {
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both timers are cancelled before super.onDestroy, so their callbacks end with the table.
        scene.unschedule(entryCoinSelector);
        scene.unschedule(remindSelector);
        super.onDestroy();
    }

    public Constants onUpEntryCoin(float dt) {
        // The increment comes first, so the first call moves from entry 0 to entry 1.
        coinIndex++;
        // coinIndex clamps at the last tier, so buyInPrice stops rising.
        if (coinIndex >= BlindTable.prizeTiers[GameConfig.mttLevelIndex].length)
            coinIndex = BlindTable.prizeTiers[GameConfig.mttLevelIndex].length - 1;
        GameConfig.buyInPrice = BlindTable.prizeTiers[GameConfig.mttLevelIndex][coinIndex];
        return null;
    }

    @Override
    public Constants upBlind(float dt) {
        // Stops at the last entry of prizeAmounts; the tip shows half of minBlind as the small
        // blind, so 200 shows 100/200.
        if (blindLevel < BlindTable.prizeAmounts.length -1) {
            blindLevel++;
            GameConfig.minBlind = BlindTable.prizeAmounts[blindLevel];
            scene.showTip("Upgrade blind to " + GameConfig.minBlind / 2 + "/" + GameConfig.minBlind);
        }
        return null;
    }

    public Constants updateRemind(float dt) {
        // Below 14 it only shows the count. Otherwise it first lowers remainingPlayers by a random step
        // that shrinks as remainingPlayers falls. remainingPlayers also drives createSeatPlayer and
        // showAllHoleCards.
        if (GameConfig.remainingPlayers < 14) {
            scene.showTip("Current remaining " + GameConfig.remainingPlayers + " players");
        } else {
            if (GameConfig.remainingPlayers > 500) {
                // For example 600 remaining drops by 30 to 100; from 14 a step of 3 leaves 11,
                // after which each call only shows the tip.
                GameConfig.remainingPlayers -= RandomUtil.nextIntInRange(30, 100);
            } else if (GameConfig.remainingPlayers > 300) {
                GameConfig.remainingPlayers -= RandomUtil.nextIntInRange(6, 20);
            } else if (GameConfig.remainingPlayers > 200) {
                GameConfig.remainingPlayers -= RandomUtil.nextIntInRange(3, 10);
            } else if (GameConfig.remainingPlayers > 100) {
                GameConfig.remainingPlayers -= RandomUtil.nextIntInRange(3, 10);
            } else if (GameConfig.remainingPlayers > 50) {
                GameConfig.remainingPlayers -= RandomUtil.nextIntInRange(1, 6);
            } else if (GameConfig.remainingPlayers > 20) {
                GameConfig.remainingPlayers -= RandomUtil.nextIntInRange(0, 3);
            } else {
                GameConfig.remainingPlayers -= RandomUtil.nextIntInRange(0, 3);
            }
            scene.showTip("Current remaining " + GameConfig.remainingPlayers + " players");
        }
        return null;
    }

}
