/*
 * Holds a shared lock object, a handler field visible across threads, and a fixed pool of four
 * threads created by PageItem.
 */
package app.concurrent;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Dispatcher extends ServiceBase {
    public final Object lock = new Object();
    public volatile Handler handler;
    public final ExecutorService executor = Executors.newFixedThreadPool(4, new PageItem());
}
