/*
 * Callback with one no-argument notification that reselect mode was requested.
 */
package com.samsung.android.visionintelligence.lens.text;

public interface ReselectModeRequestListener {
    void reselectModeRequested();
}
