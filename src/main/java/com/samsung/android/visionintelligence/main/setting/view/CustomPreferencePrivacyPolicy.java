/*
 * A preference row whose bound view is announced to screen readers as its title followed by a link
 * label.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.visionintelligence.R;

public class CustomPreferencePrivacyPolicy extends Preference {
    public CustomPreferencePrivacyPolicy(Context context) {
        super(context,null);
    }

    public CustomPreferencePrivacyPolicy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreferencePrivacyPolicy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        // The result is the title, the comma string, then the voice_assistant_link string.
        // getTitle() must be non-null here, since toString() is called on it.
        view.itemView.setContentDescription(getTitle().toString() + getContext().getString(R.string.comma) + getContext().getString(R.string.voice_assistant_link));
    }
}
