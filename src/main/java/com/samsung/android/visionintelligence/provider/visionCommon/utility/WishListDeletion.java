/*
 * Holds only a log tag taken from the class's simple name.
 */
package com.samsung.android.visionintelligence.provider.visionCommon.utility;

public class WishListDeletion {
    private static final String  TAG = WishListDeletion.class.getSimpleName();
}
