/*
 * States of TwinkleEffect, moving from UNKNOWN through INITIALIZED and SHOWING to FINISHED.
 */
package com.samsung.android.visionintelligence.lens.text;

public enum TwinkleEffect$VI_STATE {
    UNKNOWN,
    INITIALIZED,
    SHOWING,
    FINISHED
}
