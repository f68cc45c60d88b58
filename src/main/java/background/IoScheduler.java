package background;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The scheduler for blocking work (network, files).
 */
public final class IoScheduler {
    private IoScheduler() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
