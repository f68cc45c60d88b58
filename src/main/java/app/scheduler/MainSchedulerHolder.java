/*
 * Builds, once at class initialization, a HandlerScheduler whose Handler uses the main Looper, so
 * its tasks run on the main thread.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class MainSchedulerHolder {

    public static final HandlerScheduler mainThreadScheduler;

    static {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainThreadScheduler = new HandlerScheduler(mainHandler);
    }
}
