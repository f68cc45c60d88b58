/*
 * Hosts content inside an inner frame inflated from rounded_corner_frame and draws rounded corners
 * on that frame through SemCompat. Every constructor and each configuration change run
 * initRoundedCorners. That method inflates only once but resolves the corner color again on each
 * call, so theme or contrast changes take effect.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.FileUtil;

public class RoundedCornerFrame extends FrameLayout {
    public FrameLayout mContentsFrame;

    public RoundedCornerFrame(@NonNull Context context) {
        super(context);
        initRoundedCorners(context);
    }

    public RoundedCornerFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRoundedCorners(context);
    }

    public RoundedCornerFrame(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundedCorners(context);
    }

    public final void initRoundedCorners(Context context) {
        // The guard keeps repeated calls from onConfigurationChanged from inflating a second copy
        // of the layout into this view.
        if (mContentsFrame == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.rounded_corner_frame, this, true);
            mContentsFrame = findViewById(R.id.contents_rounded_corner_frame);
        }

        Integer zero = 0;
        // The light corner color is the default; only a SettingsBVAccActivity context whose theme
        // contrast level is above 0 gets the high contrast background color instead.
        int color = getResources().getColor(R.color.cornerLightColor, null);
        if (context instanceof SettingsBVAccActivity) {
            if (FileUtil.getThemeContrastLevel(getContext()) > 0) {
                color = getResources().getColor(R.color.high_contrast_activity_background, null);
            } else {
                color = getResources().getColor(R.color.cornerLightColor, null);
            }
        }
        // Corner shape and color are applied to mContentsFrame, not to this outer view.
        SemCompat.semSetRoundedCorners(mContentsFrame, 15, new Pair<>(zero, zero));
        SemCompat.semSetRoundedCornerColor(mContentsFrame, 15, color);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initRoundedCorners(getContext());
    }
}
