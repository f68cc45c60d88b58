/*
 * A card row that, when enabled, fills its text with the app name, labels its update button for
 * screen readers and, in night mode, tints its close icon; when disabled it only hides the row
 * from accessibility.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import android.app.UiModeManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.samsung.android.visionintelligence.R;

public class CustomCardPreference extends Preference {
    /**
     * Kept from the constructor and used for string lookups in onBindViewHolder.
     */
    public final Context context;

    public CustomCardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CustomCardPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public CustomCardPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    public CustomCardPreference(Context context) {
        super(context, null);
        this.context = context;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        Log.d("CustomCheckBoxPref", "onBindView");
        // When enabled, String.replace swaps every literal "%s" in the card text for app_name,
        // with no format rules. The update button is read as its label, the comma string, then the
        // button string.
        if (isEnabled()) {
            ((TextView) preferenceViewHolder.findViewById(R.id.card_text)).setText(context.getString(R.string.setting_card_text).replace("%s", context.getString(R.string.app_name)));
            ((TextView) preferenceViewHolder.findViewById(R.id.update_button)).setContentDescription(context.getString(R.string.setting_card_button) + context.getString(R.string.comma) + context.getString(R.string.button));
            // "uimode" is the value of Context.UI_MODE_SERVICE; a null service ends binding with
            // no tint applied.
            UiModeManager systemService = (UiModeManager) getContext().getSystemService("uimode");
            if (systemService == null) {
                return;
            }
            Log.d("CustomCheckBoxPref", "uiManager.getNightMode()=" + systemService.getNightMode());
            // 2 is UiModeManager.MODE_NIGHT_YES. The close icon is tinted only then, and only when
            // the layout has a card_close view.
            if (systemService.getNightMode() == 2) {
                ImageButton imageButton = (ImageButton) preferenceViewHolder.findViewById(R.id.card_close);
                if (imageButton != null) {
                    imageButton.getDrawable().setTint(getContext().getColor(R.color.colorPrimary));
                    return;
                }
                return;
            }
            return;
        }
        // Reached only when isEnabled() is false, so screen readers
        // skip the card.
        preferenceViewHolder.itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
