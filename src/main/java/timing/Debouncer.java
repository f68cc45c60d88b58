package timing;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/**
 * Delivers to a callback once calls have stopped for a given time: each trigger() cancels the pending delivery and
 * schedules it again delayMs later, on the main thread.
 */
public final class Debouncer<T> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMs;
    private final T callback;
    private Runnable pending;

    private Debouncer(long delayMs, T callback) {
        this.delayMs = delayMs;
        this.callback = callback;
    }

    public static <T> Debouncer<T> create(long delayMs, T callback) {
        return new Debouncer<>(delayMs, callback);
    }

    public void trigger(Consumer<T> delivery) {
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = () -> delivery.accept(callback);
        handler.postDelayed(pending, delayMs);
    }
}
