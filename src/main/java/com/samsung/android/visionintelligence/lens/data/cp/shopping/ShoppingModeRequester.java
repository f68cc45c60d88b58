package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import android.content.Context;

import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;

import com.samsung.android.visionintelligence.lens.data.modedata.shopping.ShoppingModeData;

/**
 * Common type for the per-provider shopping requesters that ShoppingModeRequesterFactory builds.
 */
public abstract class ShoppingModeRequester extends BaseModeRequester {
    public ShoppingModeRequester(Context context, ShoppingModeData data) {
        super(context, data);
    }
}
