/*
 * Loads and schedules the camera shutter sound. playShutterSound turns the music stream level into
 * a 0 to 1 volume, builds the SoundPool on first use via initSoundPool, and posts an
 * ActionBarFadeTask carrying this manager, the volume and STREAM_MUSIC to the main looper.
 * initSoundPool picks the legacy stream from the network country code, the region checks and the
 * shutter flag.
 */
package com.samsung.android.visionintelligence.main.camera;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.CountryInfo;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;

import j8.ActionBarFadeTask;

/**
 * Once the camera is captured, the camera shutter sound is played.
 */

public final class CameraSoundManager {

    /**
     * CameraSound constructor
     * @param isShutterEnable boolean
     */
    public CameraSoundManager(final Context context, final boolean isShutterEnable) {
        shutterEnabled = isShutterEnable;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public final void playShutterSound(final Context context) {
        Log.d(LOG_TAG, "playShutterSound : " );
        Log.d(LOG_TAG, "mIsSystemSoundMute : " + audioManager.isStreamMute(AudioManager.STREAM_RING));
        Log.d(LOG_TAG, "Start Sound play");

        // Dividing by max(1, maximum) avoids a division by zero when the maximum is 0; at level 6
        // of 15 the volume is 0.4.
        final float volume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / Math.max(1, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        long delayMillis = 0;
        // SoundPool.load works asynchronously, so when the pool is first built here the task is
        // delayed 300 ms to give the sample time to load; later calls post it with no delay.
        if (soundPool == null) {
            Log.d(LOG_TAG, "soundPool is null");
            initSoundPool(context);
            delayMillis = 300;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new ActionBarFadeTask(this, volume,
                        AudioManager.STREAM_MUSIC), delayMillis);
    }

    public final void initSoundPool(final Context context) {
        final String LOG_TAG_INIT = "CameraSoundManager";
        Log.d(LOG_TAG_INIT, "soundInit");
        AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION);

        final int networkCountryCode = ScreenUiUtils.getNetworkCountryCode(context);

        // codes 1 and 4 select the region-specific stream when the country check passes
        if (networkCountryCode == 0 || !shutterEnabled) {
            // A code of 0 or a disabled shutter always uses the ordinary system stream, whatever
            // the region.
            audioAttributesBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
        } else if (((1 == networkCountryCode || 4 == networkCountryCode)
                && CountryInfo.INSTANCE.isKorea())
                || ((4 == networkCountryCode || 1 == networkCountryCode)
                && CountryInfo.INSTANCE.isJapan())) {
            audioAttributesBuilder
                    .setLegacyStreamType(7 /* STREAM_SYSTEM_ENFORCED: the shutter sound that cannot be muted */);
        } else {
            audioAttributesBuilder
                    .setLegacyStreamType(AudioManager.STREAM_SYSTEM);
        }

        final AudioAttributes audioAttributes =  audioAttributesBuilder.build();

        // With one stream at most, only one shutter sound plays at a time; the sample id from load
        // is kept in shutterSoundId.
        this.soundPool = new SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(audioAttributes)
            .build();
        shutterSoundId = soundPool.load(context, R.raw.shutter_vi, 0);
    }

    public SoundPool soundPool = null;
    public AudioManager audioManager = null;
    public int shutterSoundId;
    public final boolean shutterEnabled;

    private static final String LOG_TAG = "CameraSoundManager";
}
