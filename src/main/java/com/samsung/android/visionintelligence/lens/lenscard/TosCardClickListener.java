package com.samsung.android.visionintelligence.lens.lenscard;

import android.util.Log;
import android.view.View;

import app.mode.BaseMode;
import app.terms.TermsCallback;
import app.terms.TermsManager;
import callbacks.ActionCallback;

/**
 * The lens card's terms card: a tap asks for the terms of the mode whose result waits behind them.
 * Once they are accepted, a presenter that can refresh (the camera screen) scans again, so the
 * result is requested with the terms in place; the image screen's presenter asks and requests itself.
 */
public final class TosCardClickListener implements View.OnClickListener, TermsCallback {
    public final LensCardFragment fragment;
    public final BaseMode modeData;

    public TosCardClickListener(LensCardFragment fragment, BaseMode modeData) {
        this.fragment = fragment;
        this.modeData = modeData;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getContext() == null) {
            return;
        }
        if (!(fragment.presenter instanceof ActionCallback)) {
            // The image screen asks for the terms itself and, once they are agreed, requests the result.
            fragment.presenter.onItemClick(modeData.getVisionMode());
            return;
        }
        new TermsManager(fragment.getContext()).showTosDialog(modeData.getVisionMode(), null, this);
    }

    @Override
    public void onAccept(int mode) {
        Log.i("j", "terms accepted for mode " + mode);
        if (fragment.presenter instanceof ActionCallback) {
            ((ActionCallback) fragment.presenter).onRefresh();
        }
    }

    @Override
    public void onCancel() {
        Log.i("j", "terms declined for mode " + modeData.getVisionMode());
    }
}
