package com.samsung.android.visionintelligence.lens.data.cp.bing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import app.imageactivity.LiveTextCallback;
import app.imageactivity.LiveTranslationHandler;
import app.terms.TermsManager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.simpleview.LensSimpleViewFragment;
import com.samsung.android.visionintelligence.lens.simpleview.SimpleViewPageFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.lens.text.langselect.LangSelectDialog;
import com.samsung.android.visionintelligence.main.camera.ImageDataCallback;
import com.samsung.android.visionintelligence.util.PickedImageHelper;
import com.samsung.android.visionintelligence.util.tts.TtsCallback;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import textreader.ObjectIdentifierFragment;
import textreader.TtsHandlerCallback;
import textreader.TtsRetryCallback;

/**
 * One object for many callback roles; mode, given with the target at construction, says which:
 * 2 the lens simple view's observer of the mode list (target LensSimpleViewFragment);
 * 3 a simple-view text page's language-change callback (target SimpleViewPageFragment);
 * 6 a Bing GIF card item's holder of its adapter (target BingCardAdapter, read by its request listener);
 * 8 and 12 an OCR capture request, handled by OcrCaptureListener (target ObjectIdentifierFragment or OCRFragment);
 * 9 live translation's single tap while its terms are refused (target LiveTextCallback);
 * 10 the gallery picker's result (target the activity);
 * 11 live translation's captured image (target LiveTranslationHandler);
 * 13 and 14 the object identifier's TTS when no voice fits (target TtsHandlerCallback or TtsRetryCallback);
 * 17, 18 and 19 the window-insets listener of the notice article, notice list and China permission screens.
 */
public final class BingCallbackAdapter implements ActivityResultCallback<ActivityResult>, ImageDataCallback,
        LiveTranslationARPreviewFragment.TouchSingleTapUpCallback, OnApplyWindowInsetsListener, TtsCallback, Observer,
        LangSelectDialog.ILangChanged {
    private static final String TAG = "BingCallbackAdapter";
    public final int mode;
    public final Object target;

    public BingCallbackAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /** Mode 10: a picture was picked in the gallery; it opens in the image screen. */
    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        Uri uri = data != null ? data.getData() : null;
        Log.d(TAG, "gallery result " + result.getResultCode() + " " + uri);
        if (result.getResultCode() == Activity.RESULT_OK && uri != null) {
            PickedImageHelper.startActivityFromPickedImage((Context) target, uri);
        }
    }

    /** Mode 11: the live-translation capture is saved in the activity's capturePath; it opens in the image screen. */
    @Override
    public void onImageData(byte[] bytes) {
        LiveTranslationHandler.stopLiveTranslation((LiveTranslationHandler) target);
    }

    /** Mode 9: with the live-translation terms refused, a tap asks again (unless the dialog is still up). */
    @Override
    public void onTouchSingleTapUp() {
        LiveTextCallback callback = (LiveTextCallback) target;
        if (callback.controller.tosDialog == null || !callback.controller.tosDialog.isShowing()) {
            callback.controller.tosDialog = new TermsManager(callback.controller.activity)
                    .showTosDialog(65, callback.controller.tosDialog, callback);
        }
    }

    /** Modes 17, 18 and 19: the system bars, cutout and overlays become the view's margins. */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // 647 selects the system bar, display cutout and system overlay inset types.
        Insets bars = insets.getInsets(647);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.leftMargin = bars.left;
        lp.topMargin = bars.top;
        lp.rightMargin = bars.right;
        lp.bottomMargin = bars.bottom;
        view.setLayoutParams(lp);
        return WindowInsetsCompat.CONSUMED;
    }

    /** Modes 13 and 14: no voice fits the text; a snackbar offers the TTS settings when they can be opened. */
    @Override
    public void onDefaultVoiceNotSupported() {
        Log.w(TAG, "Error: Default voice Not support");
        Fragment fragment;
        TtsManager tts;
        if (mode == 13) {
            ObjectIdentifierFragment owner = ((TtsHandlerCallback) target).fragment;
            fragment = owner;
            tts = ObjectIdentifierFragment.getTts(owner);
        } else {
            fragment = ((TtsRetryCallback) target).fragment;
            tts = ((TtsRetryCallback) target).fragment.ttsManager;
        }
        Context context = fragment.getContext();
        View view = fragment.getView();
        if (tts == null || !tts.isSettingsAvailable() || context == null || view == null) {
            return;
        }
        Snackbar.make(view, R.string.go_to_tts_output_settings, Snackbar.LENGTH_LONG)
                .setAction(R.string.viimage_menu_settings_title, v -> {
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP, as the other TTS settings links.
                    Intent intent = new Intent("com.android.settings.TTS_SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, "settings.TTS_SETTINGS Activity not found, " + e.getMessage());
                    }
                }).show();
    }

    /** Mode 2: a new (index, list of modes) pair for the simple view; the pager shows the one that matches. */
    @Override
    public void onChanged(Object value) {
        LensSimpleViewFragment fragment = (LensSimpleViewFragment) target;
        if (fragment.pagerAdapter != null && value instanceof android.util.Pair) {
            fragment.pagerAdapter.updateItem((ArrayList) ((android.util.Pair) value).second);
        }
    }

    /** Mode 3: the languages were changed in the dialog; the page reloads them and translates again. */
    @Override
    public void langChnaged() {
        SimpleViewPageFragment page = (SimpleViewPageFragment) target;
        if (page.translateData == null || page.translateView == null || page.getContext() == null) {
            Log.i(TAG, "langChnaged() page not ready");
            return;
        }
        page.loadLanguages();
        page.translateView.setLangSrcText(page.translateData.getSrcLang().getDisplayName());
        page.translateView.setLangDstText(page.translateData.getDstLang().getDisplayName());
        page.updateSwitchButton();
        // The cached translation belongs to the old languages: it is dropped as on a source change.
        if (page.textModeData != null) {
            page.textModeData.dstText = null;
            page.textModeData.engineCp = 999;
        }
        page.sendDelayedTranslate(false, true);
    }
}
