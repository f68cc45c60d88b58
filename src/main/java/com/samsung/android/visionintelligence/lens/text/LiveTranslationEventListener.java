package com.samsung.android.visionintelligence.lens.text;

import androidx.annotation.Nullable;

public interface LiveTranslationEventListener {
    void clear();
    void notifyLiveTranslatedTextReady();
    /**
     * image may be null. screenCapture selects the kind of capture.
     */
    void captureRequested(@Nullable byte[] image, final boolean screenCapture);
    void renderLiveTranslatedTextRequested();
}
