package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

/**
 * Common base type returned by ShoppingModeDataFactory for all shopping CPs.
 */
public abstract class ShoppingModeData extends BaseModeData {

    public ShoppingModeData(String title, int type) {
        super(title, type);
    }
}
