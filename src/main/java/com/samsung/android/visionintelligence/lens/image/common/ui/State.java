/*
 * Four constants; declaration order gives LOADING ordinal 0 up to ERROR ordinal 3.
 */
package com.samsung.android.visionintelligence.lens.image.common.ui;

public enum State {
    LOADING,
    LOADING_MORE,
    LOADED,
    ERROR
}
