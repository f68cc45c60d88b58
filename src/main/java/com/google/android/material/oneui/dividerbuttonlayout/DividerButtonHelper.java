/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.google.android.material.oneui.dividerbuttonlayout;

public final class DividerButtonHelper {

}
