// Stand-in for the SCS SDK's task: the pending outcome (result or exception) of one request to a Samsung
// cognitive service, with completion listeners.
package com.samsung.android.sdk.scs.base.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class Task<TResult> {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private final String mTaskId = String.valueOf(sNextId.getAndIncrement());
    private final List<OnCompleteListener<TResult>> mListeners = new ArrayList<>();
    private boolean mComplete;
    private TResult mResult;
    private Exception mException;

    public String getTaskId() {
        return mTaskId;
    }

    public synchronized boolean isComplete() {
        return mComplete;
    }

    public synchronized boolean isSuccessful() {
        return mComplete && mException == null;
    }

    public synchronized TResult getResult() {
        if (mException != null) {
            throw new IllegalStateException("task failed", mException);
        }
        return mResult;
    }

    public synchronized Exception getException() {
        return mException;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        boolean completeNow;
        synchronized (this) {
            completeNow = mComplete;
            if (!completeNow) {
                mListeners.add(listener);
            }
        }
        if (completeNow) {
            listener.onComplete(this);
        }
        return this;
    }

    /** Completes once; later calls return false. */
    boolean complete(TResult result, Exception exception) {
        List<OnCompleteListener<TResult>> listeners;
        synchronized (this) {
            if (mComplete) {
                return false;
            }
            mComplete = true;
            mResult = result;
            mException = exception;
            listeners = new ArrayList<>(mListeners);
            mListeners.clear();
            notifyAll();
        }
        for (OnCompleteListener<TResult> listener : listeners) {
            listener.onComplete(this);
        }
        return true;
    }
}
