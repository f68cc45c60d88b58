/*
 * Exposes one HandlerScheduler bound to the main thread, read once from MainSchedulerHolder when
 * this class initializes.
 */
package app.scheduler;

import io.reactivex.internal.util.ExceptionHelper;

public abstract class MainScheduler {

    public static final HandlerScheduler scheduler;


    static {
        HandlerScheduler mainScheduler;
        try {
            mainScheduler = MainSchedulerHolder.mainThreadScheduler;
            if (mainScheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            // A null or failing scheduler aborts class initialization. wrapOrThrow rethrows
            // Errors, passes runtime exceptions through unchanged and wraps other throwables.
            throw ExceptionHelper.wrapOrThrow(e);
        }
        scheduler = mainScheduler;
    }

    public static HandlerScheduler getScheduler() {
        HandlerScheduler scheduler1 = scheduler;
        if (scheduler1 != null) {
            return scheduler1;
        } else {
            throw new NullPointerException("scheduler == null");
        }
    }
}
