package com.samsung.android.visionintelligence.provider.visionprovider.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once a delay has passed without the timer being rescheduled: each reschedule drops
 * the pending run and starts the delay again.
 */
public class ReschedulableTimer {
    private final Runnable task;
    private final long defaultDelayMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ReschedulableTimer(Runnable task, long delayMillis) {
        this.task = task;
        this.defaultDelayMillis = delayMillis;
    }

    public void reschedule(long delayMillis) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMillis >= 0 ? delayMillis : defaultDelayMillis);
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
