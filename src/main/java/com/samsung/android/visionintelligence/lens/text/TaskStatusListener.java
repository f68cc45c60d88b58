package com.samsung.android.visionintelligence.lens.text;

/**
 * Hears where a live translation task has got to (preparing the frame, waiting for recognition,
 * waiting for translation, done).
 */
public interface TaskStatusListener {
    void updateStatus(LiveTranslationTaskManager.STATUS status);
}
