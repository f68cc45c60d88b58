// Stand-in for the SCS SDK's task runnable: one request to a service, run on a worker; execute() completes
// mSource, and an exception escaping execute() fails the task.
package com.samsung.android.sdk.scs.base.tasks;

public abstract class TaskRunnable<TResult> implements Runnable {
    protected final TaskCompletionSource<TResult> mSource;

    public TaskRunnable() {
        this(new TaskCompletionSource<TResult>());
    }

    public TaskRunnable(TaskCompletionSource<TResult> source) {
        mSource = source;
    }

    public abstract void execute();

    public abstract String getFeatureName();

    public Task<TResult> getTask() {
        return mSource.getTask();
    }

    public TaskCompletionSource<TResult> getSource() {
        return mSource;
    }

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            mSource.trySetException(e);
        }
    }
}
