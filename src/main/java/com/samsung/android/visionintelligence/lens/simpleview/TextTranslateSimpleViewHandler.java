/*
 * Runs the translation, accessibility and TTS-icon work for a SimpleViewPageFragment as messages
 * on a Handler, and drops every message once the fragment is detached or its activity is
 * finishing. A start message builds one TranslateRequestDTO from the fragment's translateData,
 * picks a source code and a language proportion, and runs it through the fragment's
 * translatorBuilder. The listener writes a new result to the view, the fragment data and
 * TextDataTempRepo, then queues a TTS icon update. The icon update posts itself again every 100 ms
 * until the fragment's ttsManager reports it is initialized.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.TextDataTempRepo;
import com.samsung.android.visionintelligence.lens.text.TranslateResponseDTO;
import com.samsung.android.visionintelligence.lens.text.TranslatorManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Drives translation, accessibility announcements and TTS icon state for a SimpleViewPageFragment.
 * It holds the fragment weakly so that queued or delayed messages do not keep it alive.
 */
public final class TextTranslateSimpleViewHandler extends Handler {
    private static final String TAG = "TextTranslateSimpleViewHandler";
    /**
     * Message codes used in msg.what: 100 starts a translation, 101 announces the default label,
     * and 102 refreshes the TTS icons.
     */
    private static final int TEXT_HANDLER_START_TRANSLATION = 100;
    private static final int TEXT_HANDLER_ANNOUNCE_DEFAULT_LABEL = 101;
    private static final int TEXT_HANDLER_UPDATE_TTS_ICON_AVAILABILITY = 102;

    /**
     * Held weakly so that messages still queued, including the delayed icon re-posts, do not keep
     * a destroyed fragment alive.
     */
    public final WeakReference<SimpleViewPageFragment> fragmentRef;

    public TextTranslateSimpleViewHandler(SimpleViewPageFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        SimpleViewPageFragment fragment = fragmentRef.get();
        // This check runs for every message, so a pending icon re-post stops itself once the
        // fragment leaves.
        if (fragment == null || !fragment.isAdded()) {
            Log.d(TAG, "processMessage_skip_invalid_fragment");
            return;
        }
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            Log.d(TAG, "processMessage_skip_invalid_activity");
            return;
        }
        switch (msg.what) {
            case TEXT_HANDLER_START_TRANSLATION: {
                if (fragment.translateData == null) {
                    return;
                }
                fragment.translateView.hideLogoLayout();
                // Mode 101 is the value onTransError sets, so a new attempt puts the fragment back
                // to mode 100 before it sends a request.
                if (fragment.translateData.getMode() == 101) {
                    fragment.setMode(100);
                }
                // An empty source clears the destination in both the view and the data, so no
                // stale translation stays on screen, and no request is sent.
                if (TextUtils.isEmpty(fragment.translateData.getSrcStr())) {
                    fragment.translateView.setDstText("");
                    fragment.translateData.setDstStr("");
                    Log.e(TAG, "Translation cancel - source text is empty");
                    return;
                }
                // Read from the message bundle, where a missing key reads as false, so a plain
                // start message counts as unchanged text.
                boolean isTextChanged = msg.getData().getBoolean("isTextChanged");
                String srcLangCode;
                double srcLangProportion = -1.0;
                // In auto mode, the code detected earlier (srcDstPair.first) is reused only while
                // the text is unchanged; after an edit an empty code is sent instead. The stored
                // proportion is still passed on whenever a pair exists.
                if ("auto".equals(fragment.translateData.getSrcLang().getLangCode())) {
                    if (fragment.srcDstPair != null && !isTextChanged) {
                        srcLangCode = fragment.srcDstPair.first;
                    } else {
                        srcLangCode = "";
                    }
                    if (fragment.srcDstPair != null) {
                        srcLangProportion = fragment.srcDstPair.second;
                    }
                    Log.i(TAG, "TEXT_HANDLER_START_TRANSLATION: " + "auto(" + srcLangCode + ") -> " + fragment.translateData.getDstLang().getLangCode());
                } else {
                    srcLangCode = fragment.translateData.getSrcLang().getLangCode();
                    // For an explicit source, the proportion is the share of the reselection
                    // counter held by the code's first two letters. For example, counter {en:3,
                    // ko:1} with "en-US" gives 3 / 4 = 0.75. A null counter keeps -1.0, and a zero
                    // total or a code shorter than two characters gives 0.0.
                    int totalCount = 0;
                    HashMap<String, Integer> reselectedTextLangCodeCounter = TextDataTempRepo.getReselectedTextLangCodeCounter();
                    if (reselectedTextLangCodeCounter != null) {
                        for (Map.Entry<String, Integer> entry : reselectedTextLangCodeCounter.entrySet()) {
                            totalCount += entry.getValue();
                        }
                        srcLangProportion = (totalCount == 0 || srcLangCode == null || srcLangCode.length() < 2) ? 0.0 : (double) reselectedTextLangCodeCounter.getOrDefault(srcLangCode.substring(0, 2), 0) / (double) totalCount;
                    }
                    Log.i(TAG, "TEXT_HANDLER_START_TRANSLATION: " + fragment.translateData.getSrcLang().getLangCode() + " -> " + fragment.translateData.getDstLang().getLangCode() + "srcLangProportion:" + srcLangProportion + " totalCount:" + totalCount);
                }
                // An effectively final copy, so the anonymous listener below can capture the
                // proportion.
                double finalSrcLangProportion = srcLangProportion;
                // Sends one request holding one string. The module tag adds the launch mode name
                // when textModeData exists.
                fragment.translatorBuilder.setTranslatorDTO(new java.util.ArrayList<>(java.util.Collections.singletonList(
                        new com.samsung.android.visionintelligence.lens.text.TranslateRequestDTO(srcLangCode, fragment.translateData.getDstLang().getLangCode(),
                                new java.util.ArrayList<>(java.util.Collections.singletonList(fragment.translateData.getSrcStr())),
                                finalSrcLangProportion)))).setTranslatorListener(new com.samsung.android.visionintelligence.lens.text.AbsTranslator.OnTranslatorListener() {
                    public void onTransSuccess(List<TranslateResponseDTO> translateResult) {
                        // A translator that sent nothing (no key) answers with no strings: an empty result.
                        String translateStr = translateResult.get(0).strList.isEmpty() ? "" : translateResult.get(0).strList.get(0);
                        // A result that is empty, or equal to the translation already shown, is
                        // dropped, so nothing is stored, refreshed or logged twice.
                        String originStr = fragment.translateData.getDstStr();
                        Log.v(TAG, "receivedResult = " + translateStr);
                        Log.v(TAG, "existingTranslation = " + originStr);
                        if (TextUtils.isEmpty(translateStr) || translateStr.equals(originStr)) {
                            return;
                        }
                        fragment.translateView.setDstText(translateStr);
                        fragment.translateData.setDstStr(translateStr);
                        // Both repository writes use the source code that was sent, which in auto
                        // mode may be the empty string.
                        TextDataTempRepo.setTranslatedText(fragment.textModeData, translateStr, null);
                        TextDataTempRepo.setTranslationData(fragment.textModeData, translateStr, srcLangCode, fragment.translateData.getDstLang().getLangCode(), finalSrcLangProportion);
                        // The destination text just changed, so TTS support for it has to be
                        // checked again.
                        sendEmptyMessage(TEXT_HANDLER_UPDATE_TTS_ICON_AVAILABILITY);
                        Log.d(TAG, "detectedLangCode: " + fragment.translateData.getSrcLang().getLangCode() + " srcLang: " + srcLangCode);
                        // Auto-detected requests are logged with isUnico, which is true only for
                        // changed text whose sent code equals the stored pair's first code.
                        // Explicit choices instead increment the reselection counter that feeds
                        // the proportion computed on later requests.
                        if ("auto".equals(fragment.translateData.getSrcLang().getLangCode())) {
                            boolean isUnico = false;
                            if (fragment.srcDstPair != null && isTextChanged && srcLangCode.equals(fragment.srcDstPair.first)) {
                                isUnico = true;
                            }
                            new TranslateLoggerHelper(fragment.textModeData).sendLog(fragment.editTextController.getEditTextMode(), srcLangCode, fragment.translateData.getDstLang().getLangCode(), finalSrcLangProportion, isTextChanged, fragment.translateData.isValidSrcLang(), isUnico);
                        } else {
                            TextDataTempRepo.addReselectedTextLangCodeCounter(fragment.translateData.getSrcLang().getLangCode());
                        }
                    }

                    public void onTransError(int error) {
                        // Sets the mode that the next start message resets, and refreshes the
                        // icons so that TTS state matches the failed result.
                        fragment.setMode(101);
                        sendEmptyMessage(TEXT_HANDLER_UPDATE_TTS_ICON_AVAILABILITY);
                    }
                }).setModule("image_TextTranslateSimpleViewHandler_" + (fragment.textModeData != null ? kotlin.reflect.full.VisionCloudRequests.launchModeName(fragment.textModeData.getLaunchMode()) : "")).execute();
                break;
            }
            case TEXT_HANDLER_ANNOUNCE_DEFAULT_LABEL:
                Log.d(TAG, "TEXT_HANDLER_ANNOUNCE_DEFAULT_LABEL");
                if (fragment.translateView != null) {
                    // Speaks the R.string.intent_text label through accessibility, and only when
                    // the translate view exists.
                    fragment.translateView.getView().announceForAccessibility(fragment.translateView.getView().getResources().getString(R.string.intent_text));
                }
                break;
            case TEXT_HANDLER_UPDATE_TTS_ICON_AVAILABILITY:
                Log.d(TAG, "TEXT_HANDLER_UPDATE_TTS_ICON_AVAILABILITY");
                Log.d(TAG, "TEXT_HANDLER_UPDATE_TTS_ICON_AVAILABILITY");
                if (fragment.ttsManager != null) {
                    // The source code for TTS comes from the auto-detected pair. When that pair is
                    // missing or empty it falls back to the device locale's language, so the check
                    // always has a code.
                    if (fragment.ttsManager.initialized) {
                        String srcLangCode;
                        if ("auto".equals(fragment.translateData.getSrcLang().getLangCode())) {
                            srcLangCode = (fragment.srcDstPair == null || TextUtils.isEmpty(fragment.srcDstPair.first)) ? Locale.getDefault().getLanguage() : fragment.srcDstPair.first;
                        } else {
                            srcLangCode = fragment.translateData.getSrcLang().getLangCode();
                        }
                        fragment.translateView.setActionButtonEnabled(true,
                                fragment.isSupportedForTTS2(srcLangCode, fragment.translateData.getSrcStr()),
                                fragment.isSupportedForTTS2(fragment.translateData.getDstLang().getLangCode(), fragment.translateData.getDstStr()),
                                fragment.editTextController);
                    } else {
                        // While TTS is not ready, both TTS actions are shown as unsupported and
                        // the check repeats after 100 ms.
                        fragment.translateView.setActionButtonEnabled(true, false, false, fragment.editTextController);
                        sendEmptyMessageDelayed(TEXT_HANDLER_UPDATE_TTS_ICON_AVAILABILITY, 100L);
                    }
                } else {
                    // The polling ends here, because no further message is posted.
                    Log.w(TAG, "ttsManager==null, stop requesting");
                }
                break;
            default:
        }
    }
}
