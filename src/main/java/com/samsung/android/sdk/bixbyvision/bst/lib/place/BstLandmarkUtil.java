/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.place;

class BstLandmarkUtil {

  public BstLandmarkUtil() { }

}
