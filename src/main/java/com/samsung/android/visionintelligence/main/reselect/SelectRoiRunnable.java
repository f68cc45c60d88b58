/*
 * Moves the ROI selection on a ReselectLayout to the key given at construction, then animates the
 * change when the layout is in RESELECT or LENSCARD mode. It reads and writes the layout's fields
 * directly: the selected key, the info map, and the animator fields it cancels and replaces. If
 * the layout's enable animation is still active, that animation is cancelled and the layout is
 * notified, and no transition starts in this run. Otherwise each handle alpha fades toward the
 * selected alpha or zero, and a line-width value animator feeds the layout's update listener. In
 * TRANSLATE mode, ROI offsets also slide to zero.
 */
package com.samsung.android.visionintelligence.main.reselect;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Log;

public final class SelectRoiRunnable implements Runnable {
    /**
     * Layout whose selection and animator fields this runnable mutates.
     */
    public final ReselectLayout layout;
    /**
     * Map key of the ROI to select.
     */
    public final int key;

    public SelectRoiRunnable(ReselectLayout layout, int mapKey) {
        this.layout = layout;
        this.key = mapKey;
    }

    @Override // java.lang.Runnable
    public final void run() {
        StringBuilder builder = new StringBuilder("setSelectROI::Runnable::");
        androidx.activity.StringLogHelpers.appendAndLogDebug(builder, this.key, "ReselectLayout");
        // Reselecting the current key returns early, so running animations are not restarted.
        if (this.key == this.layout.mSelectedKey) {
            Log.w("ReselectLayout", this.key + " roi already selected");
            return;
        }
        // A key with no map entry yields null and is skipped, so unselecting tolerates a selected
        // key that has no info.
        ReselectInfo prevSelectInfo = this.layout.mReselectInfoMap.get(this.layout.mSelectedKey);
        Log.d("ReselectLayout", "prevSelectInfo::" + prevSelectInfo);
        if (prevSelectInfo != null) {
            prevSelectInfo.setSelected(false);
        }
        ReselectInfo currSelectInfo = this.layout.mReselectInfoMap.get(this.key);
        Log.d("ReselectLayout", "currSelectInfo::" + currSelectInfo);
        if (currSelectInfo != null) {
            currSelectInfo.setSelected(true);
        }
        // The selected key moves even when the new key has no info entry.
        this.layout.mSelectedKey = this.key;
        if (this.layout.reselectMode == ReselectLayout.MODE.RESELECT || this.layout.reselectMode == ReselectLayout.MODE.LENSCARD) {
            Log.d("ReselectLayout", "StartTransitionAnimation");
            // An active enable animation takes priority: it is cancelled and cleared, and this run
            // starts no transition or translate animation.
            if (this.layout.mEnableAnimation != null && (this.layout.mEnableAnimation.isRunning() || this.layout.mEnableAnimation.isStarted())) {
                this.layout.mEnableAnimation.cancel();
                this.layout.mEnableAnimation = null;
                this.layout.onEnableAnimationCanceled();
            } else {
                // Earlier animators are cancelled and cleared before new sets are built, so two
                // sets never drive the same properties at once.
                if (this.layout.mTransitionAnimation != null && (this.layout.mTransitionAnimation.isRunning() || this.layout.mTransitionAnimation.isStarted())) {
                    this.layout.mTransitionAnimation.cancel();
                    this.layout.mTransitionAnimation = null;
                }
                if (this.layout.mRectLineWidthAnimation != null && (this.layout.mRectLineWidthAnimation.isRunning() || this.layout.mRectLineWidthAnimation.isStarted())) {
                    this.layout.mRectLineWidthAnimation.cancel();
                    this.layout.mRectLineWidthAnimation = null;
                }
                this.layout.mTransitionAnimation = new AnimatorSet();
                this.layout.mRectLineWidthAnimation = new AnimatorSet();
                for (int i = 0; i < this.layout.mReselectInfoMap.size(); i++) {
                    int key = this.layout.mReselectInfoMap.keyAt(i);
                    ReselectInfo reselectInfo = this.layout.mReselectInfoMap.get(key);
                    if (reselectInfo != null) {
                        // ObjectAnimator drives the HandleAlpha property from its current value.
                        // The selected handle goes to mSelectedHandleAlpha and every other handle
                        // goes to 0. For example, an unselected handle at 255 fades to 0 over 200
                        // ms.
                        ObjectAnimator alpha = ObjectAnimator.ofInt(reselectInfo, "HandleAlpha", reselectInfo.getHandleAlpha(), reselectInfo.getSelected() ? this.layout.mSelectedHandleAlpha : 0);
                        alpha.setDuration(200L);
                        this.layout.mTransitionAnimation.playTogether(alpha);
                    }
                }
                // Counts 0 to 250 over 250 ms; every frame's value goes to the layout's line-width
                // listener, which runs alongside the alpha fades in the same set.
                ValueAnimator lineWidth = ValueAnimator.ofInt(0, 250);
                lineWidth.setDuration(250L);
                lineWidth.addUpdateListener(this.layout.mLineWidthUpdateListener);
                this.layout.mTransitionAnimation.playTogether(lineWidth);
                this.layout.mRectLineWidthAnimation.start();
                this.layout.mTransitionAnimation.start();
                // The translate pass runs only while the layout's type is TRANSLATE.
                if (this.layout.mAnimationType == ReselectLayout.AnimationType.TRANSLATE) {
                    Log.i("ReselectLayout", "startROITranslateAnimation");
                    if (this.layout.mROITranslateAnimation != null && (this.layout.mROITranslateAnimation.isRunning() || this.layout.mROITranslateAnimation.isStarted())) {
                        this.layout.mROITranslateAnimation.cancel();
                        this.layout.mROITranslateAnimation = null;
                    }
                    this.layout.mROITranslateAnimation = new AnimatorSet();
                    for (int i = 0; i < this.layout.mReselectInfoMap.size(); i++) {
                        int key2 = this.layout.mReselectInfoMap.keyAt(i);
                        ReselectInfo reselectInfo2 = this.layout.mReselectInfoMap.get(key2);
                        if (reselectInfo2 != null) {
                            if (reselectInfo2.getSelected()) {
                                // Finding the selected info switches the layout to ALPHA, so later
                                // selections skip this translate pass. The selected ROI jumps to
                                // offset 1.0 so that it slides back to 0.
                                this.layout.mAnimationType = ReselectLayout.AnimationType.ALPHA;
                                reselectInfo2.setROIOffset(1.0f);
                            }
                            // Every ROI animates from its current offset to 0, starting 100 ms
                            // later and running for 300 ms; each animator gets its own update
                            // listener bound to the layout.
                            ObjectAnimator translateProperty = ObjectAnimator.ofFloat(reselectInfo2, "ROIOffset", reselectInfo2.getROIOffset(), 0.0f);
                            translateProperty.setStartDelay(100L);
                            translateProperty.setDuration(300L);
                            translateProperty.addUpdateListener(new ReselectUpdateListener(this.layout, 2));
                            this.layout.mROITranslateAnimation.playTogether(translateProperty);
                        }
                    }
                    this.layout.mROITranslateAnimation.start();
                }
            }
        }
    }
}
