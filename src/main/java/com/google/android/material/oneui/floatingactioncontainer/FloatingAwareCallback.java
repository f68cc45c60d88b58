/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.google.android.material.oneui.floatingactioncontainer;

public interface FloatingAwareCallback {

}
