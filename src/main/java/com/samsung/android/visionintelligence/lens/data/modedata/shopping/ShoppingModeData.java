package com.samsung.android.visionintelligence.lens.data.modedata.shopping;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

/**
 * Common base type returned by ShoppingModeDataFactory for all shopping CPs.
 */
public abstract class ShoppingModeData<T> extends BaseModeData {

    public ShoppingModeData(String title, int type) {
        super(title, type);
    }

    /** The result list, typed for callers that know the provider (each subclass returns its list). */
    @SuppressWarnings("unchecked")
    @Override
    public T getData() {
        return (T) super.getData();
    }
}
