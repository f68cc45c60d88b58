/*
 * Static helpers that show, re-show, rewire and dismiss one language-selection dialog, found in a
 * fragment manager by a single fixed tag. makeBundle builds the dialog's arguments. showDialog
 * refuses while a dialog is showing or when a request repeats within one second. reCreateDialog
 * swaps a visible dialog for a new one with the same arguments plus the list state.
 */
package com.samsung.android.visionintelligence.lens.text;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.visionintelligence.lens.text.langselect.LangSelectDialog;
import com.samsung.android.visionintelligence.lens.text.util.TxtLangUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TextLangSelectHelper {
    private static final String TAG = TextLangSelectHelper.class.getSimpleName();
    public static final String KEY_LANG_TYPE = "key_lang_type";
    public static final String KEY_LANG_INFO = "key_lang_info";
    public static final String KEY_RECYCLER_VIEW_STATE = "key_recyclerview_state";

    private static final String TAG_LANG_SELCET_DIALOG = "LangSelectDialog";

    /**
     * Static, so the one-second limit is shared by every caller and every fragment manager in the
     * process.
     */
    private static long mLastRequestTime;

    /**
     * SOURCE retention means the compiler discards this marker, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LangTypeOptions {
    }


    /**
     * Does nothing when no LangSelectDialog is registered under the tag.
     */
    public static void changeDialogLangChangedCallback(FragmentManager fm, LangSelectDialog.ILangChanged callback) {
        Fragment prev = fm.findFragmentByTag(TAG_LANG_SELCET_DIALOG);
        if (prev instanceof LangSelectDialog) {
            ((LangSelectDialog) prev).setLangChangedCallback(callback);
        }
    }

    public static void dismissDialog(FragmentManager fm) {
        Fragment prev = fm.findFragmentByTag(TAG_LANG_SELCET_DIALOG);
        // dismissAllowingStateLoss still works after the host has saved its state, where a plain
        // dismiss would throw.
        if (prev instanceof LangSelectDialog) {
            Log.i(TAG, "dismissDialog()");
            ((LangSelectDialog) prev).dismissAllowingStateLoss();
        }
    }

    public static void reCreateDialog(FragmentManager fm, LangSelectDialog.ILangChanged langChangedCallback) {
        Fragment prev = fm.findFragmentByTag(TAG_LANG_SELCET_DIALOG);

        if (prev instanceof LangSelectDialog && ((LangSelectDialog) prev).getShowsDialog()) {
            Log.i(TAG, "reCreateDialog() Dialog shown. It will recreate");
            LangSelectDialog prevDialog = (LangSelectDialog) prev;
            Bundle prevArg = prevDialog.getArguments();
            // The old arguments bundle is reused and gains the list's saved state, so the new
            // dialog gets the same language type and info.
            prevArg.putParcelable(KEY_RECYCLER_VIEW_STATE, prevDialog.getRecyclerViewState());
            prevDialog.dismissAllowingStateLoss();

            LangSelectDialog langSelectDialog = new LangSelectDialog();
            langSelectDialog.setArguments(prevArg);
            langSelectDialog.setLangChangedCallback(langChangedCallback);
            langSelectDialog.show(fm, TAG_LANG_SELCET_DIALOG);
        } else {
            Log.i(TAG, "reCreateDialog() Dialog NOT shown");
        }
    }

    public static Bundle makeBundle(@LangTypeOptions int langType, TxtLangUtil.TxtLangInfo info) {
        Bundle bundle = new Bundle();

        bundle.putInt(KEY_LANG_TYPE, langType);
        bundle.putParcelable(KEY_LANG_INFO, info);
        return bundle;
    }

    public static void showDialog(FragmentManager fm, Bundle bundle, LangSelectDialog.ILangChanged langChangedCallback) {
        Fragment prev = fm.findFragmentByTag(TAG_LANG_SELCET_DIALOG);

        // Any DialogFragment under the tag blocks a new one, not only a LangSelectDialog.
        if (prev instanceof DialogFragment && ((DialogFragment) prev).getShowsDialog()) {
            Log.i(TAG, "showDialog() Dialog already shown");
            return;
        }

        // The timestamp moves only on accepted requests. A request at 0 ms is shown, and a repeat
        // at 600 ms is dropped.
        if (System.currentTimeMillis() - mLastRequestTime < 1000) {
            Log.i(TAG, "showDialog - ignore duplicated request");
            return;
        }

        mLastRequestTime = System.currentTimeMillis();

        LangSelectDialog langSelectDialog = new LangSelectDialog();
        langSelectDialog.setArguments(bundle);
        langSelectDialog.setLangChangedCallback(langChangedCallback);
        langSelectDialog.show(fm, TAG_LANG_SELCET_DIALOG);
    }
}
