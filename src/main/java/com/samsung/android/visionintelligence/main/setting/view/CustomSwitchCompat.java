/*
 * A SwitchCompat that, each time its checked state is set, swaps in high-contrast thumb and track
 * drawables when the theme contrast level is positive. It then sets the switch padding to 8
 * pixels.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.SwitchCompat;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.FileUtil;

public class CustomSwitchCompat extends SwitchCompat {
    public static final String TAG = CustomSwitchCompat.class.getSimpleName();

    public CustomSwitchCompat(Context context) {
        super(context, null);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {

        int currentTheme = FileUtil.getThemeContrastLevel(getContext());
        // A level of 0 or below keeps the current drawables. Level 2 picks the hc2 pair, and any
        // other positive level keeps the hc1 pair, because the condition holds only for 2.
        if (currentTheme > 0) {
            androidx.activity.StringLogHelpers.logDebug(currentTheme, "currentTheme:", TAG);
            int switchThumbResource = R.drawable.high_contrast_switch_thumb_hc1;
            int switchTrackResource = R.drawable.high_contrast_switch_track_hc1;
            if (currentTheme != 1 && currentTheme == 2) {
                switchThumbResource = R.drawable.high_contrast_switch_thumb_hc2;
                switchTrackResource = R.drawable.high_contrast_switch_track_hc2;
            }
            this.setThumbResource(switchThumbResource);
            this.setTrackResource(switchTrackResource);
        }
        super.setChecked(checked);
        // The padding is applied after super.setChecked on every call, as a pixel value.
        this.setSwitchPadding(8);
    }
}
