/*
 * An RxJava Scheduler that runs work on the thread that owns the given Handler. Every worker and
 * every direct task is posted to that Handler.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import app.reactive.ScheduledRunnable;
import io.reactivex.Scheduler;
import io.reactivex.Scheduler.Worker;

public final class HandlerScheduler extends Scheduler {

    public final Handler handler;

    public HandlerScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final Worker createWorker() {
        return new HandlerWorker(this.handler);
    }

    @Override
    public final Disposable scheduleDirect(Runnable run, long timeout, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        } else {
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, run);
            // The ScheduledRunnable becomes the message callback and is also returned as the
            // Disposable. The delay is converted to milliseconds for sendMessageDelayed.
            this.handler.sendMessageDelayed(Message.obtain(this.handler, scheduledRunnable), unit.toMillis(timeout));
            return scheduledRunnable;
        }
    }
}
