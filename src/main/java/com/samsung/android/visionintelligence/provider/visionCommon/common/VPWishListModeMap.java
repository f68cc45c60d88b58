/*
 * Empty class with no fields or methods, so it holds no state or behavior.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.common;

public class VPWishListModeMap {
}
