package com.samsung.android.visionintelligence.main.preview;

/**
 * Declares no methods. RoiDrawer casts it to PreviewCallbacks before use.
 */
public interface DrawRoiCompleteListener {
}
