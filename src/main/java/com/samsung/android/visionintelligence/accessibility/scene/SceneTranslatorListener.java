/*
 * Receives translation results for the scene text and shows them on the fragment. On an error it
 * falls back to the untranslated texts in sceneText. On success it shows the first string of the
 * first response, or the no-result text when that string is null.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import android.util.Log;

import com.samsung.android.visionintelligence.lens.text.AbsTranslator;
import com.samsung.android.visionintelligence.lens.text.TranslateResponseDTO;
import com.samsung.android.visionintelligence.lens.text.TranslatorManager;

import java.util.List;

public final class SceneTranslatorListener implements AbsTranslator.OnTranslatorListener {
    public final SceneDescriberImageFragment fragment;

    public SceneTranslatorListener(SceneDescriberImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTransError(int errorCode) {
        // The error code is only logged; the fallback prefers translatedText, then originalText,
        // and shows no result only if both are null.
        androidx.activity.StringLogHelpers.logInfo(errorCode, "onTransError : ", "SceneDescriberImageFragment");
        SceneTextHolder sceneTextHolder = this.fragment.sceneText;
        String text = sceneTextHolder.translatedText;
        if (text == null && sceneTextHolder.originalText == null) {
            this.fragment.showNoResult();
        } else {
            if (text == null) {
                text = sceneTextHolder.originalText;
            }
            this.fragment.showResult(text);
        }
    }

    @Override
    public final void onTransSuccess(List translatedResponseDTOs) {
        // A null or empty response list is only logged; the translator is not released and the
        // view is left as it is.
        if (translatedResponseDTOs == null || translatedResponseDTOs.size() == 0) {
            Log.w("SceneDescriberImageFragment", "onTransSuccess TranslateResponseDTO is empty");
            return;
        }
        List<String> translatedStrings = ((TranslateResponseDTO) translatedResponseDTOs.get(0)).strList;
        SceneDescriberImageFragment fragment = this.fragment;
        TranslatorManager.Builder builder = fragment.translator;
        // Released before anything is shown, so any non-empty response list frees the translator.
        if (builder != null) {
            builder.release();
            fragment.translator = null;
        }
        // Only the first string of the first response is used; a null or empty string list is only
        // logged.
        if (translatedStrings != null && translatedStrings.size() > 0) {
            String translatedString2 = translatedStrings.get(0);
            Log.i("SceneDescriberImageFragment", "onTransSuccess: " + translatedString2);
            if (translatedString2 != null) {
                fragment.showResult(translatedString2);
            } else {
                fragment.showNoResult();
            }
        } else {
            Log.i("SceneDescriberImageFragment", "onTransSuccess translated string is empty");
        }
    }
}
