/*
 * A plain preference row whose bound view has its padding reset so that only space on the right
 * remains.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.visionintelligence.R;

public class CustomPreference extends Preference {

    public CustomPreference(Context context) {
        super(context, null);
    }

    public CustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        // getDimension returns a float in pixels and the cast drops the fraction, so 16.75 becomes
        // 16.
        int dimensionPixelSize = (int) getContext().getResources().getDimension(R.dimen.setting_preference_end_margin);
        // Left, top and bottom padding from the layout are replaced by zero, and the right padding
        // takes the dimension.
        preferenceViewHolder.itemView.setPadding(0, 0, dimensionPixelSize, 0);
    }
}
