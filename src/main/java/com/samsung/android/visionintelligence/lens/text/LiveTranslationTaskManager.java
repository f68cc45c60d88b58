package com.samsung.android.visionintelligence.lens.text;

/**
 * The states a live translation request goes through, and who is told when it ends.
 */
public class LiveTranslationTaskManager {

    public enum STATUS {
        IDLE,
        STR_PREPARING,
        STR_WAITING,
        STR_COMPLETED,
        TRL_WAITING,
        TRL_COMPLETED,
        FAILED
    }

    /** Told when the recognition and translation of a key frame has finished or failed. */
    public interface LiveTranslationTaskManagerListener {
        void onLTTProcessFinished(STATUS status, int errorType);
    }
}
