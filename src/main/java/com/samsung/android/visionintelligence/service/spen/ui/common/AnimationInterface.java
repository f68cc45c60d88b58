/*
 * Callbacks for the start, end and cancellation of an animation.
 */
package com.samsung.android.visionintelligence.service.spen.ui.common;

public interface AnimationInterface {
    void onCancelAnimation();
    void onEndAnimation();
    void onStartAnimation();
}
