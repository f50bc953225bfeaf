/*
 * Counter with count, total and peak; reset clears count and total but leaves peak.
 */
package com.solnefen.texasholdem.ai.seat;

public class Tally {
    public int count;
    public long total;
    public long peak;

    Tally() {
        reset();
    }

    public void reset() {
        count = 0;
        total = 0;
    }
}
