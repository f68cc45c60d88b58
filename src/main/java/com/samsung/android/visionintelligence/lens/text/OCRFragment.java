/*
 * Runs text recognition on a bitmap and reports the recognized text and its dominant language to a
 * host listener, while offering OK and skip buttons that ask the host for a preview. The host
 * calls setListeners, then startOCR. startOCR picks a provider id and starts an
 * OcrManager.Builder. Its callback releases the builder and hands the outcome to sendResult, which
 * clears the stored bitmap and hides the progress bar. A tap tags the view, disables both buttons
 * and forwards the request. A camera sound manager is created with the view, its pool is
 * re-initialised on resume, and the pool is released one second after pause unless a resume
 * cancels that first.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import callback.ActionCallback;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.text.data.OcrResult;
import com.samsung.android.visionintelligence.lens.text.util.OcrResultParsingUtil;
import com.samsung.android.visionintelligence.main.camera.CameraSoundManager;

import app.vision.feature.VisionFeatureConfig;

import java.util.Objects;

public class OCRFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = OCRFragment.class.getSimpleName();

    private View okButton;
    private View skipButton;
    private View progressBar;

    private CameraSoundManager mSoundManager = null;

    private OcrManager.Builder mOcrMgrBuilder = null;
    private Handler uiHandler;
    /**
     * Main-looper handler that only carries the delayed sound-pool release, so onResume can clear
     * all its messages without touching other work.
     */
    private final Handler mSoundHandler = new Handler(Looper.getMainLooper());

    /**
     * Action callback re-activated by resumeCallback; supplied together with the listener by
     * setListeners.
     */
    private ActionCallback mARCB;
    private OCRFragmentListener ocrFragmentListener;
    /**
     * Holds the bitmap given to startOCR until sendResult returns it to the listener and clears
     * it, so it is set only while a recognition is pending.
     */
    private Bitmap inBitmap;
    public OCRFragment() {

    }


    /**
     * Each tap disables both buttons, so only the first tap of either one gets through. OK also
     * shows the progress bar and plays the shutter sound.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ocr_fragment_ok_button:
                Log.d(TAG, "onClick:ok");
                // The tag makes makeViewClickable skip this view on later resumes.
                tagViewClicked(okButton);
                showProgressBar();
                disableButtons();

                requestPreviewByOk();
                if (mSoundManager != null) {
                    mSoundManager.playShutterSound(getContext());
                }
                break;
            case R.id.ocr_fragment_skip_button:
                Log.d(TAG, "onClick:skip");
                tagViewClicked(skipButton);
                disableButtons();
                requestPreviewBySkip();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.ocr_fragment_layout, container, false);
    }

    @Override
    public void onDestroy() {
        // Only the audio manager reference is dropped here; the sound pool is left to the delayed
        // task posted in onPause.
        if ((mSoundManager != null) && (mSoundManager.audioManager != null)) {
            mSoundManager.audioManager = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // release the sound pool a little after the fragment is paused
        mSoundHandler.postDelayed(() -> {
            // Reads mSoundManager when the task runs one second later, not when it was posted.
            CameraSoundManager soundManager = mSoundManager;
            if (soundManager != null) {
                Log.d("CameraSoundManager", "soundRelease");
                if (soundManager.soundPool != null) {
                    Log.d("CameraSoundManager", "soundPool.release();");
                    soundManager.soundPool.release();
                    soundManager.soundPool = null;
                }
            }
        }, 1 * 1000);
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        // Already tagged views are skipped. Nothing here re-enables a button disabled by a tap, so
        // it stays greyed after pause and resume.
        makeViewClickable(okButton);
        makeViewClickable(skipButton);
        resumeCallback();

        // Cancels a pending release from onPause first, so a pause and resume within one second
        // keeps the pool and then re-initialises it.
        mSoundHandler.removeCallbacksAndMessages(null);
        if (mSoundManager != null) {
            mSoundManager.initSoundPool(getContext());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // Created once per fragment instance, so a recreated view reuses the same manager.
        if (mSoundManager == null) {
            mSoundManager = new CameraSoundManager(view.getContext(), true);
        }

        okButton = view.findViewById(R.id.ocr_fragment_ok_button);
        skipButton = view.findViewById(R.id.ocr_fragment_skip_button);
        progressBar = view.findViewById(R.id.ocr_fragment_progress_bar);
        // Hidden until an OK tap; every result later hides it again through hideProgressBar.
        progressBar.setVisibility(View.GONE);

        // showProgressBar and hideProgressBar only log a warning until this handler exists.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Unpauses, activates, then resumes the callback; it does nothing until setListeners supplies
     * one.
     */
    public void resumeCallback() {
        if ((mARCB != null)) {
            mARCB.setPaused(false);
            mARCB.setActive(true);
            mARCB.resume();
        }
    }

    /**
     * Until a listener is set, the preview requests and sendResult drop their calls to it.
     */
    public void setListeners(ActionCallback arCB, OCRFragmentListener fragListener) {
        mARCB = arCB;
        ocrFragmentListener = fragListener;
    }

    /**
     * A null context, or a null or recycled bitmap, is reported at once as a failure through
     * sendResult; otherwise the result arrives later through mOcrListener.
     */
    public void startOCR(Bitmap bitmap) {
        Log.d(TAG, "startOCR");
        final Context context = getContext();
        if (context != null){
            if (bitmap != null && !bitmap.isRecycled()) {
                inBitmap = bitmap;

                // On-device recognition wins whenever FeatureInitializer.onDeviceOcr is set;
                // otherwise the CscText provider setting may switch to BAIDU, else the initial
                // value stays.
                int mOcrCp = OcrDefinition.CP.GOOGLE;
                if ( FeatureInitializer.onDeviceOcr ) {
                    mOcrCp = OcrDefinition.CP.DEEPSKY_TEXTEXTRACTION;
                } else if (CscText.CP.BAIDU == VisionFeatureConfig.INSTANCE.getTextCp()) {
                    mOcrCp = OcrDefinition.CP.BAIDU;
                }

                Log.d(TAG, "startRecognition from TextModeRequester, mOcrCp " + mOcrCp);
                mOcrMgrBuilder = new OcrManager.Builder(context, mOcrCp);
                // Resize variables are taken from the same bitmap that execute then receives.
                mOcrMgrBuilder.setResizeVariables(bitmap).setOcrListener(mOcrListener);
                mOcrMgrBuilder.execute(bitmap);
            }else{
                Log.e(TAG, "Failed to start OCR due to " + Objects.toString(bitmap, "bitmap==null"));
                sendResult(false, null, null);
            }
        }else{
            Log.e(TAG, "Failed to start OCR due to Context==null");
            sendResult(false, null, null);
        }
    }

    /**
     * Any non-null tag counts as clicked for makeViewClickable.
     */
    private void tagViewClicked(View v) {
        if (v != null) {
            Log.d(TAG, "tagViewClicked");
            v.setTag(1);
        } else {
            Log.w(TAG, "tagViewClicked_skip_v==null");
        }
    }

    private void makeViewClickable(View v) {
        if (v != null) {
            if (v.getTag() == null) {
                Log.d(TAG, "makeViewClickable");
                v.setOnClickListener(this);
            } else {
                Log.d(TAG, "makeViewClickable_skip_alreadyClicked");
            }
        } else {
            Log.w(TAG, "makeViewClickable_skip_v==null");
        }
    }

    /**
     * Half alpha shows the disabled state and setEnabled(false) enforces it; tooltips are cleared
     * as well.
     */
    private void disableButtons() {
        Log.d(TAG, "disableButtons");
        if (okButton != null) {
            okButton.setAlpha(0.5f);
            okButton.setEnabled(false);
            okButton.setTooltipText(null);
        } else {
            Log.w(TAG, "disableButtons_skip_okButton==null");
        }

        if (skipButton != null) {
            skipButton.setAlpha(0.5f);
            skipButton.setEnabled(false);
            skipButton.setTooltipText(null);
        } else {
            Log.w(TAG, "disableButtons_skip_skipButton==null");
        }
    }

    /**
     * Forwards only while the activity exists and is not finishing and a listener is set;
     * otherwise it only logs a warning.
     */
    private void requestPreviewByOk() {
        Log.d(TAG, "requestPreviewByOk");
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && ocrFragmentListener != null) {
            ocrFragmentListener.requestPreviewByOkFromOCRFragment();
        } else {
            Log.w(TAG, "requestPreviewByOk_skip_" + Objects.toString(ocrFragmentListener, "listener==null") + "/" + (activity == null ? "activity==null" : "activity==finishing"));
        }
    }

    /**
     * Same conditions as requestPreviewByOk, for the skip path.
     */
    private void requestPreviewBySkip() {
        Log.d(TAG, "requestPreviewBySkip");
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && ocrFragmentListener != null) {
            ocrFragmentListener.requestPreviewBySkipFromOCRFragment();
        } else {
            Log.w(TAG, "requestPreviewBySkip_skip_" + Objects.toString(ocrFragmentListener, "listener==null") + "/" + (activity == null ? "activity==null" : "activity==finishing"));
        }
    }

    /** The parts of showProgressBar, hideProgressBar and onPause that run on the handler. */
    static void showProgressBarNow(OCRFragment fragment) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        } else {
            Log.w(TAG, "[showProgressBar] no progressBar");
        }
    }

    static void hideProgressBarNow(OCRFragment fragment) {
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            Log.w(TAG, "[hideProgressBar] no progressBar");
        }
    }

    /**
     * Releases the pool and nulls it, so a second call does nothing.
     */
    static void releaseSound(OCRFragment fragment) {
        CameraSoundManager soundManager = fragment.mSoundManager;
        if (soundManager != null) {
            Log.d("CameraSoundManager", "soundRelease");
            if (soundManager.soundPool != null) {
                Log.d("CameraSoundManager", "soundPool.release();");
                soundManager.soundPool.release();
                soundManager.soundPool = null;
            }
        }
    }

    /**
     * Posts to the main looper, so callers need not be on the UI thread.
     */
    private void showProgressBar() {
        Log.d(TAG, "showProgressBar");
        if (uiHandler != null) {
            uiHandler.post(() -> {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    Log.w(TAG, "[showProgressBar] no progressBar");
                }
            });
        } else {
            Log.w(TAG, "[showProgressBar] no uiHandler");
        }
    }

    /**
     * Same posting rule as showProgressBar; sendResult calls it on every outcome.
     */
    private void hideProgressBar() {
        Log.d(TAG, "hideProgressBar");
        if (uiHandler != null) {
            uiHandler.post(() -> {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    Log.w(TAG, "[hideProgressBar] no progressBar");
                }
            });
        } else {
            Log.w(TAG, "[hideProgressBar] no uiHandler");
        }
    }

    /**
     * On failure, text and lang are sent as null whatever was passed. The bitmap is cleared and
     * the progress bar hidden even when the listener could not be reached.
     */
    private void sendResult(boolean ok, @Nullable String text, @Nullable String lang) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing() && ocrFragmentListener != null) {
            if (ok) {
                ocrFragmentListener.onResultFromOCRFragment(true, inBitmap, text, lang);
            } else {
                ocrFragmentListener.onResultFromOCRFragment(false, inBitmap, null, null);
            }
        }
        inBitmap = null;

        hideProgressBar();
    }

    /**
     * Both callbacks release and drop the builder before reporting, so it is not held once
     * recognition ends.
     */
    private final OcrManager.OnOcrListener mOcrListener = new OcrManager.OnOcrListener() {

        @Override
        public void onOcrComplete(OcrResult array) {
            // Only the code part of the pair (first) goes to the listener; the Double is only
            // logged.
            Pair<String, Double> langCode = OcrResultParsingUtil.getDominantLangCode(array, null);
            String finalRecognizedResult = OcrResultParsingUtil.getRecognizedText(array, null);
            Log.d(TAG, "onOcrComplete[" + langCode + "] " + finalRecognizedResult);
            if (mOcrMgrBuilder != null) {
                mOcrMgrBuilder.release();
                mOcrMgrBuilder = null;
            }
            sendResult(true, finalRecognizedResult, langCode.first);
        }

        @Override
        public void onOcrFail(int errCode) {
            Log.d(TAG, "onOcrFail errCode " + errCode);
            if (mOcrMgrBuilder != null) {
                mOcrMgrBuilder.release();
                mOcrMgrBuilder = null;
            }
            sendResult(false, null, null);
        }
    };

    /**
     * Implemented by the host. On failure text and lang are null, and the bitmap is null when
     * startOCR received none.
     */
    public interface OCRFragmentListener {
        void requestPreviewByOkFromOCRFragment();
        void requestPreviewBySkipFromOCRFragment();
        void onResultFromOCRFragment(boolean ok, @Nullable Bitmap bitmap, @Nullable String text, @Nullable String lang);
    }
}
