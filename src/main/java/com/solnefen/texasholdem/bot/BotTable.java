/*
 * A two-seat table: key 0 holds the human TablePlayer and key 1 holds a bot picked at random from
 * three types. When a hand is OVER every seat is reset, and play restarts only if neither the bot
 * nor the user has LEFT. replaceLeftSeats swaps in a fresh random bot at key 1 and restarts the
 * start timer.
 */
package com.solnefen.texasholdem.bot;

import android.util.SparseArray;

import com.solnefen.texasholdem.ai.seat.SeatPlayer;
import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.seat.TablePlayer;
import com.solnefen.texasholdem.ai.strategy.HoldemStrategy2;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.game.GameState;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.scene.GameScene;
import com.solnefen.texasholdem.util.RandomUtil;

public class BotTable extends PokerTable {
    public BotTable(GameScene scene) {
        super(scene);
    }

    /**
     * Codes 201 to 203 map to the three bot types; any other code yields a plain HoldemStrategy2.
     */
    protected SeatPlayer createSeat(int seatType) {
        HoldemStrategy2 seatPlayer;
        switch (seatType) {
            case 201:
                seatPlayer = new RaiseBot(this);
                break;
            case 202:
                seatPlayer = new LeaveBotAlt(this);
                break;
            case 203:
                seatPlayer = new LeaveBot(this);
                break;
            default:
                seatPlayer = new HoldemStrategy2(this);
                break;
        }
        return seatPlayer;
    }

    @Override
    protected void initSeats() {
        seats = new SparseArray<>();
        // Using seats.size() as the key gives keys 0 and then 1, so the user is always key 0 and
        // the bot key 1.
        seats.put(seats.size(), new TablePlayer(this));
        seats.put(seats.size(), createSeat(RandomUtil.nextIntInRange(201, 203)));

        for (int i = 0; i < seats.size(); i++) {
            SeatPlayer seat = seats.get(seats.keyAt(i));
            // The view is bound by loop position, which matches the key because keys run 0, 1.
            seat.bindView(scene.seats[i], i);
            seat.initChips();
            // initChips sets the reserve first, then the stack is fixed at djBuyIn.
            seat.reserveChips(GameConfig.djBuyIn);
        }
    }

    @Override
    public void updateGameState(GameState newState) {
        switch (newState) {
            case START:
            case PLAYING:
                super.updateGameState(newState);
                break;

            case OVER:
                animations.resetTimers(false);
                for (int i = 0; i < seats.size(); i++) {
                    SeatPlayer seat = seats.get(seats.keyAt(i));
                    // Each seat's reset may mark it LEFT, which the check below reads.
                    seat.resetForNewHand();
                }

                // Restarting recurses into START, which goes to the parent's handling.
                if (seats.get(1).seatState != SeatState.LEFT && getUserSeat().seatState != SeatState.LEFT) {
                    updateGameState(GameState.START);
                }

                break;
        }
    }

    @Override
    public void replaceLeftSeats() {
        // The old seat is removed before the new one takes key 1.
        seats.delete(1);
        seats.put(1, createSeat(RandomUtil.nextIntInRange(201, 203)));
        seats.get(1).initChips();
        // SIT is set here because this path skips resetForNewHand.
        seats.get(1).seatState = SeatState.SIT;
        seats.get(1).reserveChips(GameConfig.djBuyIn);
        animations.resetTimers(false);
        animations.startTimer.start(1.0f);
    }
}
