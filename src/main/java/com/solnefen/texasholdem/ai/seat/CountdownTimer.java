/*
 * Counts elapsed time toward a duration as the caller feeds frame deltas into update. start clears
 * elapsed and arms the timer, and stop disarms it. Reaching the duration disarms the timer before
 * the listener is called, so each start produces at most one onTimeout.
 */
package com.solnefen.texasholdem.ai.seat;

/**
 * Countdown timer
 */
public class CountdownTimer {

    private boolean running;

    private float duration;

    private float elapsed;

    TimeoutListener listener;

    public void stop() {
        this.running = false;
    }

    public void start(float duration) {
        this.running = true;
        this.elapsed = 0f;
        this.duration = duration;
    }

    public void setListener(TimeoutListener listener) {
        this.listener = listener;
    }

    /**
     * A listener must be set before the timer expires, because onTimeout is called with no null
     * check.
     */
    public void update(float delta) {
        if (running) {
            elapsed += delta;
            if (elapsed >= duration) {
                stop();
                listener.onTimeout();
            }
        }
    }


}
