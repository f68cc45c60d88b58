package com.samsung.android.visionintelligence.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/**
 * Builds the Android TextToSpeech engine that TtsManager wraps: either the device's default
 * engine or a named engine package.
 */
public final class TtsFactory {
    private TtsFactory() {
    }

    public static TextToSpeech createDefault(Context context, TextToSpeech.OnInitListener listener) {
        return new TextToSpeech(context, listener);
    }

    public static TextToSpeech createWithEngine(Context context, TextToSpeech.OnInitListener listener, String enginePackage) {
        return new TextToSpeech(context, listener, enginePackage);
    }
}
