/*
 * Receives OCR outcomes for the text reader fragment and either reads the recognized text aloud or
 * shows a failure toast. On success it cleans the text, stores it and its dominant language code
 * on the fragment, makes sure a TTS manager exists, then speaks. Both callbacks release the
 * fragment's OCR helper and clear its reference, so each recognition run needs a fresh helper.
 */
package textreader;

import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.completable.CompletableFromRunnable;
import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.lens.text.OcrManager;
import com.samsung.android.visionintelligence.lens.text.TextOcrManagerBuildHelper;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;
import com.samsung.android.visionintelligence.lens.text.util.OcrResultParsingUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import app.scheduler.MainScheduler;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class TextOcrListener implements OcrManager.OnOcrListener {
    public final TextReaderImageFragment fragment;

    public TextOcrListener(TextReaderImageFragment textReaderImageFragment) {
        this.fragment = textReaderImageFragment;
    }

    @Override
    public final void onOcrComplete(OcrResult ocrResult) {
        // On-device OCR asks for TYPE_NONE; otherwise line info is ordered left to right, then top
        // to bottom.
        String recognizedText = OcrResultParsingUtil.getRecognizedText(ocrResult, null, FeatureInitializer.onDeviceOcr ? OcrResultParsingUtil.RecognizedTextType.TYPE_NONE : OcrResultParsingUtil.RecognizedTextType.TYPE_LINEINFO_ORDERBY_LEFT2RIGHT_TOP2BOTTOM);
        String langCode = OcrResultParsingUtil.getDominantLangCode(ocrResult, null).first;
        Log.d("TextReaderImageFragment", "onOcrComplete() [" + langCode + "] " + recognizedText);
        // An empty or null result counts as "nothing recognized": toast variant 0 is shown, the
        // progress layout is hidden and the helper is released without touching TTS.
        if (org.apache.commons.lang3.StringUtils.isEmpty(recognizedText)) {
            // The toast runnable is wrapped in a Completable subscribed on the main scheduler, so
            // it runs there rather than on the thread delivering the callback.
            new CompletableSubscribeOn(new CompletableFromRunnable(new ToastRunnable(this, 0)), MainScheduler.getScheduler()).subscribe();
            this.fragment.hideProgressLayout();
            if (this.fragment.mOcrHelper != null) {
                this.fragment.mOcrHelper.releaseBuilder();
                this.fragment.mOcrHelper = null;
            }
            return;
        }
        // Only one trailing newline is dropped: "a\n\n" becomes "a\n".
        String substring = recognizedText.endsWith("\n") ? recognizedText.substring(0, recognizedText.length() - 1) : recognizedText;
        long currentTimeMillis = System.currentTimeMillis();
        // Strip surrogate-pair characters (emoji) and the fragment's configured block characters
        String removeBlockChar = Pattern.compile("[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+").matcher(substring).replaceAll(" ");
        // Each symbol is passed to replaceAll, so entries are treated as regular expressions, not
        // literal text.
        for (String blockChar : this.fragment.mSymbols) {
            removeBlockChar = removeBlockChar.replaceAll(blockChar, " ");
        }
        // The single ellipsis character is spelled out as three dots.
        removeBlockChar = removeBlockChar.replaceAll("\u2026", "...");
        Log.i("TextReaderImageFragment", "removeBlockChar() successfully: " + (System.currentTimeMillis() - currentTimeMillis) + "ms elapsed");
        // The cleaned text and language are stored before any TTS checks, so they are kept even if
        // speaking is aborted below.
        this.fragment.mLastText = removeBlockChar;
        this.fragment.mLastLangCode = langCode;
        if (this.fragment.mTtsManager != null) {
            // Speech in progress is stopped first; if stopSpeaking returns -1, the manager is
            // released and this result is not spoken.
            if (this.fragment.mTtsManager.isPlaying() && this.fragment.mTtsManager.stopSpeaking() == -1) {
                Log.e("TextReaderImageFragment", "mOnOcrListener::onOcrComplete() ttsManager.stopSpeaking() == TextToSpeech.ERROR");
                this.fragment.mTtsManager.release();
                this.fragment.hideProgressLayout();
                return;
            }
        } else {
            Context context = this.fragment.getContext();
            if (context != null) {
                Log.w("TextReaderImageFragment", "mOnOcrListener onOcrComplete() ttsManager is null. It will make new");
                // A new manager is built with the fragment's status listener and callback; with no
                // context none is created, yet speakText is still called.
                this.fragment.mTtsManager = new TtsManager(context, this.fragment.mTtsStatusListener, this.fragment.mTtsCallback);
            } else {
                Log.w("TextReaderImageFragment", "mOnOcrListener onOcrComplete() ttsManager is null. Context is null, skip to create ttsManager.");
            }
        }
        this.fragment.speakText(removeBlockChar, langCode);
        // The helper is released after speaking is requested, and cleared so a later callback
        // finds no builder.
        TextOcrManagerBuildHelper ocrHelper = this.fragment.mOcrHelper;
        if (ocrHelper != null) {
            ocrHelper.releaseBuilder();
            this.fragment.mOcrHelper = null;
        } else {
            Log.e("TextReaderImageFragment", "onOcrComplete() mOcrManagerBuilder==null, where does onOcrComplete come?");
        }
        com.fasterxml.jackson.annotation.AppHelpers.logResultShown(9020, false, false);
    }

    @Override
    public final void onOcrFail(int errorCode) {
        TextReaderImageFragment textReaderImageFragment = this.fragment;
        if (textReaderImageFragment.mOcrHelper != null) {
            textReaderImageFragment.mOcrHelper.releaseBuilder();
            textReaderImageFragment.mOcrHelper = null;
        }
        // Error codes map to toast variants 1 to 3; any other code is only logged.
        switch (errorCode) {
            case 1002:
            case 2002:
                new CompletableSubscribeOn(new CompletableFromRunnable(new ToastRunnable(this, 1)), MainScheduler.getScheduler()).subscribe();
                break;
            case 1003:
                new CompletableSubscribeOn(new CompletableFromRunnable(new ToastRunnable(this, 2)), MainScheduler.getScheduler()).subscribe();
                break;
            case 1004:
            case 1005:
                new CompletableSubscribeOn(new CompletableFromRunnable(new ToastRunnable(this, 3)), MainScheduler.getScheduler()).subscribe();
                break;
            default:
                Log.e("TextReaderImageFragment", "onOcrFail() errorCode:" + errorCode);
                break;
        }
        com.fasterxml.jackson.annotation.AppHelpers.logResultShown(9020, false, false);
        // The progress layout is hidden last on every failure path.
        this.fragment.hideProgressLayout();
    }
}
