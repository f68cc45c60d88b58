/*
 * Callback that receives JSON text, an image Uri and an x, y position.
 */
package com.samsung.android.visionintelligence.main.camera;

import android.net.Uri;

public interface IScreenCaptureAfterScan {
    void runAfterScan(String json, Uri uri, int x, int y);
}
