/*
 * Holds chip, bet, raise, pot and action figures; reset clears only pot, raised and actions.
 */
package com.solnefen.texasholdem.ai.seat;

public class Totals {

    public long chips;

    public long bets;

    public long raised;

    public long pot;

    public int actions;

    public void reset() {
        this.pot = 0;
        this.raised = 0;
        this.actions = 0;
    }

}
