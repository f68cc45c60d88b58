/*
 * Receives scene-search results and TTS notices for a SceneDescriberImageFragment. onComplete
 * builds a SceneTextHolder from the result, stores it on the fragment, and then runs a
 * SceneTaskRunnable on the Android main thread: code 0 when there is a caption, code 1 when there
 * is none. onDefaultVoiceNotSupported offers TTS settings through the fragment's sceneHelper.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.completable.CompletableFromRunnable;
import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.lens.data.cp.scene.Result;
import com.samsung.android.visionintelligence.lens.data.cp.scene.SceneSearchMain;
import com.samsung.android.visionintelligence.util.tts.TtsCallback;

import java.util.stream.Collectors;

public final class SceneSearchResultHandler implements SceneSearchMain.OnSceneSearchResultListener, TtsCallback {

    public final SceneDescriberImageFragment fragment;

    public SceneSearchResultHandler(SceneDescriberImageFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onDefaultVoiceNotSupported() {
        Context fragmentContext=this.fragment.getContext();
        Log.w("SceneDescriberImageFragment", "Error: Default voice Not support");
        // The TTS settings snackbar shows only when a player exists and is available and the fragment still has
        // a context.
        if (this.fragment.ttsPlayer != null && this.fragment.ttsPlayer.isSettingsAvailable() && fragmentContext != null) {
            this.fragment.sceneHelper.showTtsSettingSnackbar(fragmentContext);
        }
    }

    @Override
    public void onComplete(boolean hasCaption) {
        SceneDescriberImageFragment fragment = this.fragment;
        if (hasCaption) {
            Log.d("SceneDescriberImageFragment","onComplete");
            Log.i("SceneDescriberImageFragment","updateComplete");
            // A caption flag with a null result still takes this path, using an empty holder built
            // by the no-argument constructor.
            Result sceneSearchResult = fragment.sceneInfo.getResult();
            SceneTextHolder sceneTextHolder;
            if (sceneSearchResult == null) {
                sceneTextHolder = new SceneTextHolder();
            } else {
                String sceneResult = sceneSearchResult.getText();
                // Keeps at most the first five tags, joined by comma and space: tags a to f give
                // "a, b, c, d, e". The caption goes into translatedText and the tag line into
                // originalText.
                String sceneTags = sceneSearchResult.getTags().stream().limit(5L).collect(Collectors.joining(", "));
                sceneTextHolder = new SceneTextHolder(0);
                sceneTextHolder.translatedText =sceneResult;
                sceneTextHolder.originalText =sceneTags;
            }
            // Stored on the fragment before the task is scheduled.
            fragment.sceneText=sceneTextHolder;
            SceneTaskRunnable sceneTaskRunnable=new SceneTaskRunnable(fragment, 0);
            CompletableFromRunnable completable = new CompletableFromRunnable(sceneTaskRunnable);
            // CompletableSubscribeOn with the main-thread scheduler runs the runnable on the
            // Android main thread. A bare subscribe() has no error consumer, so any error goes to
            // RxJavaPlugins' global handler.
            io.reactivex.Scheduler handlerScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
            new CompletableSubscribeOn(completable, handlerScheduler).subscribe();
        }
        else{
            Log.d("SceneDescriberImageFragment", "no result");
            SceneTaskRunnable sceneTaskRunnable = new SceneTaskRunnable(fragment, 1);
            CompletableFromRunnable completable = new CompletableFromRunnable(sceneTaskRunnable);
            io.reactivex.Scheduler handlerScheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread();
            new CompletableSubscribeOn(completable, handlerScheduler).subscribe();
        }
    }
}
