/*
 * Checks TtsManager against Robolectric's TextToSpeech shadow. readyManager builds a manager and
 * fires the engine's init listener with SUCCESS; tests then read back the spoken text, language
 * and queue mode. A language counts as available only once it is added to the shadow. Those
 * additions are static, so the shadow is reset before and after every test. A callback counts the
 * default-voice-not-supported reports.
 */
package com.samsung.android.visionintelligence.util.tts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

/** TtsManager reads text aloud through Android's TextToSpeech engine. */
@RunWith(RobolectricTestRunner.class)
public class TtsManagerTest {
    /**
     * Counts onDefaultVoiceNotSupported calls; it starts at 0 in each test because JUnit creates a
     * new instance for every test method.
     */
    private int notSupportedCalls;
    private final TtsCallback callback = new TtsCallback() {
        @Override
        public void onDefaultVoiceNotSupported() {
            notSupportedCalls++;
        }
    };

    @Before
    public void setUp() {
        ShadowTextToSpeech.reset();
    }

    @After
    public void tearDown() {
        ShadowTextToSpeech.reset();
    }

    /** A manager whose engine has reported that it is ready. */
    private TtsManager readyManager() {
        TtsManager manager = new TtsManager(RuntimeEnvironment.getApplication(), null, callback);
        // The engine tells its listener once it has bound to the TTS service.
        shadowOf(manager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(manager.isInitialized());
        return manager;
    }

    @Test
    public void speaksTextInTheAskedLanguage() {
        // Only French is available, so the manager can switch to it without falling back.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRANCE);
        TtsManager manager = readyManager();

        assertTrue(manager.speakInLocale(Locale.FRANCE, "Bonjour"));

        ShadowTextToSpeech engine = shadowOf(manager.tts);
        assertEquals("Bonjour", engine.getLastSpokenText());
        assertEquals(Locale.FRANCE, engine.getCurrentLanguage());
        // speakInLocale flushes the queue instead of adding behind earlier speech.
        assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());
        assertEquals(0, notSupportedCalls);
    }

    @Test
    public void unsupportedLanguageFallsBackToUsEnglishOrTellsTheCallback() {
        // Korean is not available but US English is, so speech falls back to US English and the
        // callback stays at 0.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TtsManager manager = readyManager();
        assertTrue(manager.speakInLocale(Locale.KOREA, "hello"));
        assertEquals(Locale.US, shadowOf(manager.tts).getCurrentLanguage());
        assertEquals("hello", shadowOf(manager.tts).getLastSpokenText());

        // After the reset no language is available, so the fallback fails too: the call returns
        // false, the callback fires once and nothing is spoken.
        ShadowTextToSpeech.reset();
        TtsManager mute = readyManager();
        assertFalse(mute.speakInLocale(Locale.KOREA, "hello"));
        assertEquals(1, notSupportedCalls);
        assertNull(shadowOf(mute.tts).getLastSpokenText());
    }

    @Test
    public void blockedSpeechAndEnqueueWaitBehindCurrentSpeech() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TtsManager manager = readyManager();
        // enqueue adds behind any current speech, using QUEUE_ADD.
        assertTrue(manager.enqueue("one"));
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(manager.tts).getQueueMode());

        // While speech is blocked, speak also queues with QUEUE_ADD instead of stopping the
        // engine, so isStopped stays false.
        manager.setSpeechBlocked(true);
        assertTrue(manager.speak("two"));
        assertEquals(TextToSpeech.QUEUE_ADD, shadowOf(manager.tts).getQueueMode());
        assertFalse(shadowOf(manager.tts).isStopped());
    }

    @Test
    public void overlongTextIsCutBelowTheEngineLimit() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        TtsManager manager = readyManager();
        // The text grows in steps of ten characters until it reaches at least max + 10.
        int max = TextToSpeech.getMaxSpeechInputLength();
        StringBuilder text = new StringBuilder();
        while (text.length() < max + 10) {
            text.append("abcdefghij");
        }
        assertTrue(manager.speak(text.toString()));
        // Only the first max - 1 characters are spoken; with a limit of N, that leaves N - 1.
        assertEquals(text.substring(0, max - 1), shadowOf(manager.tts).getLastSpokenText());
    }

    @Test
    public void nothingIsSpokenBeforeInitOrAfterAnEngineError() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // The init listener is never fired here, so the manager is not initialized and speak
        // returns false.
        TtsManager early = new TtsManager(RuntimeEnvironment.getApplication());
        assertFalse(early.speak("too early"));
        assertNull(shadowOf(early.tts).getLastSpokenText());

        TtsManager broken = new TtsManager(RuntimeEnvironment.getApplication());
        TextToSpeech engine = broken.tts;
        // An ERROR init shuts the engine down and clears the tts field, so later speak calls
        // return false.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.ERROR);
        assertTrue(shadowOf(engine).isShutdown());
        assertNull(broken.tts);
        assertFalse(broken.speak("after error"));
    }
}
