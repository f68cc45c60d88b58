/*
 * Applies a reselect mode to the layout: it stores the mode, then shows the reselect overlay for
 * LENSCARD or RESELECT, the simple view for SIMPLEVIEW, and hides the overlay for any other mode.
 */
package com.samsung.android.visionintelligence.main.reselect;

import android.util.Log;

public final class SetReselectModeRunnable implements Runnable {

    public final ReselectLayout layout;
    public final ReselectLayout.MODE mode;
    public final boolean toggle;

    public SetReselectModeRunnable(ReselectLayout reselectLayout, ReselectLayout.MODE mode, boolean toggle) {
        this.layout = reselectLayout;
        this.mode = mode;
        this.toggle = toggle;
    }

    @Override
    public final void run() {
        this.layout.reselectMode = this.mode;
        Log.d("ReselectLayout", "setReselectMode Runnable::" + this.mode + ", " + this.toggle);
        // The toggle flag only adds a log line when a listener is set.
        if (this.toggle && this.layout.mROIChangeListener != null) {
            ReselectLayout.MODE currentMode = this.layout.getReselectMode();
            Log.d("ROIChangeListenerForImageActivity", "mOnROIChangeListener : onChangeReselectMode " + currentMode);
        }
        if (this.layout.reselectMode == ReselectLayout.MODE.LENSCARD || this.layout.reselectMode == ReselectLayout.MODE.RESELECT) {
            this.layout.showReselect();
        } else if (this.layout.reselectMode == ReselectLayout.MODE.SIMPLEVIEW) {
            ReselectLayout.showSimpleView(this.layout);
        } else {
            this.layout.hideReselect(null);
        }
    }
}
