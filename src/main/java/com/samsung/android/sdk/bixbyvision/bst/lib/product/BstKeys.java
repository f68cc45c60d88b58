/*
 * Declares a public class whose only member is an empty constructor.
 */
package com.samsung.android.sdk.bixbyvision.bst.lib.product;

public class BstKeys {

  public BstKeys() {
  }
}
