// Stand-in for the SCS SDK's task completion source: the side of a task that sets its result or exception.
package com.samsung.android.sdk.scs.base.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> mTask = new Task<>();

    public Task<TResult> getTask() {
        return mTask;
    }

    public void setResult(TResult result) {
        mTask.complete(result, null);
    }

    public void setException(Exception exception) {
        mTask.complete(null, exception);
    }

    public boolean trySetResult(TResult result) {
        return mTask.complete(result, null);
    }

    public boolean trySetException(Exception exception) {
        return mTask.complete(null, exception);
    }
}
