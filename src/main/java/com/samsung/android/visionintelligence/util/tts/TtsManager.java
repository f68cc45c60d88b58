/*
 * Wraps one TextToSpeech engine, created in the constructor, and speaks text once the engine has
 * reported its start. onInit fills supportedLocales, sets initialized and attaches the progress
 * listener; before that, and after release, every speak call returns false. All public speak
 * methods go through internalSpeak, which picks the queue mode, sets the language with a fallback
 * to the default voice, trims overlong text and queues it. release stops and shuts down the engine
 * and drops the reference to it.
 */
package com.samsung.android.visionintelligence.util.tts;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.samsung.android.visionintelligence.util.TtsFactory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Wrapper around TextToSpeech.
 */
public class TtsManager implements TextToSpeech.OnInitListener {
    private static final String logTag = TtsManager.class.getSimpleName();

    /**
     * Null after release, including the release triggered by a failed start in onInit.
     */
    public TextToSpeech tts;
    /**
     * Filled from the engine's available languages in onInit and cleared by release;
     * isLanguageSupported only logs it.
     */
    public List<Locale> supportedLocales = new ArrayList<>();
    private UtteranceProgressListener progressListener;
    private final Context appContext;
    public boolean initialized = false;
    /** Told when a text cannot be spoken in any voice; the callback given to speak wins. */
    private TtsCallback ttsCallback;
    /**
     * While set, a speak call is queued behind the speech in progress instead of cutting it off.
     */
    public boolean speechBlocked = false;
    /** Set by a caller while it is starting a read, so that others can tell a start is under way. */
    public boolean isStarting = false;

    public TtsManager(@NonNull Context context) {
        this(context, null);
    }

    /**
     * The engine reports its start through onInit on this object; progressListener is stored here
     * and attached there, but only when the status is SUCCESS.
     */
    public TtsManager(@NonNull Context context, UtteranceProgressListener listener) {
        appContext = context.getApplicationContext();
        if (isGoogleTtsEnabled(context.getApplicationContext())) {
            Log.d(logTag, "createTTS_g");
            tts = TtsFactory.createWithEngine(context.getApplicationContext(), this, "com.google.android.tts");
        } else {
            Log.d(logTag, "createTTS_default");
            tts = TtsFactory.createDefault(context.getApplicationContext(), this);
        }
        progressListener = listener;
    }

    public TtsManager(@NonNull Context context, UtteranceProgressListener listener, TtsCallback callback) {
        this(context, listener);
        ttsCallback = callback;
    }

    /**
     * Returns null when the engine is released or has no default voice.
     */
    public Locale getDefaultLocale() {
        if (tts != null) {
            final Voice voice = tts.getDefaultVoice();
            return ((voice != null) ? voice.getLocale() : null);
        }
        return null;
    }

    private boolean internalSpeak(final Locale locale, String text, @TextToSpeechQueueMode int queueMode) {
        return internalSpeak(locale, text, queueMode, ttsCallback);
    }

    /**
     * A blocked state forces QUEUE_ADD, and flush mode stops current speech before the new text is
     * queued. A null locale gives -1, which equals LANG_MISSING_DATA, so speak(text) and
     * enqueue(text) always take the fallback to the default voice locale, or to Locale.US when
     * there is none. Only that fallback path switches the audio attributes to accessibility usage.
     * The callback is told, and false returned, only when the fallback locale fails too.
     */
    private boolean internalSpeak(final Locale locale, String text, @TextToSpeechQueueMode int queueMode, TtsCallback callback) {
        if (speechBlocked) {
            queueMode = TextToSpeech.QUEUE_ADD;
        }
        if (tts == null || !initialized) {
            Log.e(logTag, "Error: TTS is not init yet.");
            return false;
        }
        Log.i(logTag, "internalTtsProcess() locale:" + ((locale == null) ? "null" : locale.getDisplayName()));

        if (queueMode == TextToSpeech.QUEUE_FLUSH) {
            tts.stop();
        }

        final int returnCode = (locale != null) ? tts.setLanguage(locale) : -1;

        if ( returnCode == TextToSpeech.LANG_NOT_SUPPORTED || returnCode == TextToSpeech.LANG_MISSING_DATA) {
            // fallback: default voice language
            Log.w(logTag, "Error: Not supported language, " + Objects.toString(locale, "null_locale"));

            Voice defaultVoice = tts.getDefaultVoice();
            Locale supportLocale;
            Log.i(logTag, "internalTtsProcess(), TTS default voice locale: "
                    + ((defaultVoice != null) ? defaultVoice.getLocale() : "null")
                    + ", Device locale: " + Locale.getDefault());
            supportLocale = (defaultVoice != null) ? defaultVoice.getLocale() : Locale.US;
            final int result = tts.setLanguage(supportLocale);

            AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
            audioAttributesBuilder.setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY);
            final AudioAttributes audioAttributes = audioAttributesBuilder.build();

            tts.setAudioAttributes(audioAttributes);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e(logTag, "Error: Cannot support language, " + supportLocale);
                if (callback != null) {
                    callback.onDefaultVoiceNotSupported();
                }
                return false;
            }
        }

        // Text longer than the engine limit is cut to the limit minus one characters; for example,
        // with a limit of 4000, a 5000-character text keeps its first 3999.
        if (!TextUtils.isEmpty(text) && text.length() > TextToSpeech.getMaxSpeechInputLength()) {
            Log.w(logTag, "Error: text.length():" + text.length() + " is bigger than "
                    + TextToSpeech.getMaxSpeechInputLength() + ". It will be MaxSpeechInputLength");
            text = text.substring(0, TextToSpeech.getMaxSpeechInputLength() - 1);
        }

        // Every utterance uses the same fixed id, so a progress listener cannot tell utterances
        // apart by id.
        if (tts.speak(text, queueMode, null, "android.speech.tts.TTS_QUEUE_PROCESSING_COMPLETED")
                == TextToSpeech.ERROR) {
            Log.e(logTag, "Error: Not speakable text, " + text);
            return false;
        }
        return true;
    }

    /**
     * Returns false for every context, so the constructor always creates the default engine.
     */
    static boolean isGoogleTtsEnabled(Context context) {
        return false;
    }

    /** @return is speech engine busy */
    public boolean isPlaying() {
        Log.d(logTag, "isPlaying: ");
        if (tts != null) {
            return tts.isSpeaking();
        }
        return false;
    }

    /**
     * @param locale what locale we want.
     * @return if locale is supported by the engine, true. Otherwise, false.
     */
    public boolean isLanguageSupported(final Locale locale) {
        // This check has side effects: it stops current speech and leaves the engine set to the
        // requested locale. Any result from LANG_AVAILABLE upward counts as supported; with no
        // engine the -1 start value gives false.
        Log.d(logTag, "isSupportedForTTS: " + locale);
        boolean isSupport = false;
        int ttsLang = -1;

        if (tts != null) {
            tts.stop();
            ttsLang = tts.setLanguage(locale);
            Log.i(logTag, "isSupportedForTTS: " + locale + ", ttsLangList=" + supportedLocales + ", ttsLang=" + ttsLang);
            isSupport = !(ttsLang < TextToSpeech.LANG_AVAILABLE);
        }
        return isSupport;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** release TtsManager including whole tts processes. */
    public void release() {
        // After this, speak calls return false. The listener is not attached again even if an
        // engine were set, because progressListener is cleared as well.
        initialized = false;
        supportedLocales.clear();

        if (tts != null) {
            tts.setOnUtteranceProgressListener(null);
            tts.stop();
            tts.shutdown();
            tts = null;
        }

        if (progressListener != null) {
            progressListener = null;
        }
    }

    public boolean speak(String text) {
        return internalSpeak(null, text, TextToSpeech.QUEUE_FLUSH);
    }

    public boolean speak(String text, TtsCallback callback) {
        // A null callback falls back to the one given at construction.
        return internalSpeak(null, text, TextToSpeech.QUEUE_FLUSH, (callback != null) ? callback : ttsCallback);
    }

    /**
     * Speaks in a given locale with the given queue mode; callback is told when no voice fits.
     */
    public boolean speak(final Locale locale, final String text, @TextToSpeechQueueMode int queueMode, TtsCallback callback) {
        return internalSpeak(locale, text, queueMode, (callback != null) ? callback : ttsCallback);
    }

    /**
     * While true, even flush requests are queued behind the speech in progress.
     */
    public void setSpeechBlocked(boolean blocked) {
        speechBlocked = blocked;
    }

    /** @return whether this device has a TTS settings screen that can be opened. */
    public boolean isSettingsAvailable() {
        // Checks that some activity resolves the TTS settings action, so callers can tell whether
        // such a screen exists before starting it.
        return appContext != null && new Intent("com.android.settings.TTS_SETTINGS").resolveActivity(appContext.getPackageManager()) != null;
    }

    /**
     * TTS process in a given locale.
     */
    public boolean speakInLocale(final Locale locale, final String text) {
        return internalSpeak(locale, text, TextToSpeech.QUEUE_FLUSH);
    }

    /**
     * Adds text to the speech queue without interrupting current speech.
     */
    public boolean enqueue(String text) {
        return internalSpeak(null, text, TextToSpeech.QUEUE_ADD);
    }

    /**
     * Returns the engine's stop result, or -1 when there is no engine.
     */
    public int stopSpeaking() {
        if (tts != null) {
            return tts.stop();
        }
        return -1;
    }

    @Override
    public void onInit(int status) {
        Log.i(logTag, "tts_init:" + status);
        if (tts != null) {
            if (status == TextToSpeech.LANG_NOT_SUPPORTED || status == TextToSpeech.ERROR) {
                Log.e(logTag, "onInit(), TextToSpeech error. will releaseTTS(), status:" + status);
                release();
            } else {
                supportedLocales.clear();
                Set<Locale> locales = tts.getAvailableLanguages();

                if (locales == null) {
                    Log.e(logTag, "onInit, getAvailableLanguages is null");
                } else {
                    supportedLocales.addAll(locales);
                }
                Log.d(logTag, "[TTS-SUPPORT-LANG] " + supportedLocales);
                initialized = true;

                if (status == TextToSpeech.SUCCESS) {
                    if (progressListener != null) {
                        tts.setOnUtteranceProgressListener(progressListener);
                    }
                }
            }
        }
    }

    /** Annotation of text-to-speech queue mode, QUEUE_ADD or QUEUE_FLUSH. */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TextToSpeech.QUEUE_ADD, TextToSpeech.QUEUE_FLUSH})
    @interface TextToSpeechQueueMode {
    }
}
