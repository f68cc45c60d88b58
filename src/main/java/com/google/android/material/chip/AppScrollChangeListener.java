package com.google.android.material.chip;

import android.view.View;

import com.samsung.android.visionintelligence.main.precondition.IntroPage.PermissionActivityForChinaOnBoarding;

/**
 * App helper filed under a library package: the scroll listener of the China permission screen
 * (kind 1). Scrolling moves the description against the floating bottom button, so the button's
 * label ("more" or "continue") is worked out again.
 */
public final class AppScrollChangeListener implements View.OnScrollChangeListener {
    public final Object target;
    public final int kind;

    public AppScrollChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (kind == 1) {
            ((PermissionActivityForChinaOnBoarding) target).updateNextButtonText();
        }
    }
}
