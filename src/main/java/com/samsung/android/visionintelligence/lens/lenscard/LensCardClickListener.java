/*
 * Handles a card button click, with clickAction choosing the branch. Action 0 asks the presenter
 * to move to text extraction, and action 1 asks it to expand and then resets the cards. Any other
 * value reports a card action click. Branch 0 sends an analytics event only in mode 9013; the
 * other branches always send one.
 */
package com.samsung.android.visionintelligence.lens.lenscard;

import android.util.Log;
import android.view.View;

import app.precondition.PreConditionUtil;

public final class LensCardClickListener implements View.OnClickListener {
    public final int clickAction;
    public final LensCardFragment fragment;

    public LensCardClickListener(final LensCardFragment fragment, final int clickAction) {
        this.clickAction = clickAction;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Default label, kept only when visionMode is 9013 in the branch below.
        String modeName = "Discovery";
        final int clickAction = this.clickAction;
        final LensCardFragment fragment = this.fragment;
        switch (clickAction) {
            default: {
                final LensCardListener presenter = fragment.presenter;
                if (presenter != null) {
                    presenter.onCardActionClicked();
                }
                final int visionMode = fragment.visionMode;
                // Label by mode: 65 gives "Translate", 4 gives "Text", 9013 keeps "Discovery", and
                // any other mode gives an empty string.
                if (visionMode == 65) {
                    modeName = "Translate";
                } else if (visionMode == 4) {
                    modeName = "Text";
                } else if (visionMode != 9013) {
                    modeName = "";
                }
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("1503", modeName);
                return;
            }
            case 0:
                Log.i("j", "onClick() MoveToExtractTextButton");
                if (fragment.visionMode == 9013) {
                    com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("4405", "Discovery");
                }
                // This path needs a non-null presenter, because it is called without a check.
                fragment.presenter.onMoveToExtractTextRequested();
                return;
            case 1: {
                final LensCardListener presenter2 = fragment.presenter;
                if (presenter2 != null) {
                    presenter2.onExpandRequested();
                }
                // The event carries the title that PreConditionUtil.getModeTitle returns for the
                // current visionMode.
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("311", "1113", PreConditionUtil.getModeTitle(fragment.getContext(), fragment.visionMode));
                // Cards are reset only after the presenter has been told and the event sent.
                fragment.resetCards();
                return;
            }
        }
    }
}
