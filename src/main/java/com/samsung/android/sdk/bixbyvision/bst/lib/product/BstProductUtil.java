/*
 * Declares an empty public class with no fields or methods.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.product;

public class BstProductUtil {

}
