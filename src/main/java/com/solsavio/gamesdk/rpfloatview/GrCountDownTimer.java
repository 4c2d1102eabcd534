package com.solsavio.gamesdk.rpfloatview;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main looper that can be paused and started again from what is left.
 */
public abstract class GrCountDownTimer {

    private final long interval;
    private long millisLeft;
    private long stopAt;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            millisLeft = Math.max(0, stopAt - SystemClock.elapsedRealtime());
            if (millisLeft <= 0) {
                running = false;
                onTimerFinish();
                return;
            }
            // Rounded up to the interval, so a 60 s countdown starts at 60 s, not 59.99 s; the next
            // tick comes when what is left reaches the next whole interval.
            onTimerTick((millisLeft + interval - 1) / interval * interval);
            handler.postDelayed(this, millisLeft % interval == 0 ? interval : millisLeft % interval);
        }
    };

    public GrCountDownTimer(long millisInFuture, long interval) {
        this.millisLeft = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTimerTick(long millisLeft);

    public abstract void onTimerFinish();

    /** Starts, or goes on from what was left at pause. */
    public void start() {
        if (running || millisLeft <= 0) {
            return;
        }
        running = true;
        stopAt = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
    }

    /** Holds the countdown, keeping what is left. */
    public void pause() {
        if (running) {
            millisLeft = Math.max(0, stopAt - SystemClock.elapsedRealtime());
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    public void stop() {
        running = false;
        millisLeft = 0;
        handler.removeCallbacks(tick);
    }
}
