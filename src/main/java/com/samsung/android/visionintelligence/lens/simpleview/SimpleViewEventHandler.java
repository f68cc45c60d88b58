/*
 * Handles clicks, touches and text edits for a translation page fragment, reading and writing that
 * fragment's translateData and translateView. Each entry point first calls isValidCondition, which
 * returns true (meaning "ignore this event") when the fragment is detached or its activity is
 * missing or finishing. Text edits add links, warn with a throttled toast at the length limit, and
 * schedule a delayed translation only when the source string really changed. The read buttons
 * speak text and then offer a TTS settings snackbar, which is shown at most three times per
 * install because the count is kept in shared preferences.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.ViewActionConsumer;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtLinkifyUtil;
import com.samsung.android.visionintelligence.lens.text.util.TxtUtil;

import java.util.Optional;

public final class SimpleViewEventHandler implements View.OnClickListener, TextWatcher, View.OnTouchListener {
    public static final int DEFAULT_MODE = 0;
    public final SimpleViewPageFragment fragment;
    /**
     * Set on ACTION_DOWN over the source view when the press lands on a link, then read and
     * cleared on ACTION_UP, so one gesture carries the flag from press to release.
     */
    public boolean linkTouched = false;
    public Snackbar ttsSnackbar;
    /**
     * Time in epoch milliseconds of the last max-length toast; starting at 0 lets the first toast
     * show at once.
     */
    public long lastToastTime = 0;
    /**
     * Loaded lazily by showTtsSettingDialog from the "go_to_tts_settings_popup" preferences file
     * and reused after that.
     */
    public SharedPreferences prefs;

    public SimpleViewEventHandler(SimpleViewPageFragment parent) {
        this.fragment = parent;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Links are added before the validity check, so the text is linkified even when the rest
        // of the handling is skipped.
        addLinks(s);
        if(isValidCondition()) {
            return;
        }

        int max_size = this.fragment.getContext().getResources().getInteger(R.integer.simple_view_edit_text_max_length);
        // The toast fires once the length reaches the limit and more than 2100 ms have passed
        // since the last one; with the last toast at t=10000, the next can appear only when t is
        // greater than 12100.
        if(s.length() >= max_size && System.currentTimeMillis() - this.lastToastTime > 2100) {
            this.lastToastTime = System.currentTimeMillis();
            Toast.makeText(this.fragment.getContext(), String.format(this.fragment.getContext().getResources().getString(R.string.extract_maximum_number_of_characters), max_size), Toast.LENGTH_SHORT).show();
        }

        String currentText = s.toString();
        // Only a changed string schedules a translation, and the new text is stored right after,
        // so the next edit is compared against it instead of the old source.
        if (!currentText.equals(this.fragment.translateData.getSrcStr())) {
            this.fragment.sendDelayedTranslate(true, true);
            this.fragment.translateData.setSrcStr(currentText);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void showTtsSettingDialog(Context context) {
        Log.d("n", "showTtsSettingDialog");
        // Any visible snackbar is dismissed first, so that ttsSnackbar only ever refers to the
        // latest one.
        if (this.ttsSnackbar != null && this.ttsSnackbar.isShown()) {
            Log.d("n", "ttsSettingsSnackbar is Showing");
            this.ttsSnackbar.dismiss();
        }
        if (this.prefs == null) {
            this.prefs = context.getSharedPreferences("go_to_tts_settings_popup", Context.MODE_PRIVATE);
        }

        // The stored count is incremented before the check. Stored values 0, 1 and 2 give 1, 2 and
        // 3, which are shown and saved; a stored 3 gives 4, which returns without saving, so the
        // snackbar appears at most three times.
        int popupCount = this.prefs.getInt("tts_settings_popup_count", 0) + 1;
        if (popupCount > 3) {
            androidx.activity.StringLogHelpers.logDebug(popupCount, "skip beacuse popupCount is bigger than 3, ", "n");
            return;
        }

        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putInt("tts_settings_popup_count", popupCount);
        editor.apply();

        SimpleViewPageFragment fragment = this.fragment;
        fragment.getActivity().setTheme(R.style.CustomTabLayout);
        // A duration of 0 is Snackbar.LENGTH_LONG.
        this.ttsSnackbar = Snackbar.make(fragment.rootView, fragment.getString(R.string.go_to_tts_output_settings),
                0);
        // Tapping anywhere on the snackbar uses mode 0 of TtsSettingsClickListener, which
        // dismisses this.ttsSnackbar through this handler and opens the system TTS settings.
        this.ttsSnackbar.getView().setOnClickListener(new TtsSettingsClickListener(this, context, 0));
        this.ttsSnackbar.show();
        Optional.ofNullable(fragment.getActivity()).ifPresent(new ViewActionConsumer(3));
    }

    @Override
    public void onClick(View v) {
        if(isValidCondition()) {
            return;
        }

        SimpleViewPageFragment fragment = this.fragment;
        // Speech is stopped on every valid click, so a read button cuts off any text already being
        // spoken before it starts its own.
        if (fragment.ttsManager != null) {
            fragment.ttsManager.stopSpeaking();
        }
        switch (v.getId()) {
            case R.id.txt_trans_src_view_container:
                Log.d("n", "onClick - src edit container click");
                // Mode 101 is the source editing mode; the cursor is then placed at the end of the
                // current source text.
                fragment.setMode(101);

                fragment.translateView.setEditCursorPos(fragment.translateData.getSrcStr().length());
                break;
            case R.id.txt_trans_src_read:
                Log.d("n", "onClick - Src read");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4313");
                // The text is spoken with the language code of its own side, source here and
                // destination in the next case.
                fragment.readText(fragment.translateData.getSrcLang().getLangCode(), fragment.translateData.getSrcStr());
                // The settings offer follows every read request, but it is capped by the counter
                // in showTtsSettingDialog.
                showTtsSettingDialog(fragment.getContext());
                break;
            case R.id.txt_trans_dst_read:
                Log.d("n", "onClick - Dst read");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4318");
                fragment.readText(fragment.translateData.getDstLang().getLangCode(), fragment.translateData.getDstStr());
                showTtsSettingDialog(fragment.getContext());
                break;
            case R.id.txt_trans_src_copy:
                Log.d("n", "onClick - Src copy");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4311");
                String sourceString = fragment.translateData.getSrcStr();
                // Copying needs the activity. The toast returned by copyText is kept in
                // fragment.toast and is passed back on the next copy.
                if (fragment.getActivity() != null) {
                    fragment.toast = TxtUtil.copyText(fragment.getActivity(), sourceString, fragment.toast);
                    break;
                } else {
                    Log.e("p", "copy() failed - activity is null");
                    break;
                }
            case R.id.txt_trans_dst_copy:
                Log.d("n", "onClick - Dst copy");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4316");
                String destinationString = fragment.translateData.getDstStr();
                if (fragment.getActivity() != null) {
                    fragment.toast = TxtUtil.copyText(fragment.getActivity(), destinationString, fragment.toast);
                    break;
                } else {
                    Log.e("p", "copy() failed - activity is null");
                    break;
                }
            case R.id.txt_trans_src_share:
                Log.d("n", "onClick - Src share");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4312");
                fragment.shareText(fragment.translateData.getSrcStr());
                break;
            case R.id.txt_trans_dst_share:
                Log.d("n", "onClick - Dst share");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4317");
                fragment.shareText(fragment.translateData.getDstStr());
                break;
            case R.id.txt_trans_src_search:
                Log.d("n", "onClick - Src search");
                String sourceText = fragment.translateData.getSrcStr();
                // The logged value is the text length, or 0 when the source string is null; search
                // itself runs only for non-null text.
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4314", sourceText != null ? sourceText.length() : 0);
                if (sourceText != null) {
                    TxtUtil.searchFromWeb(fragment.getContext(), sourceText);
                    break;
                }
                break;
            case R.id.txt_trans_dst_search:
                String destinationText = fragment.translateData.getDstStr();
                Log.d("n", "onClick - Dst search");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4319", destinationText != null ? destinationText.length() : 0);
                if (destinationText != null) {
                    TxtUtil.searchFromWeb(fragment.getContext(), destinationText);
                    break;
                }
                break;
            case R.id.txt_trans_src_lang_view:
                Log.d("n", "onClick - Src language");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4102");
                // The source returns to display mode 100 before the language screen opens; request
                // code 200 picks the source language and 201 the destination.
                fragment.setMode(100);

                fragment.showLangSettingScreen(200);
                break;
            case R.id.txt_trans_dst_lang_view:
                Log.d("n", "onClick - Dst language");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4102");
                fragment.setMode(100);

                fragment.showLangSettingScreen(201);
                break;
            case R.id.txt_trans_exchange_lang_view:
                Log.d("n", "onClick - Exchange language");
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4102");
                Pair exchangeLangPair = fragment.findSrcDstLangPair();

                // When no pair is found, only a log is written and the current languages stay as
                // they are.
                if (exchangeLangPair == null) {
                    Log.v("p", "exchangeSrcDst - invalid");
                } else {
                    TxtLangUtil.TxtLangInfo srcLang = (TxtLangUtil.TxtLangInfo) exchangeLangPair.first;
                    // The pair's first item becomes the new source and its second the new
                    // destination, and each label in the view is updated to match.
                    fragment.translateData.setSrcLang(srcLang);
                    fragment.translateView.setLangSrcText(srcLang.getDisplayName());

                    TxtLangUtil.TxtLangInfo dstLang = (TxtLangUtil.TxtLangInfo) exchangeLangPair.second;
                    fragment.translateData.setDstLang(dstLang);
                    fragment.translateView.setLangDstText(dstLang.getDisplayName());

                    // Both new languages are saved as the current OCR and translation languages
                    // and also added to their histories.
                    TxtLangUtil.saveOcrLanguage(fragment.getContext(), fragment.translateData.getSrcLang());
                    TxtLangUtil.saveTransLanguage(fragment.getContext(), fragment.translateData.getDstLang());

                    TxtLangUtil.saveOcrLanguageHistory(fragment.getContext(), fragment.translateData.getSrcLang());
                    TxtLangUtil.saveTransLanguageHistory(fragment.getContext(), fragment.translateData.getDstLang());
                }
                // A translation is requested in both branches, including when the pair was null.
                fragment.sendDelayedTranslate(false, false);
                break;
        }
    }

    /** The source text's mode: 100 when it is shown, 101 while it is edited. */
    public int getEditTextMode() {
        return this.fragment.translateData.getMode();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        addLinks(new SpannableString(s));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so the view still handles the touch
        // normally.
        if(isValidCondition()) {
            return false;
        }

        switch (v.getId()) {
            case R.id.txt_trans_src_view:
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (v instanceof EditText) {
                            this.linkTouched = TxtLinkifyUtil.checkLinkTouched((EditText) v, event);
                            break;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // a tap that started on a link does not switch to edit mode
                        if (!this.linkTouched) {
                            // A tap that did not start on a link switches to editing mode 101 only
                            // if the page is not already editing, and it logs the event once.
                            if (this.fragment.translateData.getMode() != 101) {
                                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4315");
                                this.fragment.setMode(101);

                                break;
                            }
                        }
                        // The flag is cleared at the end of each gesture, so a later tap starts
                        // without it.
                        this.linkTouched = false;
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        this.fragment.translateData.getMode();
                        break;
                    default:
                        break;
                }
        }
        return false;
    }

    /**
     * Adds web URL, email and phone number spans to the text in place. An
     * IndexOutOfBoundsException from Linkify is logged and swallowed, so a text change never fails
     * because of linking.
     */
    public static void addLinks(Spannable spannable) {
        try {
            // WEB_URLS | EMAIL_ADDRESSES | PHONE_NUMBERS
            Linkify.addLinks(spannable, 7);
        } catch (IndexOutOfBoundsException e) {
            Log.e("n", "LinkifyaddLinks() " + spannable + " e.message:" + e.getMessage());
        }
    }

    /**
     * Returns true when the event should be ignored: the fragment is not added, or its activity is
     * null or finishing. Returns false only when both are usable.
     */
    public boolean isValidCondition() {
        Fragment fragment = this.fragment;
        if (!fragment.isAdded()) {
            Log.d("n", "isValidCondition_invalid_fragment");
            return true;
        }

        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            Log.d("n", "isValidCondition_invalid_activity");
            return true;
        }

        return false;
    }
}
