package com.samsung.android.visionintelligence.service.spen.ui.effect;

/** Told when the dot effect has run to its end or was cancelled. */
public interface AnimationListener {
    void onEndAnimation();

    void onCancelAnimation();
}
