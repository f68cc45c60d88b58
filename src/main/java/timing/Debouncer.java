package timing;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action once calls have stopped for a given time: each trigger() cancels the pending run and schedules
 * it again delayMs later, on the main thread.
 */
public final class Debouncer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMs;
    private final Runnable action;

    private Debouncer(long delayMs, Runnable action) {
        this.delayMs = delayMs;
        this.action = action;
    }

    public static Debouncer create(long delayMs, Runnable action) {
        return new Debouncer(delayMs, action);
    }

    public void trigger() {
        handler.removeCallbacks(action);
        handler.postDelayed(action, delayMs);
    }
}
