/*
 * Callback the scene reader fragment invokes when a capture button is tapped.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

public interface SceneReaderListener {
    void captureByTouch();
}
