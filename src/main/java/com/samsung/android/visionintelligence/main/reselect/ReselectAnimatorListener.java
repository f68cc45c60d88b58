/*
 * When the reselect animation ends, releases every ReselectInfo in the layout's map, empties the
 * map and requests a redraw. A cancel only logs here; the Android Animator framework also calls
 * onAnimationEnd after a cancel, so the cleanup still runs.
 */
package com.samsung.android.visionintelligence.main.reselect;

import android.animation.Animator;
import android.util.Log;

public final class ReselectAnimatorListener implements Animator.AnimatorListener {
    public final ReselectLayout layout;

    public ReselectAnimatorListener(ReselectLayout reselectLayout) {
        this.layout = reselectLayout;
    }

    public final void onAnimationCancel(Animator animator) {
        Log.w("ReselectLayout", "onAnimationCancel");
    }

    public final void onAnimationEnd(Animator animator) {
        Log.d("ReselectLayout", "onAnimationEnd");
        // The loop walks by index through the keys, and release nulls each entry's region before
        // the map is cleared.
        for (int i = 0; i < this.layout.mReselectInfoMap.size(); i++) {
            ReselectInfo reselectInfo = this.layout.mReselectInfoMap.get(this.layout.mReselectInfoMap.keyAt(i));
            if (reselectInfo != null) {
                reselectInfo.release();
            }
        }
        this.layout.mReselectInfoMap.clear();
        this.layout.postInvalidate();
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
