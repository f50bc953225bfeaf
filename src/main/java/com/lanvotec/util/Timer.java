package com.lanvotec.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down a number of units on the main looper, one tick per interval, and tells its
 * listener when it starts, at each tick with the units left, and when it reaches zero.
 */
public class Timer {

    public interface TimerListener {
        void onTimerStart(Timer timer);

        void onTimerTick(Timer timer, int unitsLeft);

        void onTimerFinish(Timer timer);
    }

    private final int units;
    private final int intervalSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimerListener listener;
    private int left;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            left--;
            if (left > 0) {
                if (listener != null) {
                    listener.onTimerTick(Timer.this, left);
                }
                handler.postDelayed(this, intervalSeconds * 1000L);
            } else {
                running = false;
                if (listener != null) {
                    listener.onTimerFinish(Timer.this);
                }
            }
        }
    };

    /**
     * @param units           how many ticks to count down
     * @param intervalSeconds seconds between ticks
     */
    public Timer(int units, int intervalSeconds) {
        this.units = units;
        this.intervalSeconds = intervalSeconds;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        handler.removeCallbacks(tick);
        left = units;
        running = true;
        if (listener != null) {
            listener.onTimerStart(this);
        }
        handler.postDelayed(tick, intervalSeconds * 1000L);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
