// Stand-in for the vision SDK's AR styler preview frame listener: receives each camera preview frame.
package com.samsung.android.sdk.bixbyvision.arstyler.utils;

public interface IPreviewFrameListener {
    void onPreviewFrame(byte[] frame);
}
