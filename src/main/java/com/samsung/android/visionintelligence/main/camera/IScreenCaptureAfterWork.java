/*
 * Callback interface whose single method receives raw file data as bytes.
 */
package com.samsung.android.visionintelligence.main.camera;

public interface IScreenCaptureAfterWork {
    void runAfterWork(byte[] fileData);
}
