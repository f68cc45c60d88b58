package app.io;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler, made on first use and shared afterwards.
 */
public final class MainThread2 {

    private static volatile Handler handler;

    private MainThread2() {
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (MainThread2.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
