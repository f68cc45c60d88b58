/*
 * A settings row with a switch whose checked state is kept in mChecked and written as a boolean to
 * shared preferences under the preference key. onBindViewHolder finds the switch in the row layout
 * and tags it with the key. It then restores mChecked into the switch with the listener detached,
 * and attaches a listener that asks callChangeListener before saving. setCheckedAndSave is the one
 * path that changes mChecked and saves it, and it will not touch a switch whose tag names another
 * key. isChecked reads the bound switch, while the content description reads mChecked.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import app.listeners.PreferenceAccessibilityDelegate;
import app.listeners.PreferenceClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.visionintelligence.R;

public class CameraSwitchPreference extends Preference {
    /**
     * Null until the first bind, and replaced on every bind with the switch of the row being
     * bound.
     */
    public SwitchCompat mSwitch = null;
    public boolean mChecked = false;
    public boolean mSaveState = false;

    public CameraSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.camera_switch_layout);
    }

    public final boolean isChecked() {
        Log.d("CameraSwitchPreference", "isChecked:  mSwitch:" + mSwitch + " isChecked:" + (mSwitch != null? mSwitch.isChecked(): ""));
        // Before any bind this returns false even when mChecked is true.
        return mSwitch != null && mSwitch.isChecked();
    }

    public final void updateContentDescription(PreferenceViewHolder holder) {
        if (holder != null && getTitle() != null) {
            Context context = getContext();
            String comma = context.getString(R.string.comma);
            // Every part ends with a comma. With getSummary() null this reads getTitle(), comma, on/off, comma,
            // switch label, comma. On/off comes from mChecked, not from the switch.
            holder.itemView.setContentDescription(getTitle().toString() + (getSummary() == null?comma: comma + getSummary() + comma) + context.getString(mChecked ? R.string.setting_master_on: R.string.setting_master_off) + comma + context.getString(R.string.setting_switch) + comma);
        }
    }

    public final void setCheckedAndSave(boolean checked) {
        View v = this.mSwitch;
        String key = getKey();
        if (v != null) {
            // When the tag differs from this key, the method returns before mChecked changes or
            // anything is saved.
            if (!mSwitch.getTag().equals(key)) {
                Log.d("CameraSwitchPreference","setChecked: [" + key + "] and switch [" + mSwitch.getTag() + "] are wrong matched");
                return;
            }
            this.mSwitch.setChecked(checked);
        }
        this.mChecked = checked;
        // Saving is skipped only when mSaveState is set and isEnabled() returns false.
        if (this.mSaveState && !isEnabled()) {
            //do nothing
        }else{
            Context context2 = getContext();
            boolean checked2 = this.mChecked;
            Log.d("visionSettingPreference","setEnableSettingWithKey " + key + "," + checked2);
            // Writes mChecked, which equals the argument at this point; apply() saves
            // asynchronously.
            SharedPreferences.Editor editor = context2.getSharedPreferences("com.samsung.android.visionintelligence_preferences",Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, checked2);
            editor.apply();
        }
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        this.mSwitch = view.itemView.findViewById(R.id.switchwidget);

        // The tag must be set before the setCheckedAndSave call below, or its key check could fail
        // and mChecked would not reach the switch.
        mSwitch.setTag(getKey());
        // Detaching the listener first keeps the restore below from calling callChangeListener.
        // That restore also writes mChecked to shared preferences unless mSaveState is set and the
        // preference is disabled.
        this.mSwitch.setOnCheckedChangeListener(null);
        this.setCheckedAndSave(this.mChecked);
        CompoundButton.OnCheckedChangeListener listen = new CompoundButton.OnCheckedChangeListener() {
            public final void onCheckedChanged(CompoundButton arg2, boolean arg3) {
                // A refused change (the last lens mode) is re-checked by the listener itself.
                if (CameraSwitchPreference.this.callChangeListener(arg3))
                CameraSwitchPreference.this.setCheckedAndSave(arg3);
            }
        };
        this.mSwitch.setOnCheckedChangeListener(listen);
        this.mSwitch.setOnClickListener(new PreferenceClickListener(this, 0));
        view.itemView
                .setOnClickListener(new PreferenceClickListener(this, 1));
        // In this class the description is set only here, from mChecked at bind time.
        this.updateContentDescription(view);
        ViewCompat.setAccessibilityDelegate(mSwitch, new PreferenceAccessibilityDelegate(this, view));
    }
}
