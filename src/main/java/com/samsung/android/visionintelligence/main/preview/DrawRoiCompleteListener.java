package com.samsung.android.visionintelligence.main.preview;

/**
 * Declares no methods. RoiDrawer casts it to m_2 before use.
 */
public interface DrawRoiCompleteListener {
}
