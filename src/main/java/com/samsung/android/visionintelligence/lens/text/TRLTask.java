/*
 * Sends all of a key frame's request strings as one translation request and leaves the result to
 * the caller's listener. prepareTRLRequestString stores the task's languages in the key frame,
 * then fills its request strings, languages and proportions from the organizer chosen by CP.
 * Subclasses such as TRLMultiLangTask reuse that preparation.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class TRLTask extends LiveTranslationTask {
    private static final String TAG = TRLTask.class.getSimpleName();

    protected final String srcLang;
    protected final String tarLang;
    protected final AbsTranslator.OnTranslatorListener trlListener;
    /**
     * A weak reference, so a pending task does not keep the context alive. get() may return null
     * once the context is gone.
     */
    protected WeakReference<Context> contextHolder;
    private String mLaunchModeName;

    public TRLTask(KeyFrame keyFrame,
                   TaskStatusListener statusListener,
                   Context context,
                   AbsTranslator.OnTranslatorListener trlListener,
                   String srcLang,
                   String tarLang,
                   String launchModeName) {
        super(keyFrame, statusListener);
        this.contextHolder = new WeakReference<>(context);
        this.trlListener = trlListener;
        this.srcLang = srcLang;
        this.tarLang = tarLang;
        mLaunchModeName = launchModeName;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        Context context = contextHolder.get();

        if (!prepareTRLRequestString(context)) {
            return false;
        }

        Log.d(TAG, "doInBackground : " + "TRLReqSrcLang=" + mKeyFrame.getTRLReqSrcLang() + ", TarLang=" + mKeyFrame.getTarLang() + ", ReqStr=" + mKeyFrame.getTRLReqString());

        // One request carries every string with proportion 1.0. The translator's callback goes
        // directly to trlListener.
        new TranslatorManager.Builder(context)
                .setTranslatorDTO(new ArrayList<TranslateRequestDTO>() {{
                    add(new TranslateRequestDTO(mKeyFrame.getTRLReqSrcLang(),
                            mKeyFrame.getTarLang(), mKeyFrame.getTRLReqString(), 1.0));
                }})
                .setTranslatorListener(trlListener)
                .setTransCp(mKeyFrame.getTRLCP())
                .setModule("live_" + TAG + "_" + mLaunchModeName)
                .execute();

        // Marks the task as waiting, since the translation finishes asynchronously.
        mStatusListener.updateStatus(LiveTranslationTaskManager.STATUS.TRL_WAITING);

        return true;
    }

    public boolean prepareTRLRequestString(Context context) {
        // A collected context stops the task here, and the caller returns false.
        if (context == null) {
            Log.w(TAG, "skip task: null context");
            return false;
        }

        // Setting both languages and updating the request source language happen as one block,
        // under the lock on this task.
        synchronized (TRLTask.this) {
            mKeyFrame.setSrcLang(srcLang);
            mKeyFrame.setTarLang(tarLang);
            mKeyFrame.updateTRLReqSrcLang();
        }
        // The organizer's output is written back to the key frame, where doInBackground and
        // subclasses read it.
        TRLRequestStrOrganizer organizer = new TRLRequestStrManager(context, mKeyFrame).getOrganizer();
        mKeyFrame.setTRLReqString(organizer.prepareStr());
        mKeyFrame.setTRLReqLangs(organizer.getLangs());
        mKeyFrame.setTRLReqLangProportions(organizer.getLangProportions());
        return true;
    }
}
