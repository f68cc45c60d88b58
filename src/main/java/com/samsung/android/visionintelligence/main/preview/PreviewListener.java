package com.samsung.android.visionintelligence.main.preview;

/**
 * Declares no methods here and only serves as a type.
 */
public interface PreviewListener {
}
