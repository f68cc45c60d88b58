/*
 * Declares a final class with no fields or methods.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

public final class WishlistPlaceRecommender {
}
