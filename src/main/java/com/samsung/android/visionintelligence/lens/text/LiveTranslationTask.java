package com.samsung.android.visionintelligence.lens.text;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One step of live translation for a key frame: recognising its text (STRTask) or translating it
 * (TRLTask, TRLMultiLangTask). execute() runs doInBackground off the main thread and delivers its
 * answer to onPostExecute on the main thread; the task reports its progress to the status
 * listener.
 */
public abstract class LiveTranslationTask {
    private static final String TAG = LiveTranslationTask.class.getSimpleName();

    public enum TASKTYPE {
        STR,
        TRL,
        TRL_MULTI_LANG
    }

    protected final KeyFrame mKeyFrame;
    protected final TaskStatusListener mStatusListener;
    private Disposable mBackgroundTask;

    public LiveTranslationTask(KeyFrame keyFrame, TaskStatusListener statusListener) {
        mKeyFrame = keyFrame;
        mStatusListener = statusListener;
    }

    /** The work of the task; true when it was started. */
    public abstract Boolean doInBackground(Void... params);

    /** Receives doInBackground's answer on the main thread. */
    protected void onPostExecute(Boolean started) {
        if (!Boolean.TRUE.equals(started)) {
            Log.w(TAG, getClass().getSimpleName() + " did not start");
        }
    }

    public KeyFrame getKeyFrame() {
        return mKeyFrame;
    }

    public void execute() {
        mBackgroundTask = Observable.fromCallable(() -> runBackgroundTask(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handleResult(this, result), LiveTranslationTask::logError);
    }

    public void cancel() {
        if (mBackgroundTask != null) {
            mBackgroundTask.dispose();
            mBackgroundTask = null;
        }
    }

    public static Object runBackgroundTask(LiveTranslationTask task) {
        Boolean result = task.doInBackground();
        return result != null ? result : Boolean.FALSE;
    }

    public static void handleResult(LiveTranslationTask task, Object result) {
        task.onPostExecute(result instanceof Boolean ? (Boolean) result : Boolean.FALSE);
    }

    public static void logError(Throwable error) {
        Log.e(TAG, "live translation task failed", error);
    }
}
