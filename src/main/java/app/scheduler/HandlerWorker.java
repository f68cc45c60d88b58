/*
 * A Scheduler worker that posts tasks to one Handler and can cancel all of them at once. The
 * volatile disposed flag is read by schedule and set by dispose, which may happen on different
 * threads.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.TimeUnit;

import app.reactive.ScheduledRunnable;
import io.reactivex.Scheduler.Worker;

public final class HandlerWorker extends Worker {

    public final Handler handler;

    public volatile boolean disposed;

    public HandlerWorker(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        this.handler.removeCallbacksAndMessages(this);
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final Disposable schedule(Runnable run, long timeout, TimeUnit unit) {
        if (unit == null) {
            throw new NullPointerException("unit == null");
        } else if (this.disposed) {
            return EmptyDisposable.INSTANCE;
        } else {
            ScheduledRunnable scheduledRunnable = new ScheduledRunnable(this.handler, run);
            Message message = Message.obtain(this.handler, scheduledRunnable);
            // Tagging the message with this worker lets removeCallbacksAndMessages(this) in
            // dispose remove only this worker's pending tasks.
            message.obj = this;
            this.handler.sendMessageDelayed(message, unit.toMillis(timeout));
            // Checks again after posting: if dispose ran in the meantime, the just-posted task is
            // removed and an empty disposable is returned.
            if (this.disposed) {
                this.handler.removeCallbacks(scheduledRunnable);
                return EmptyDisposable.INSTANCE;
            } else {
                return scheduledRunnable;
            }
        }
    }
}
