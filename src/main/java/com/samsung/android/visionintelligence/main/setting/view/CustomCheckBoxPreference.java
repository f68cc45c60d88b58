/*
 * A framework CheckBoxPreference whose row view is replaced by the pref_switch_bar layout. The
 * inflated view is kept in the public CustomView field, so other code can reach it once the
 * preference has created its view. Binding is left entirely to the superclass.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.samsung.android.visionintelligence.R;

public class CustomCheckBoxPreference extends CheckBoxPreference {
    /**
     * Null until onCreateView first runs. Each later call replaces it, so it always holds the most
     * recently inflated row.
     */
    public View CustomView;
    private static final String TAG = "CustomCheckBoxPref";

    public CustomCheckBoxPreference(Context context) {
        super(context);
    }

    public CustomCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        Log.d(TAG, "onBindView");
    }

    @Override
    public View onCreateView(ViewGroup parent) {

        // The superclass builds its own view, which is then discarded; only the custom layout is
        // returned.
        super.onCreateView(parent);

        Log.d(TAG, "onCreateView");

        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false, so parent only supplies layout parameters. The preference
        // machinery adds the returned view itself.
        CustomView = inflater.inflate(R.layout.pref_switch_bar, parent, false);

        return CustomView;
    }

}
