/*
 * An androidx CheckBoxPreference drawn with the pref_check_bar_rtl layout. After each bind it
 * exposes that layout's title TextView and its checkbox-id widget, typed as a RadioButton.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.visionintelligence.R;

public class CustomRadioPreferenceV7 extends CheckBoxPreference {

    public TextView mTextView;
    public RadioButton mRadioButton;
    public CustomRadioPreferenceV7(Context context) {
        super(context);
        // Both constructors set the layout, so inflation from XML (two-argument form) and creation
        // in code look the same.
        this.setLayoutResource(R.layout.pref_check_bar_rtl);
    }

    public CustomRadioPreferenceV7(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setLayoutResource(R.layout.pref_check_bar_rtl);
    }


    @Override
    public void onAttached() {
        super.onAttached();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        // RecyclerView reuses holders, so these fields point at the views of whichever holder was
        // bound last. The cast requires the android.R.id.checkbox view in that layout to be a
        // RadioButton.
        super.onBindViewHolder(holder);
        mTextView = (TextView) holder.findViewById(android.R.id.title);
        mRadioButton = (RadioButton) holder.findViewById(android.R.id.checkbox);
    }
}
