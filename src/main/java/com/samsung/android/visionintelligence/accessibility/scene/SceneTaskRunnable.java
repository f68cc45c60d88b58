/*
 * Runs one of four deferred tasks on a fragment, chosen by taskType: 0 finishes a scene
 * description, 1 shows the no-result text, 2 focuses the progress circle, and any other value
 * calls requestCaptureFocus on the preview fragment. Task 0 releases any earlier translator and
 * picks translatedText, or else originalText, from sceneText. When the default language is
 * English, that text is shown directly. Otherwise it is stored in sceneResult and sent to a new
 * translator, whose callbacks go to the fragment's SceneTranslatorListener.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.lens.text.TranslatorManager;

import java.util.Locale;

public final class SceneTaskRunnable implements Runnable {
    public final Fragment fragment;
    /**
     * Selects the task in run; cases 0 to 2 need a SceneDescriberImageFragment and any other value
     * needs a SceneDescriberPreviewFragment, or the cast fails.
     */
    public final int taskType;

    public SceneTaskRunnable(Fragment fragment, int taskType) {
        this.taskType = taskType;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                SceneDescriberImageFragment sceneDescriberImageFragment = (SceneDescriberImageFragment) fragment;
                SceneTextHolder sceneTextHolder = sceneDescriberImageFragment.sceneText;
                TranslatorManager.Builder builder = sceneDescriberImageFragment.translator;
                if (builder != null) {
                    builder.release();
                }
                // With both texts null there is nothing to show, so no translation is attempted.
                if (sceneTextHolder.translatedText == null && sceneTextHolder.originalText == null) {
                    sceneDescriberImageFragment.showNoResult();
                    return;
                }
                String language = Locale.getDefault().getLanguage();
                // Only the language code is compared, so any English locale, such as en_GB, skips
                // translation.
                if ("en".equals(language)) {
                    Log.i("SceneDescriberImageFragment", "skip TRL because of language: " + language);
                    StringBuilder sb = new StringBuilder();
                    sb.append("SceneText: ");
                    String logText = sceneTextHolder.translatedText;
                    if (logText == null) {
                        logText = sceneTextHolder.originalText;
                    }
                    com.samsung.android.sdk.ocr.service.DebugLogger.log(sb, logText, "SceneDescriberImageFragment");
                    String resultText = sceneTextHolder.translatedText;
                    if (resultText == null) {
                        resultText = sceneTextHolder.originalText;
                    }
                    sceneDescriberImageFragment.showResult(resultText);
                    return;
                }
                // Chinese is split by its English display name: "Chinese (Simplified, China)"
                // gives zh-CN, a name containing "Traditional" gives zh-TW, and a name with
                // neither keeps zh.
                if (language.equals("zh")) {
                    String lowerCase = Locale.getDefault().getDisplayName(Locale.ENGLISH);
                    if (lowerCase.contains("Simplified")) {
                        language = "zh-CN";
                    } else if (lowerCase.contains("Traditional")) {
                        language = "zh-TW";
                    }
                }
                String sourceText = sceneTextHolder.translatedText;
                if (sourceText == null) {
                    sourceText = sceneTextHolder.originalText;
                }
                sceneDescriberImageFragment.sceneResult = sourceText;
                SceneTranslatorListener sceneTranslatorListener = sceneDescriberImageFragment.translatorListener;
                TranslatorManager.Builder transCp = new TranslatorManager.Builder(sceneDescriberImageFragment.getContext()).setTranslatorListener(sceneTranslatorListener).setTransCp(0).create();
                // Stored on the fragment so that the next task 0 or a successful translation can
                // release it.
                sceneDescriberImageFragment.translator = transCp;
                Log.i("SceneDescriberImageFragment", "TRL start: " + "en" + " -> " + language + ", " + sceneDescriberImageFragment.sceneResult);
                // The request targets the mapped language, and the module name ends with the name
                // launchModeName gives for sceneMode.
                transCp.setTranslatorDTO(new TranslateRequestList(sceneDescriberImageFragment, language)).setModule("image_SceneDescriberImageFragment_".concat(kotlin.reflect.full.VisionCloudRequests.launchModeName(sceneDescriberImageFragment.sceneMode))).execute();
                return;
            case 1:
                ((SceneDescriberImageFragment) fragment).showNoResult();
                return;
            case 2:
                SceneDescriberImageFragment.requestProgressFocus((SceneDescriberImageFragment) fragment);
                return;
            default:
                SceneDescriberPreviewFragment.requestCaptureFocus((SceneDescriberPreviewFragment) fragment);
                return;
        }
    }
}
