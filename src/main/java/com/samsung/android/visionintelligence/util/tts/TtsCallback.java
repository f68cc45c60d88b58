package com.samsung.android.visionintelligence.util.tts;

/**
 * Told by TtsManager when neither the requested language nor the engine's default voice can
 * speak a text, so the caller can offer the TTS settings.
 */
public interface TtsCallback {
    void onDefaultVoiceNotSupported();
}
