/*
 * Keeps the Context given to its constructor and defines fixed category and brand weights of 0.6
 * and 0.4, which add up to 1.0.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

import android.content.Context;

public final class WishlistRecommender {
    private static final String  TAG = WishlistRecommender.class.getSimpleName();
    private static final double WEIGHT_CATEGORY = 0.6d;
    private static final double WEIGHT_BRAND = 0.4d;

    private Context context;

    public WishlistRecommender(Context context) {
        this.context = context;
    }
}
