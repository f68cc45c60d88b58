package threading;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The schedulers the text and card code hands its streams to: SCHEDULER (also named scheduler) runs blocking work
 * (network, recognition, parsing) off the main thread; DEFAULT and mainThread() deliver to the main thread.
 */
public final class MainThreadScheduler {
    public static final Scheduler SCHEDULER = Schedulers.io();
    public static final Scheduler scheduler = SCHEDULER;
    public static final Scheduler DEFAULT = AndroidSchedulers.mainThread();

    private MainThreadScheduler() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
