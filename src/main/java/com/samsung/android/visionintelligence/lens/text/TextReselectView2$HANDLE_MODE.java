/*
 * Closed set of handle states: IDLE, START_MOVING and END_MOVING.
 */
package com.samsung.android.visionintelligence.lens.text;

public enum TextReselectView2$HANDLE_MODE {
    IDLE,
    START_MOVING,
    END_MOVING
}
