/*
 * Wraps NetworkTime.updateTimeAsLong() in a Callable so it can run as a deferred task and return
 * its value.
 */
package com.samsung.android.visionintelligence.lens.text.visioncloud;

import java.util.concurrent.Callable;

/* Lambda */ public final class NetworkTimeCallable implements Callable {
    @Override // java.util.concurrent.Callable
    public final Object call() {
        return NetworkTime.updateTimeAsLong();
    }
}
