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

    /**
     * Asks for the text of the frame (image may be null: the current frame) to be extracted; by
     * default that is a capture of the frame.
     */
    default void extractTextRequested(@Nullable byte[] image) {
        captureRequested(image, false);
    }
}
