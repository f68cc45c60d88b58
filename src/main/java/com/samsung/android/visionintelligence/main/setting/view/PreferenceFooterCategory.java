/*
 * A preference category whose bound row serves as a bottom spacer. Its height is set to a default
 * footer margin plus, outside pop-over windows, the height of the navigation bar or task bar.
 * onBindViewHolder keeps the row view and calls updateFooterMargin, which recomputes the height
 * from the current configuration whenever it runs.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import com.samsung.android.compat.SemCompat;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import app.display.DisplayInfo;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

public class PreferenceFooterCategory extends PreferenceCategory {
    /**
     * The row view from the latest bind; it is null until the first bind, and until then
     * updateFooterMargin does nothing.
     */
    public View footerView;

    public PreferenceFooterCategory(Context context) {
        super(context);
        setLayoutResource(R.layout.preference_footer_layout);
    }

    public PreferenceFooterCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_footer_layout);
    }

    public PreferenceFooterCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_footer_layout);
    }

    public PreferenceFooterCategory(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.preference_footer_layout);
    }

    public final void updateFooterMargin() {
        if (footerView == null) {
            return;
        }

        Configuration config = footerView.getResources().getConfiguration();
        int footerMargin = footerView.getResources().
                getDimensionPixelSize(R.dimen.setting_footer_bottom_margin_default);
        // In pop-over mode only the default margin is used. Otherwise the first matching case adds
        // its height, checked in order: gesture setting, then large screen, then portrait. A
        // landscape screen that is not large adds nothing.
        if (!SemCompat.semIsPopOver(config)) {
            if (ScreenUiUtils.isGestureWhileHiddenEnabled(footerView.getContext().getContentResolver())) {
                footerMargin += ScreenUiUtils.getNavigationBarHeight(footerView.getContext(), true);
            } else if (DisplayInfo.isLargeScreen(footerView.getContext())) {
                int navigationBarHeight = ScreenUiUtils.getNavigationBarHeight(footerView.getContext(),
                        false);
                // On a large screen with a navigation bar height of 0, the task bar height is
                // added instead.
                if (navigationBarHeight > 0) {
                    footerMargin += navigationBarHeight;
                } else {
                    footerMargin += ScreenUiUtils.getTaskBarHeight(footerView.getContext());
                }
            } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                footerMargin += ScreenUiUtils.getNavigationBarHeight(footerView.getContext(), false);
            }
        }

        ViewGroup.LayoutParams params = footerView.getLayoutParams();
        // The margin becomes the view's height, not a layout margin. For example, a default of 24
        // px and a 48 px portrait navigation bar give a height of 72 px.
        params.height = footerMargin;
        footerView.setLayoutParams(params);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        footerView = holder.itemView;

        updateFooterMargin();
    }
}
