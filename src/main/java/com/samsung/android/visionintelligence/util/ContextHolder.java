package com.samsung.android.visionintelligence.util;

import android.content.Context;

/**
 * A context kept for work posted to the main thread, with the work still waiting for it (null when none).
 */
public final class ContextHolder {
    public Context context;
    public Object pending;

    /** Drops the context and the waiting work, so that the holder keeps no activity alive. */
    public void release() {
        context = null;
        pending = null;
    }
}
