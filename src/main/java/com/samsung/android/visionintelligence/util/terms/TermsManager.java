package com.samsung.android.visionintelligence.util.terms;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.terms.common.BaseTerms;
import com.samsung.android.visionintelligence.util.terms.feature.AccessibilityTerms;
import com.samsung.android.visionintelligence.util.terms.feature.DiscoveryTerms;
import com.samsung.android.visionintelligence.util.terms.feature.ShoppingTerms;
import com.samsung.android.visionintelligence.util.terms.feature.TextReaderTerms;
import com.samsung.android.visionintelligence.util.terms.feature.TextTerms;
import com.samsung.android.visionintelligence.util.terms.feature.WineTerms;

/**
 * Builds the partner terms of a mode, as a view or as a dialog to agree to. Modes: 9013 search
 * (and 512 food, whose recipes come from the search partners), 4 text, 8 and 9014 shopping, 128
 * wine, 9016 scene describer and object identifier, 9020 text reader.
 */
public class TermsManager {
    private static final String TAG = "TermsManager";
    /** Terms shown during the intro (dark theme). */
    public static final int INTRO = 0;
    /** Terms shown from settings or a mode (light theme). */
    public static final int SETTING = 1;

    /** Told what the user does with a terms dialog and its check boxes. */
    public interface DialogChangeListener {
        void onCancel();

        void onPositiveButtonClicked(int which);

        void onNegativeButtonClicked();

        void onItem1Checked(boolean checked);

        void onItem2Checked(boolean checked);
    }

    private final Context mContext;
    private final int mCallMode;

    public TermsManager(Context context, int callMode) {
        this.mContext = context;
        this.mCallMode = callMode;
    }

    /** The terms of a mode, or null for a mode without partner terms. */
    public BaseTerms getTerms(int mode) {
        switch (mode) {
            case 9013:
            case 512:
                return new DiscoveryTerms(mContext, mCallMode);
            case 4:
                return new TextTerms(mContext, mCallMode);
            case 8:
            case 9014:
                return new ShoppingTerms(mContext, mCallMode);
            case 128:
                return new WineTerms(mContext, mCallMode);
            case 9016:
            case 9017:
                return new AccessibilityTerms(mContext, mCallMode);
            case 9020:
                return new TextReaderTerms(mContext, mCallMode);
            default:
                Log.w(TAG, "No terms for mode " + mode);
                return null;
        }
    }

    public View getPPView(int mode) {
        BaseTerms terms = getTerms(mode);
        return terms == null ? null : terms.getPPView();
    }

    /**
     * Shows the terms of a mode to agree to; a dialog still showing is dismissed first. Returns
     * the new dialog, or null when the mode has no terms.
     */
    public AlertDialog showTOSDialog(int mode, AlertDialog previous, DialogChangeListener listener) {
        if (previous != null && previous.isShowing()) {
            previous.dismiss();
        }
        View termsView = getPPView(mode);
        if (termsView == null) {
            return null;
        }
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(termsView);
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.app_name)
                .setView(scrollView)
                .setPositiveButton(R.string.tos_agree, (d, which) -> {
                    if (listener != null) {
                        listener.onPositiveButtonClicked(which);
                    }
                })
                .setNegativeButton(R.string.tos_disagree, (d, which) -> {
                    if (listener != null) {
                        listener.onNegativeButtonClicked();
                    }
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
