/*
 * Shows a wine acidity or body level as a horizontal bar with a filled part and an empty part,
 * sized by LinearLayout weights. Each constructor inflates wine_taste_bar into this view and looks
 * up the two image views. setValue then sets their weights from the value and the taste's maximum
 * (3 for acidity, 5 for body) and rebuilds the accessibility description from the filled weight.
 */
package com.samsung.android.visionintelligence.ui;

import android.content.Context;
import android.support.v4.media.ValueLogHelpers;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.R;

public class WineTasteBar extends LinearLayout {
    private static final String TAG = "WineTasteBar";
    ImageView valueBar;
    ImageView emptyValueBar;
    /**
     * For values up to this maximum, the filled weight plus the empty weight equals the maximum,
     * so the filled part covers value/max of the bar.
     */
    int acidityMaxValue = 3;
    int bodyMaxValue = 5;

    public WineTasteBar(Context context) {
        super(context);
        init();
    }

    public WineTasteBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WineTasteBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads the level back from the filled bar's weight, so it has to run after setValue; acidity
     * 1 to 3 and body 1 to 5 map to a level string, e.g. body weight 4 gives
     * wine_body_full_bodied, and a value below 1 is logged and leaves only the taste name.
     */
    private void setContentDescription(TasteType tasteType) {
        // wine_acidity for acidity, wine_body for body
        // index 0 -> value 1, etc.
        int[] wine_acidity = {R.string.wine_acidity_low, R.string.wine_acidity_medium,
                R.string.wine_acidity_high};
        int[] wine_body = {R.string.wine_body_light, R.string.wine_body_medium,
                R.string.wine_body_medium_full, R.string.wine_body_full_bodied,
                R.string.wine_body_heavy};
        LayoutParams valueBarLp = (LayoutParams) valueBar.getLayoutParams();
        // The float weight is truncated to an int before it is used as the array index base.
        int value = (int) valueBarLp.weight;
        String desc = null;
        switch (tasteType) {
            case ACIDITY:
                if (value - 1 >= 0)
                    desc = getResources().getString(wine_acidity[value - 1]);
                else {
                    Log.e(TAG, "invalid value: " + value);
                }
                setContentDescription(getResources().getString(R.string.wine_acidity)
                        + (desc != null ? getResources().getString(R.string.comma) + desc : ""));
                break;
            case BODY:
                if (value - 1 >= 0)
                    desc = getResources().getString(wine_body[value - 1]);
                else {
                    Log.e(TAG, "invalid value: " + value);
                }
                setContentDescription(getResources().getString(R.string.wine_body)
                        + (desc != null ? getResources().getString(R.string.comma) + desc : ""));
                break;
            default:
                break;
        }
    }

    /**
     * Called by every constructor; inflating with attachToRoot true puts the layout's views under
     * this bar before they are looked up.
     */
    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.wine_taste_bar, this, true);

        valueBar = findViewById(R.id.wine_taste_bar_value);
        emptyValueBar = findViewById(R.id.wine_taste_bar_empty_value);
    }

    public void setValue(TasteType tasteType, int value) {
        LayoutParams valueBarLp = (LayoutParams) valueBar.getLayoutParams();
        LayoutParams emptyValueBarLp = (LayoutParams) emptyValueBar.getLayoutParams();

        switch (tasteType) {
            case ACIDITY:
                // Example: acidity 5 exceeds 3, so the bar is shown full with weight 3 and empty
                // weight 0; acidity 2 gives weights 2 and 1.
                if (value > acidityMaxValue) {
                    ValueLogHelpers.logError(value, "Invalid wine acidity: ", TAG);
                    valueBarLp.weight = acidityMaxValue;
                    emptyValueBarLp.weight = 0f;
                } else {
                    ValueLogHelpers.logDebug(value, "Acidity: ", TAG);
                    valueBarLp.weight = value;
                    emptyValueBarLp.weight = acidityMaxValue - value;
                }
                break;
            case BODY:
                // Body follows the same rule with a maximum of 5; body 3 gives weights 3 and 2.
                if (value > bodyMaxValue) {
                    ValueLogHelpers.logError(value, "Invalid wine body: ", TAG);
                    valueBarLp.weight = bodyMaxValue;
                    emptyValueBarLp.weight = 0f;
                } else {
                    ValueLogHelpers.logDebug(value, "Body: ", TAG);
                    valueBarLp.weight = value;
                    emptyValueBarLp.weight = bodyMaxValue - value;
                }
                break;
            default:
                break;
        }

        // The description is rebuilt after the weights are set, so it matches the clamped value;
        // e.g. body 7 is read back as 5 and described as wine_body_heavy.
        setContentDescription(tasteType);
    }

    public enum TasteType {
        ACIDITY,
        BODY
    }
}
