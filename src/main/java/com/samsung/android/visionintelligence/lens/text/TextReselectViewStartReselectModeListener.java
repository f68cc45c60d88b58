/*
 * Single callback asking the implementer to start text reselect mode.
 */
package com.samsung.android.visionintelligence.lens.text;

public interface TextReselectViewStartReselectModeListener {
    void startReselectMode();
}
