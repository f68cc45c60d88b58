/*
 * Handles user input on a simple view fragment's translation page, acting as its click listener,
 * touch listener and text watcher. Clicks on the language, copy, share, read and search controls
 * stop any reading in progress, log an analytics event and call the matching fragment method.
 * Touching the text field outside a link switches the page into mode 101, expanding it first when
 * allowed, and edits to the text trigger a new translation. onClick, onTouch and afterTextChanged
 * first check isBadCondition and do nothing once the fragment is detached or its activity is
 * finishing.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.util.TxtLinkifyUtil;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

public class TextTranslateSimpleViewController implements View.OnClickListener, View.OnTouchListener, TextWatcher {
    private static final String TAG = TextTranslateSimpleViewController.class.getSimpleName();
    private final SimpleViewPageFragment fragment;

    /**
     * Set on ACTION_DOWN when the touch starts on a link and cleared on the ACTION_UP that
     * follows, so a link tap doesn't also switch the mode.
     */
    private boolean mLinkTouched = false;

    public TextTranslateSimpleViewController(@NonNull SimpleViewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (isBadCondition()) {
            return;
        }
        // Reading is stopped before any action so it doesn't continue over a changed language or
        // text.
        fragment.stopRead();

        int id = v.getId();
        String searchText;
        switch (id) {
            case R.id.sl_view_text_text_translate_src_lang_tv:
                Log.d(TAG, "onClick - Src language");
                SAUtil.sendSAEventLog("4102");
                // 200 is passed for the source language here, and 201 below for the destination.
                fragment.showLangSettingScreen(200);
                break;
            case R.id.sl_view_text_text_translate_src_lang_exchange_v:
                Log.d(TAG, "onClick - Exchange language");
                SAUtil.sendSAEventLog("4102");
                fragment.exchangeSrcDst();
                // The languages are swapped first so that the new request uses the exchanged pair.
                fragment.requestTranslation(false);
                break;
            case R.id.sl_view_text_text_translate_dst_lang_tv:
                Log.d(TAG, "onClick - Dst language");
                SAUtil.sendSAEventLog("4102");
                fragment.showLangSettingScreen(201);
                break;
            case R.id.sl_view_text_text_translate_src_copy_tv:
                Log.d(TAG, "onClick - Src copy");
                SAUtil.sendSAEventLog("4311");
                fragment.copy(fragment.translateData.getSrcStr());
                break;
            case R.id.sl_view_text_text_translate_src_share_tv:
                Log.d(TAG, "onClick - Src share");
                SAUtil.sendSAEventLog("4312");
                fragment.share(fragment.translateData.getSrcStr());
                break;
            case R.id.sl_view_text_text_translate_src_read_tv:
                Log.d(TAG, "onClick - Src read");
                SAUtil.sendSAEventLog("4313");
                fragment.read(fragment.translateData.getSrcLang().getLangCode(), fragment.translateData.getSrcStr());
                break;
            case R.id.sl_view_text_text_translate_src_search_tv:
                Log.d(TAG, "onClick - Src search");
                searchText = fragment.translateData.getSrcStr();
                // The event carries the text length, or 0 when there is no text.
                SAUtil.sendSAEventLog("4314", searchText != null ? searchText.length() : 0L);
                fragment.search(searchText);
                break;
            case R.id.sl_view_text_text_translate_dst_copy_tv:
                Log.d(TAG, "onClick - Dst copy");
                SAUtil.sendSAEventLog("4316");
                fragment.copy(fragment.translateData.getDstStr());
                break;
            case R.id.sl_view_text_text_translate_dst_share_tv:
                Log.d(TAG, "onClick - Dst share");
                SAUtil.sendSAEventLog("4317");
                fragment.share(fragment.translateData.getDstStr());
                break;
            case R.id.sl_view_text_text_translate_dst_read_tv:
                Log.d(TAG, "onClick - Dst read");
                SAUtil.sendSAEventLog("4318");
                fragment.read(fragment.translateData.getDstLang().getLangCode(), fragment.translateData.getDstStr());
                break;
            case R.id.sl_view_text_text_translate_dst_search_tv:
                searchText = fragment.translateData.getDstStr();
                Log.d(TAG, "onClick - Dst search");
                SAUtil.sendSAEventLog("4319", searchText != null ? searchText.length() : 0L);
                fragment.search(searchText);
                break;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        if (isBadCondition()) {
            return false;
        }
        // Only the view with this id is handled; touches on any other view return false straight
        // away.
        if (v.getId() != 2131297246) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (v instanceof EditText) {
                    mLinkTouched = TxtLinkifyUtil.checkLinkTouched((EditText) v, event);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                fragment.translateData.getMode();
                break;

            case MotionEvent.ACTION_UP:
                if (mLinkTouched) {
                    mLinkTouched = false;
                    return false;
                }
                // The mode changes once per tap. A tap in another mode expands the page if it is
                // collapsed and not in history mode, logs the event and enters mode 101. A tap
                // while already in 101 does nothing here.
                if (fragment.translateData.getMode() != 101) {
                    if (!fragment.mHistoryMode && !fragment.isExpanded()) {
                        fragment.setExpansion(true);
                    }
                    SAUtil.sendSAEventLog("4315");
                    fragment.setMode(101, true);
                }
                break;
        }
        // Always returns false, so the text field still gets the event for its own cursor and
        // selection handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Switches to mode 101 before the text changes, passing false where a tap passes true.
        if (fragment.translateData.getMode() != 101) {
            fragment.setMode(101, false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isBadCondition()) {
            return;
        }

        String text = s.toString();
        // A request is made only when the text differs from the stored source, so setting the same
        // string again sends nothing. The stored source is then updated to the new text.
        if (!text.equals(fragment.translateData.getSrcStr())) {
            fragment.requestTranslation(true);
            fragment.translateData.setSrcStr(text);
        }
    }

    /**
     * Checks that the fragment is in a proper state.
     *
     * @return true if bad condition
     */
    private boolean isBadCondition() {
        // Returns true when the fragment is not added or its activity is null or finishing, so the
        // handlers stop before calling into a detached fragment.
        if (!fragment.isAdded()) {
            Log.d(TAG, "isValidCondition_invalid_fragment");
            return true;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            Log.d(TAG, "isValidCondition_invalid_activity");
            return true;
        }
        return false;
    }
}
