/*
 * Empty interface in the reselect package that declares no methods.
 */
package com.samsung.android.visionintelligence.main.reselect;

public interface ReselectCallback {
}
