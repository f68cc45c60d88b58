/*
 * Declares an empty public class with no members at all.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.place;

public class BstPlaceWebApiUtil {

}
