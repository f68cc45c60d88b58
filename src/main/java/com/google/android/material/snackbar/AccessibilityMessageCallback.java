package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.accessibility.colorDetector.ColorDetectorUtil;
import com.samsung.android.visionintelligence.define.viPreviewInfo;

import colordetector.ColorDetectorFragment;
import textreader.TextReaderFragment;

/**
 * Message handling of two accessibility preview screens (an app class in this package). kind 1:
 * the text reader, whose message 100 reads the help guide aloud. kind 2: the colour detector,
 * whose message 3 names the colour detected under the centre of the preview, shows and speaks it
 * and polls again a second later while playback is on, and whose message 1000 reads the help
 * guide aloud. A help text waits, 100 ms at a time, until the TTS engine is ready.
 */
public final class AccessibilityMessageCallback implements Handler.Callback {
    private final Object owner;
    private final int kind;

    public AccessibilityMessageCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind == 1) {
            TextReaderFragment fragment = (TextReaderFragment) owner;
            if (msg.what == 100 && fragment.getContext() != null) {
                speakHelp(fragment.handler, msg.what, fragment.ttsEngine, fragment.getString(R.string.helpguide_text_reader_new));
            }
            return true;
        }
        ColorDetectorFragment fragment = (ColorDetectorFragment) owner;
        if (msg.what == 1000 && fragment.getContext() != null) {
            speakHelp(fragment.handler, msg.what, fragment.ttsEngine,
                    fragment.getString(R.string.helpguide_color_detector) + " " + fragment.getString(R.string.tap_pause_to_stop_hearing_descriptions));
        } else if (msg.what == 3 && fragment.appContext != null) {
            if (!fragment.isPlayEnabled) {
                fragment.handler.removeMessages(3);
                return true;
            }
            int colorValue = viPreviewInfo.createInstance(fragment.appContext).getDetectedColorValue();
            String colorText = ColorDetectorUtil.getColorText(fragment.appContext, colorValue);
            if (colorText != null) {
                fragment.pendingText = colorText;
                if (fragment.resultText != null) {
                    fragment.resultText.setText(colorText);
                    fragment.resultText.setVisibility(View.VISIBLE);
                }
                // A name still being spoken is let finish rather than cut off.
                if (fragment.ttsEngine != null && fragment.ttsEngine.isInitialized() && !fragment.ttsEngine.isPlaying()) {
                    fragment.ttsEngine.speak(colorText);
                }
            }
            fragment.handler.sendEmptyMessageDelayed(3, 1000L);
        }
        return true;
    }

    private static void speakHelp(Handler handler, int what, com.samsung.android.visionintelligence.util.tts.TtsManager tts, String text) {
        if (tts == null) {
            return;
        }
        if (!tts.isInitialized()) {
            handler.sendEmptyMessageDelayed(what, 100L);
            return;
        }
        tts.speak(text);
    }
}
