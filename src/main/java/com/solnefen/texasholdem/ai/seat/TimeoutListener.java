package com.solnefen.texasholdem.ai.seat;

/**
 * timercount down finished listener
 */
public interface TimeoutListener {

    /**
     * Called by CountdownTimer once per start(), after the timer has stopped.
     */
    public void onTimeout();
}
