/*
 * Shows one page of the text simple view: a source text, its translation and the chosen source and
 * target languages, with copy, share, web search, read-aloud and language-swap actions. The page's
 * TextModeData is handed over before creation and is the same object the vision-mode pager adapter
 * stores as an item, so results written into it survive a page rebuild. onCreate fills a
 * TranslateData with text and languages and queues a translation through messageHandler. The
 * TranslatorManager built there answers through onTransSuccess or onTransError, and both feed the
 * shown state. onResume and onPause attach and detach the edit watcher and text-to-speech, and
 * onConfigurationChanged reloads languages and puts the page's data back into the adapter when
 * night mode or orientation changes.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import app.imageactivity.DelegateWrapper;
import app.vision.feature.VisionFeatureConfig;

import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

import com.samsung.android.livetranslation.util.LangSettingAction;
import com.samsung.android.sdk.scs.ai.asr.tasks.CallbackDispatcher;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.callback.IActionbarCallback;
import com.samsung.android.visionintelligence.feature.csc.CscText;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ViewActionConsumer;
import com.samsung.android.visionintelligence.lens.text.AbsTranslator;
import com.samsung.android.visionintelligence.lens.text.TextFragment;
import com.samsung.android.visionintelligence.lens.text.TranslateResponseDTO;
import com.samsung.android.visionintelligence.lens.text.TranslatorManager;
import com.samsung.android.visionintelligence.lens.text.translate.TranslateData;
import com.samsung.android.visionintelligence.lens.text.translate.TranslateView;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil.TxtLangInfo;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

public class SimpleViewPageFragment extends BaseSimpleViewFragment
        implements AbsTranslator.OnTranslatorListener {
    public static final int NO_MODE = 0;
    /**
     * Shared with the pager adapter, which onConfigurationChanged writes it back into.
     * showTranslatedText keeps its srcText, dstText and engineCp in step with what is shown, so a
     * rebuilt page starts from the last result.
     */
    public TextModeData textModeData;
    public TranslateView translateView;
    /**
     * Starts at 0 and is set from the inflated view's configuration in onCreateView.
     * onConfigurationChanged compares the new orientation against it to decide whether to rebuild
     * the page.
     */
    public int orientation = NO_MODE;
    /**
     * Set by onCreate when no translation needs to be requested. onResume then shows the stored
     * dstText once and clears the flag.
     */
    public boolean pendingRefresh = false;
    public final TextTranslateSimpleViewHandler messageHandler =
            new TextTranslateSimpleViewHandler(this);
    public final SimpleViewEventHandler editTextController =
            new SimpleViewEventHandler(this);
    /**
     * Made in onResume and released, then set to null, in onPause and onStop. Every reader must
     * check it for null.
     */
    public TtsManager ttsManager = null;
    public TranslatorManager.Builder translatorBuilder;
    public TranslateData translateData;
    public final BingCallbackAdapter bingCallback = new BingCallbackAdapter(this, 3);
    public android.support.v4.media.AppCallbacks fragmentCallback;
    public DelegateWrapper controller;
    /**
     * Time of the last accepted share, in milliseconds. It starts at 0, so the first share always
     * passes the 1000 ms check in shareText.
     */
    public long lastShareTime = NO_MODE;
    /**
     * Set by onPause when a queued translation (message 100) had to be dropped. onResume then
     * queues it again and clears the flag.
     */
    public boolean resumeRetranslate = false;
    /**
     * Its first value is the language code readText uses when asked for "auto". onCreate replaces
     * it when the text provider is CscText.CP.BAIDU.
     */
    public Pair<String, Double> srcDstPair;
    /**
     * Passed back into TxtUtil.copyText on each copy. The returned toast is kept for the next
     * call.
     */
    public Toast toast;
    /** The action bar of the screen that shows this page, as the simple-view factory hands it over. */
    public IActionbarCallback actionBarCallback;

    /** The page's text mode data, as the simple-view factory hands it over before the view is made. */
    @Override
    public void setDataForInitializing(Object data) {
        // The cast throws ClassCastException for any object that is not a TextModeData.
        this.textModeData = (TextModeData) data;
        this.srcDstPair = this.textModeData.srcDstPair;
    }

    /**
     * The pager's page callback. Only the vision-mode pager's callback (AppCallbacks) is kept: the rebuild
     * in onConfigurationChanged reaches that pager's adapter through it. Any other pager leaves it
     * null, and the page is then not rebuilt on a configuration change.
     */
    public final void setCallback(SimpleViewFragmentPagerAdapter.FragmentCallback callback) {
        this.fragmentCallback = callback instanceof android.support.v4.media.AppCallbacks ? (android.support.v4.media.AppCallbacks) callback : null;
    }

    public final void setActionBarCallback(IActionbarCallback callback) {
        this.actionBarCallback = callback;
    }

    /**
     * Static helper that forces the soft keyboard closed for the fragment's view. It does nothing
     * when the fragment has no context or the input method service is not available.
     */
    public static void hideKeypad(SimpleViewPageFragment fragment) {
        if (fragment.getContext() != null) {
            InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                SemCompat.semForceHideSoftInput(imm, fragment.getView());
            }
        }
    }

    public final void showLangSettingScreen(int from) {
        Log.d("p", "showLangSettingScreen " + from);
        // Runs the LangSettingAction only while the fragment is attached to an activity. `from` is
        // passed through unchanged, together with bingCallback for the result.
        Optional.ofNullable(getActivity()).ifPresent(new LangSettingAction(from, 1, this.bingCallback));
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        Log.d("p", "onConfigurationChanged");
        // Read before the super call, so that a change the super call makes to isNightMode shows
        // up in the comparison further down.
        boolean prevIsNightMode = this.isNightMode;
        super.onConfigurationChanged(configuration);
        if (this.textModeData != null && this.translateData != null) {
            String srcStrOld = this.textModeData.srcText;
            String srcStrNew = this.translateData.getSrcStr();
            // The source text was edited since the page data was last written. The stored
            // translation no longer matches it, so it is dropped and engineCp goes back to 999.
            if (srcStrOld != null && !srcStrOld.equals(srcStrNew)) {
                this.textModeData.dstText = null;
                this.textModeData.engineCp = 999;
            }
            TxtLangInfo oldOcrlang = this.translateData.getSrcLang();
            TxtLangInfo oldTranslang = this.translateData.getDstLang();
            // Re-reads the saved source and target languages into translateData. If either code
            // differs from the one held before, the stored translation is dropped in the same way.
            this.loadLanguages();
            if (!this.translateData.getSrcLang().getLangCode().equals(oldOcrlang.getLangCode()) ||
                    !this.translateData.getDstLang().getLangCode().equals(oldTranslang.getLangCode())) {
                this.textModeData.dstText = null;
                this.textModeData.engineCp = 999;
            }
            // Copies the current, possibly edited, source text into the page data. A rebuilt page
            // then shows it.
            this.textModeData.srcText = this.translateData.getSrcStr();
        }
        TextFragment.disableTouchEventOnReselectView(this.getActivity());
        if (this.controller != null && this.textModeData != null) {
            this.controller.setTitle(this.textModeData.title);
        }
        boolean modeChanged = prevIsNightMode != this.isNightMode;
        // Compares against the orientation recorded in onCreateView. For example, a stored 1
        // (portrait) against a new 2 (landscape) counts as a change, and the new value is stored
        // so the next change is measured from it.
        boolean rotationChanged = this.orientation != configuration.orientation;
        if (modeChanged || rotationChanged) {
            this.orientation = configuration.orientation;
            if (modeChanged) {
                // updateSwitchButton runs only for a night-mode change. A rotation alone rebuilds
                // the page without it.
                this.updateSwitchButton();
            }
            Log.v("p", "refreshFragment");
            if (this.textModeData == null) {
                Log.d("p", "mTextModeData is null");
            } else if (this.fragmentCallback == null) {
                Log.d("p", "mFragmentCallback is null");
            } else {
                // Replace this page's data in the pager adapter and notify its observers
                VisionModePagerAdapter adapter = (VisionModePagerAdapter) this.fragmentCallback.payload;
                // The page must still be one of the adapter's pageItems. indexOf gives -1
                // otherwise, and the check below then throws instead of writing to a bad position.
                adapter.targetIndex = adapter.pageItems.indexOf(this);
                androidx.activity.StringLogHelpers.appendAndLogDebug(new StringBuilder("onRequestTargetFragment: "), adapter.targetIndex, "l");
                int index = adapter.targetIndex;
                if (index < 0) {
                    throw new IllegalStateException("updated index is under 0");
                }
                // Puts this page's (possibly reset) TextModeData at the same position in the
                // adapter's items, so the rebuilt page is made from it.
                adapter.items.set(index, this.textModeData);
                // The adapter then tells the pager and its observers.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.i("p", "onCreate");
        super.onCreate(savedInstanceState);
        // A fresh TranslateData is made on every create. Mode and cursor position are restored
        // from the saved bundle just after; text and languages come from textModeData and the
        // saved language settings.
        this.translateData = new TranslateData();
        if (this.textModeData == null) {
            Log.d("p", "mTextModeData is null");
        } else {
            String input = this.textModeData.srcText;
            // An empty or null source text leaves the new TranslateData's own source string in
            // place.
            if (!TextUtils.isEmpty(input)) {
                this.translateData.setSrcStr(input);
            }
        }
        if (savedInstanceState != null) {
            // Keys match onSaveInstanceState. A missing mode falls back to 100 and a missing
            // cursor position to 0.
            this.translateData.setMode(savedInstanceState.getInt("TranslateDataMode", 100));
            this.translateData.setEditCursorIdx(savedInstanceState.getInt("TranslateDataEditCursorPos", 0));
        }
        int transCP = 0;
        // With the CscText.CP.BAIDU text provider, srcDstPair becomes the OCR language code paired
        // with -1.0, and the translator is built with provider 1 instead of 0. loadLanguages below
        // sets the source language again, so only srcDstPair and the provider value remain from
        // this branch.
        if (CscText.CP.BAIDU == VisionFeatureConfig.INSTANCE.getTextCp()) {
            TxtLangInfo ocrLang = TxtLangUtil.loadOcrLanguage(this.getContext());
            this.translateData.setSrcLang(ocrLang);
            this.srcDstPair = Pair.create(ocrLang.getLangCode(), -1.0);
            transCP = 1;
        }
        this.translatorBuilder = new TranslatorManager.Builder(getContext())
                .setTranslatorListener(this)
                .setTransCp(transCP)
                .create();
        this.translateData.setSrcLangList(TxtLangUtil.loadOcrLanguageList(getContext()));
        this.translateData.setDstLangList(TxtLangUtil.loadTransLanguageList(getContext()));
        // Must follow the creation of translateData. Every later language read, including in
        // onCreateView, expects both languages to be set.
        loadLanguages();
        // No stored translation means one is requested at once (no delay). Otherwise, and also
        // when textModeData is null, the stored result is shown by onResume through
        // pendingRefresh. onResume returns early for null data, so in that case the flag is never
        // used.
        if (this.textModeData != null &&
                this.textModeData.dstText == null) {
            this.sendDelayedTranslate(false, false);
        } else {
            this.pendingRefresh = true;
        }
        // Runs only if a view already exists at this point. onCreateView applies the same hiding
        // to each newly inflated view.
        if (this.translateView != null) {
            this.translateView.setVisibilityActionBarLayout(false);
            View abLayout = this.translateView.getAbLayout();
            if (abLayout != null) {
                ViewGroup.LayoutParams params = abLayout.getLayoutParams();
                // The action-bar part of the layout is hidden and its height forced to 0, so it
                // also takes no space.
                params.height = 0;
                abLayout.setLayoutParams(params);
            }
        }
        if (accessibilityAnnounce) {
            // The pending message 101 is removed before sending, so at most one is queued. Here it
            // runs without delay; onResume queues it with a 200 ms delay.
            this.messageHandler.removeMessages(101);
            this.messageHandler.sendEmptyMessageDelayed(101,
                    0L);
        }

        Optional.ofNullable(this.getActivity())
                .ifPresent(new CallbackDispatcher(this, 14));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without page data no view is made. onResume checks the same condition and returns before
        // it would touch translateView.
        if (this.textModeData == null) {
            Log.w("p", "skip onCreateView: mTextModeData is null");
            return null;
        }
        Log.i("p", "onCreateView");
        View view = inflater.inflate(R.layout.simpleview_text_translate_main, container, false);
        this.translateView = new TranslateView(this.getContext(), view);
        // Records the orientation the view was inflated for. onConfigurationChanged compares later
        // changes against it.
        this.orientation = view.getResources().getConfiguration().orientation;
        if (this.translateView != null) {
            this.translateView.setVisibilityActionBarLayout(false);
            View abLayout = this.translateView.getAbLayout();
            if (abLayout != null) {
                ViewGroup.LayoutParams params = abLayout.getLayoutParams();
                params.height = 0;
                abLayout.setLayoutParams(params);
            }
        }
        if (this.controller != null && this.textModeData != null) {
            this.controller.setTitle(this.textModeData.title);
        }
        this.updateSwitchButton();
        // The language labels use the languages onCreate loaded into translateData.
        this.translateView.setLangSrcText(this.translateData.getSrcLang().getDisplayName());
        this.translateView.setLangDstText(this.translateData.getDstLang().getDisplayName());
        return this.translateView.getView();
    }

    @Override
    public final void onDestroy() {
        Log.i("p", "onDestroy");
        Optional
                .ofNullable(this.getActivity())
                .ifPresent(new ViewActionConsumer(4));
        TextFragment.show(this.getActivity());
        // A null token removes every queued message and callback. This stops a pending translation
        // (message 100) from running after the translator is released and translateData is cleared
        // below.
        this.messageHandler.removeCallbacksAndMessages(null);
        if (this.translatorBuilder != null) {
            this.translatorBuilder.release();
            this.translatorBuilder = null;
        }
        this.srcDstPair = null;
        this.translateData = null;
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        Log.i("p", "onDestroyView");
        if (this.translateView != null) {
            // The watcher is detached before the view is released. The field is set to null so the
            // null checks in the other methods skip the view from here on.
            this.translateView.removeTextWatcher(this.editTextController);
            this.translateView.releaseView();
            this.translateView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        Log.i("p", "onPause");
        if (this.ttsManager != null) {
            this.ttsManager.release();
            this.ttsManager = null;
        }
        // In mode 101 the edit cursor position is saved for onResume. A translation still queued
        // from typing is cancelled and marked for a retry.
        if (this.translateData.getMode() == 101) {
            this.translateData.setEditCursorIdx(this.translateView.getEditCursorPos());
            if (this.messageHandler.hasMessages(100)) {
                this.messageHandler.removeMessages(100);
                this.resumeRetranslate = true;
            }
        }
        // The watcher is detached here and attached again by onResume.
        if (this.translateView != null) {
            this.translateView.removeTextWatcher(this.editTextController);
        }
        // Undoes the disableTouchEventOnReselectView call that onResume and onConfigurationChanged
        // make.
        TextFragment.enableTouchEventOnReselectView(this.getActivity());
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.textModeData == null) {
            Log.w("p", "skip onResume: mTextModeData is null");
            return;
        }
        Log.i("p", "onResume");
        if (this.ttsManager == null) {
            // Made again here, because onPause and onStop release it and set it to null.
            this.ttsManager = new TtsManager(this.getContext(), null, null);
        }
        TextFragment.disableTouchEventOnReselectView(this.getActivity());
        if (accessibilityAnnounce) {
            this.messageHandler.removeMessages(101);
            this.messageHandler.sendEmptyMessageDelayed(101,
                    200L);
            com.samsung.android.visionintelligence.util.logging.SAUtil.setSAScreenId("431");
        }
        // Languages held before the reload. If the saved choices changed while the page was
        // paused, the comparison below drops the stored translation and requests a new one at
        // once.
        TxtLangInfo oldOcrlang = this.translateData.getSrcLang();
        TxtLangInfo oldTranslang = this.translateData.getDstLang();
        this.loadLanguages();
        this.updateSwitchButton();
        this.translateView.setLangSrcText(this.translateData.getSrcLang().getDisplayName());
        this.translateView.setLangDstText(this.translateData.getDstLang().getDisplayName());
        this.translateView.setSrcText(this.translateData.getSrcStr());
        // An empty stored translation is not put into the view, so any target text already shown
        // stays as it is.
        if (!"".equals(this.translateData.getDstStr()))
            this.translateView.setDstText(this.translateData.getDstStr());
        if (!this.translateData.getSrcLang().getLangCode().equals(oldOcrlang.getLangCode()) ||
                !this.translateData.getDstLang().getLangCode().equals(oldTranslang.getLangCode())) {
            this.textModeData.dstText = null;
            this.textModeData.engineCp = 999;
            this.sendDelayedTranslate(false, false);
        }
        if (this.translateData.getMode() == 101) {
            this.translateView.showEditCursor();
            this.translateView.setEditCursorPos(this.translateData.getEditCursorIdx());
        }
        if (this.resumeRetranslate) {
            // Retries the translation that onPause cancelled, with the 2000 ms delay of
            // sendDelayedTranslate.
            this.sendDelayedTranslate(true, false);
            this.resumeRetranslate = false;
        }
        if (this.pendingRefresh) {
            // Shows the translation that was stored when onCreate did not request one. It runs
            // once per create.
            this.showTranslatedText(this.textModeData.engineCp, this.textModeData.dstText);
            this.pendingRefresh = false;
        }
        // Re-applies the saved mode to the view before the watcher is attached. The setSrcText
        // calls above and inside setMode therefore happen while no watcher is attached.
        this.setMode(this.translateData.getMode());
        this.translateView.setController(this.editTextController);
        this.translateView.addTextWatcher(this.editTextController);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.translateData != null && this.translateView != null) {
            outState.putInt("TranslateDataMode", this.translateData.getMode());
            // The cursor position is saved only in mode 101. Every other mode stores 0, which is
            // also what onCreate reads when the key is missing.
            outState.putInt("TranslateDataEditCursorPos", this.translateData.getMode() == 101
                    ? this.translateView.getEditCursorPos() : 0);
        }
    }

    @Override
    public final void onStop() {
        // onPause normally releases it already. The null check makes this call do nothing in that
        // case.
        if (this.ttsManager != null) {
            this.ttsManager.release();
            this.ttsManager = null;
        }
        super.onStop();
    }

    @Override
    public final void onTransError(int errorCode) {
        androidx.activity.StringLogHelpers.logInfo(errorCode, "onTransError : ", "p");
        if (this.textModeData != null && this.translateData != null) {
            // Keeps the page data's source text in step with edits even when no translation
            // arrives.
            this.textModeData.srcText = this.translateData.getSrcStr();
        }
        // Error 102 shows the server-error toast, and 103 and 104 show the network toast. Any
        // other code only logs.
        switch (errorCode) {
            case 102: {
                Toast.makeText(this.getContext(), this.getResources().getString(R.string.check_server_error), Toast.LENGTH_SHORT).show();
                break;
            }
            case 103:
            case 104: {
                Toast.makeText(this.getContext(), this.getResources().getString(R.string.check_network_connetion), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }

    @Override
    public final void onTransSuccess(List dto) {
        // Only the first response is read, and only the first string of its list. An empty
        // response or empty list leaves the shown translation as it was.
        if (dto == null || dto.size() == 0) {
            Log.w("p", "onTransSuccess TranslateResponseDTO is empty");
            return;
        }
        List<String> dstStrList = ((TranslateResponseDTO) dto.get(0)).strList;
        int engineCP = ((TranslateResponseDTO) dto.get(0)).tansEngineCP;
        androidx.activity.StringLogHelpers.logInfo(engineCP, "onTransSuccess:", "p");
        if (dstStrList == null || dstStrList.size() == 0) {
            Log.i("p", "onTransSuccess translated string is empty");
            return;
        }
        this.showTranslatedText(engineCP, dstStrList.get(0));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with TextFragment.show in onDestroy.
        TextFragment.hide(this.getActivity());
    }

    /**
     * Writes one result to three places: the view (text and provider logo), translateData, and the
     * shared TextModeData. It then sends message 102. Each target is skipped when it is null.
     */
    public final void showTranslatedText(int engineCp, String dstText) {
        if (this.translateView != null) {
            this.translateView.setDstText(dstText);
            this.translateView.showLogoLayout(engineCp);
        }
        if (this.translateData != null) {
            this.translateData.setDstStr(dstText);
        }
        if (this.textModeData != null && this.translateData != null) {
            this.textModeData.srcText = this.translateData.getSrcStr();
            this.textModeData.dstText = dstText;
            this.textModeData.engineCp = engineCp;
        }
        this.messageHandler.sendEmptyMessage(102);
    }

    /**
     * Finds the languages a swap would produce. It looks for a source-list entry matching the
     * current target code and a target-list entry matching the current source code, each through a
     * LangCodeFilter. It returns null unless both are found. findAny on a parallel stream may
     * return any one of several matching entries.
     */
    public final Pair<TxtLangInfo, TxtLangInfo> findSrcDstLangPair(){
        if(this.translateData==null){
            return null;
        }
        String srcLang = translateData.getSrcLang().getLangCode(1);
        String dstLang = translateData.getDstLang().getLangCode(0);
        Optional<TxtLangInfo> pairSrc = translateData.getSrcLangList().parallelStream()
                .filter(new LangCodeFilter(dstLang,0)).findAny();
        Optional<TxtLangInfo> pairDst = translateData.getDstLangList().parallelStream()
                .filter(new LangCodeFilter(srcLang,1)).findAny();
        if (pairSrc.isPresent() && pairDst.isPresent()) {
            return Pair.create(pairSrc.get(), pairDst.get());
        }
        return null;
    }

    /**
     * Returns true only when a text-to-speech engine exists and accepts the locale. setLanguage
     * returns a negative value for missing or unsupported languages and 0 or more when the
     * language is available. The stop() before it ends any speech in progress, and an empty code
     * or text gives false at once.
     */
    public final boolean isSupportedForTTS2(String langCode,String targetString){
        if(TextUtils.isEmpty(langCode)){
            Log.i("p", "isSupportedForTTS() langCode isEmpty");
            return false;
        }
        if(TextUtils.isEmpty(targetString)){
            Log.i("p", "isSupportedForTTS() targetString isEmpty");
            return false;
        }
        boolean ret = false;
        if (this.ttsManager!=null) {
            Locale locale = TxtLangUtil.convertToSystemLocale(langCode);
            Log.d("c","isSupportedForTTS: "+locale);
            if(this.ttsManager.tts != null){
                this.ttsManager.tts.stop();
                int ttsLang = this.ttsManager.tts.setLanguage(locale);
                Log.i("c", "isSupportedForTTS: "+locale+", ttsLangList=" + this.ttsManager.supportedLocales + ", ttsLang=" + ttsLang);
                ret = ttsLang >= 0;
            }
        }
        return ret;
    }

    /**
     * Needs translateData to exist. It overwrites both languages with the saved choices and does
     * not touch the language lists.
     */
    public final void loadLanguages() {
        TxtLangInfo ocr = TxtLangUtil.getSrcLangInfo(this.getContext());
        TxtLangInfo trans = TxtLangUtil.loadTransLanguage(this.getContext());
        Log.v("p", "ocr lang : " + ocr.toString());
        Log.v("p", "trans lang : " + trans.toString());
        this.translateData.setSrcLang(ocr);
        this.translateData.setDstLang(trans);
    }


    public final void readText(String landCode, String targetString) {

        String langCode;
        // A null code becomes an empty one, and "auto" is replaced by the first value of
        // srcDstPair. The log line below runs before the empty-text and engine-ready checks.
        if(null == landCode){
            langCode = "";
        } else if (landCode.equals("auto")) {
            langCode = this.srcDstPair.first;
        } else {
            langCode = landCode;
        }
        Log.i("p", androidx.activity.StringLogHelpers.builderOf("read [landCode:", landCode, "->", langCode, "]: ").append(targetString).toString());
        if (TextUtils.isEmpty(targetString)) {
            return;
        }
        if (this.ttsManager == null || !this.ttsManager.initialized) {
            return;
        }
        Locale locale;
        // For Chinese with the CscText.CP.BAIDU provider, the engine's default voice locale is
        // kept when its string contains "zh". For example, a zh_TW default voice is used as it is,
        // while no default voice or a non-Chinese one gives zh_CN.
        if (CscText.CP.BAIDU == VisionFeatureConfig.INSTANCE.getTextCp()
                && "zh".equals(langCode)) {
            Locale defaultLocale = null;
            if (this.ttsManager.tts != null) {
                Voice defaultVoice = this.ttsManager.tts.getDefaultVoice();
                if (defaultVoice != null) {
                    defaultLocale = defaultVoice.getLocale();
                }
            }
            locale = defaultLocale != null && defaultLocale.toString().contains(Locale.CHINESE.toString())
                    ? defaultLocale : Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = TxtLangUtil.convertToSystemLocale(langCode);
        }
        Log.i("p", "read()  recognizedLocale:" + locale);
        // A false result is only logged; the caller is not told.
        if (!this.ttsManager.speak(locale, targetString,0, null)) {
            Log.w("p", "Failed to read text");
        }

    }

    /**
     * Queues one translation request as message 100. The first flag chooses a 2000 ms delay over
     * none, and the second is stored under "isTextChanged". Removing the pending message first
     * restarts the wait, so calls 500 ms apart while typing end in a single request 2000 ms after
     * the last call.
     */
    public final void sendDelayedTranslate(boolean skipRetry, boolean clearTranslation) {
        this.messageHandler.removeMessages(100);
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putBoolean("isTextChanged", clearTranslation);
        msg.setData(data);
        msg.what = 100;
        this.messageHandler.sendMessageDelayed(msg, skipRetry ? 2000L : 0L);
    }

    /**
     * Needs translateView and translateData to be set. Mode 100 shows the text with links, hides
     * the cursor, sends message 102 and posts a task after the log "hideKeypad". Mode 101 turns
     * links off and restores the saved cursor. Any other value only records the mode.
     */
    public final void setMode(int mode) {
        switch (mode) {
            case 100: {
                this.translateView.setSrcText(this.translateData.getSrcStr());
                this.translateView.hideEditCursor();
                this.translateView.setLinkify(true);
                this.messageHandler.sendEmptyMessage(102);
                Log.i("p", "hideKeypad");
                // The new Handler uses the calling thread's looper, so the task runs after the
                // current work on that thread has finished.
                new Handler().post(new androidx.activity.PostedTask(this, 20));
                break;
            }
            case 101: {
                this.translateView.setLinkify(false);
                this.translateView.setSrcText(this.translateData.getSrcStr());
                this.translateView.showEditCursor();
                this.translateView.setEditCursorPos(this.translateData.getEditCursorIdx());
                break;
            }
        }
        this.translateData.setMode(mode);
    }

    public final void updateSwitchButton(){
        Pair<TxtLangInfo, TxtLangInfo> nextSrcDst = findSrcDstLangPair();
        if (nextSrcDst != null) {
            Log.i("p","setSwitchButton() src:"+nextSrcDst.first+" target:"+nextSrcDst.second);
            String newSrcLang = nextSrcDst.first.getLangCode(1);
            String newTrgLang = nextSrcDst.second.getLangCode();
            // The switch is enabled only when a swap is possible and the swapped source code
            // differs from the swapped target code. A pair whose codes are equal, or no pair at
            // all, disables it.
            translateView.setSwitchBtn(!(newSrcLang.equals(newTrgLang)));
        } else {
            Log.i("p","setSwitchButton() - nextSrcDst is null");
            translateView.setSwitchBtn(false);
        }
    }

    /** Stops any text being read aloud. */
    public final void stopRead() {
        if (this.ttsManager != null) {
            this.ttsManager.stopSpeaking();
        }
    }

    /**
     * Swaps the source and target languages (when the swapped pair is on offer), shows and saves
     * them as the current choices and in the history.
     */
    public final void exchangeSrcDst() {
        Pair<TxtLangInfo, TxtLangInfo> exchangeLangPair = findSrcDstLangPair();
        if (exchangeLangPair == null) {
            Log.v("p", "exchangeSrcDst - invalid");
            return;
        }
        this.translateData.setSrcLang(exchangeLangPair.first);
        this.translateData.setDstLang(exchangeLangPair.second);
        if (this.translateView != null) {
            this.translateView.setLangSrcText(exchangeLangPair.first.getDisplayName());
            this.translateView.setLangDstText(exchangeLangPair.second.getDisplayName());
        }
        TxtLangUtil.saveOcrLanguage(getContext(), this.translateData.getSrcLang());
        TxtLangUtil.saveTransLanguage(getContext(), this.translateData.getDstLang());
        TxtLangUtil.saveOcrLanguageHistory(getContext(), this.translateData.getSrcLang());
        TxtLangUtil.saveTransLanguageHistory(getContext(), this.translateData.getDstLang());
    }

    /**
     * Asks for a new translation: after an edit of the text (textChanged) it waits for typing to
     * pause, otherwise it runs at once.
     */
    public final void requestTranslation(boolean textChanged) {
        // Passes the same flag twice: an edit both waits 2000 ms and marks the request as a text
        // change. Any other request runs at once with the flag false.
        sendDelayedTranslate(textChanged, textChanged);
    }

    public final void copy(String text) {
        if (getActivity() != null) {
            // The returned toast is stored so the next copy passes it back in.
            this.toast = TxtUtil.copyText(getActivity(), text, this.toast);
        } else {
            Log.e("p", "copy() failed - activity is null");
        }
    }

    public final void share(String text) {
        shareText(text);
    }

    public final void read(String langCode, String text) {
        readText(langCode, text);
    }

    /** Searches the web for the text; a null text searches nothing. */
    public final void search(String text) {
        if (text != null) {
            TxtUtil.searchFromWeb(getContext(), text);
        }
    }

    /**
     * Enters the mode. With updateView the text view is set up for it (as setMode(int) does);
     * without, only the mode is recorded, for a view that is already in that state (typing).
     */
    public final void setMode(int mode, boolean updateView) {
        if (updateView) {
            setMode(mode);
        } else {
            this.translateData.setMode(mode);
        }
    }

    public final void shareText(String text) {
        // Drops a share that comes less than 1000 ms after the last accepted one. For example,
        // shares at t and t+400 ms give one share, while t and t+1000 ms give two. The time is
        // stored before the activity check, so a failed share also blocks the next one for that
        // second.
        if (System.currentTimeMillis() - this.lastShareTime < 1000) {
            Log.i("p", "share - ignore duplicated request");
            return;
        }
        this.lastShareTime = System.currentTimeMillis();
        // Writes StartInternalActivity = true to the "visionSetting" preferences before the share
        // starts. The write happens even when the share fails below for lack of an activity.
        this.getContext()
                .getSharedPreferences("visionSetting", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("StartInternalActivity", true)
                .apply();
        if (this.getActivity() != null) {
            TxtUtil.shareText(this.getActivity(), text);
        } else {
            Log.e("p", "share() failed - activity is null");
        }
    }
}
