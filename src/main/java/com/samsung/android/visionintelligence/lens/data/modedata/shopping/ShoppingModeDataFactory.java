/*
 * Picks the shopping mode-data class from the shopping CP value that viCscUtil reports, and titles
 * each new object with the title_activity_shopping string.
 */
package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.csc.viCscUtil;

public class ShoppingModeDataFactory {
    private static final String TAG = "ShoppingModeDataFactory";

    public static ShoppingModeData makeShoppingModeData(Context context) {

        // A null CP returns null rather than throwing, so callers must check for it. The check
        // also keeps the switch from throwing NullPointerException.
        if (viCscUtil.getInstance().getFeatureShoppingCP() != null) {

            Log.d(TAG, "makeShoppingModeData CP: " + viCscUtil.getInstance().getFeatureShoppingCP().toString());
            switch (viCscUtil.getInstance().getFeatureShoppingCP()) {
                case SPAY:
                    return new SPayModeData(context.getString(R.string.title_activity_shopping));
                case YANDEX:
                    return new YandexModeData(context.getString(R.string.title_activity_shopping));
                case VISENZE:
                    // false selects type 8 in VisenzeModeData, the same type every other case here
                    // gets.
                    return new VisenzeModeData(context.getString(R.string.title_activity_shopping), false);
                case SYTE:
                    return new SyteModeData(context.getString(R.string.title_activity_shopping));
                case JINGDONG:
                    return new JDModeData(context.getString(R.string.title_activity_shopping));
                default:
                    // Any CP value not listed above throws.
                    throw new IllegalArgumentException("This Image CP is not defined");
            }
        }
        return null;
    }
}
