package com.solnefen.texasholdem.ai.mtt;

import com.solnefen.texasholdem.ai.seat.SeatState;
import com.solnefen.texasholdem.ai.strategy.PokerTable;
import com.solnefen.texasholdem.ai.strategy.TexasStrategy;
import com.solnefen.texasholdem.game.config.GameConfig;
import com.solnefen.texasholdem.util.RandomUtil;

/**
 * Tournament seat on TexasStrategy. Leaving is decided in resetForNewHand rather than checkLeave.
 */
public class SitOutTimerAlt extends TexasStrategy {

    MttDealer table4;

    public SitOutTimerAlt(PokerTable table) {
        super(table);
        roundCounter = 0;
        // A table that is not an MttDealer makes construction throw ClassCastException.
        table4 = ((MttDealer) table);

    }

    @Override
    public void reserveChips(long amount) {
        chips.bets = amount;
        showChips(chips.bets);
    }

    @Override
    protected void checkLeave(boolean fast) {
    }


    @Override
    public void resetForNewHand() {
        // This overrides whatever state the parent reset left behind.
        super.resetForNewHand();
        seatState = SeatState.SIT;
        // A broke seat gets at most 5 rebuys, counted by roundCounter. Each rebuy needs a winning
        // roll, and it fails if the balance is below buyInPrice.
        if (chips.bets <= 0) {
            seatView.setHighlight(true);
            if (roundCounter < 5) {
                if (RandomUtil.nextIntInRange(1, 5) == 1) {
                    rebuyIfBroke();
                    if (chips.bets <= 0) {
                        seatState = SeatState.OUT;
                    } else {
                        roundCounter++;
                        seatState = SeatState.LOOK;
                    }
                } else {
                    seatState = SeatState.OUT;
                }
            } else {
                seatState = SeatState.OUT;
            }
        }

        if (seatState == SeatState.OUT) {
            // Only OUT seats hand their chips to the table. A rebought seat sits as LOOK.
            table.collectLeftChips();
        }


    }

    @Override
    protected void rebuyIfBroke() {
        if (chips.chips >= GameConfig.buyInPrice) {
            // The cost is buyInPrice, but the stack is a fixed 5000. For example, a balance of
            // 12000 with a buyInPrice of 2000 leaves 10000. A balance equal to buyInPrice
            // still rebuys, down to 0.
            chips.chips -= GameConfig.buyInPrice;
            chips.bets = 5000;
        } else {
            chips.bets = 0;
        }
        showChips(chips.bets);
    }

    @Override
    public void initChips() {
        // The roll picks a balance band. Higher bands allow much larger balances.
        switch (RandomUtil.nextIntInRange(1, 5)) {
            case 1:
                chips.chips = RandomUtil.nextLongInRange(100, 10000);
                break;
            case 2:
                chips.chips = RandomUtil.nextLongInRange(3000, 300000);
                break;
            case 3:
                chips.chips = RandomUtil.nextLongInRange(5000, 5000000);
                break;
            case 4:
                chips.chips = RandomUtil.nextLongInRange(7000, 70000000);
                break;
            case 5:
                chips.chips = RandomUtil.nextLongInRange(9000, 900000000);
                break;
        }
    }
}
