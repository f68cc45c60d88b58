package app.io;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, made on first use and shared afterwards.
 */
public final class MainThreadHandler {

    private static volatile Handler handler;

    private MainThreadHandler() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainThreadHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
