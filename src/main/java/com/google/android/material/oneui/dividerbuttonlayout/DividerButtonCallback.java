/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.google.android.material.oneui.dividerbuttonlayout;

public interface DividerButtonCallback {

}
