package com.samsung.android.visionintelligence.lens.simpleview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.version.repository.TaggedHolder;

/**
 * mode decides what owner must be. With 0, owner is a SimpleViewEventHandler and the click opens
 * the TTS settings screen. With any other value, owner is a TaggedHolder whose secondary is a
 * Snackbar, and the click opens the TTS data install screen of one fixed package.
 */
public final class TtsSettingsClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Context context;

    public TtsSettingsClickListener(Object owner, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        Object owner = this.owner;
        switch (this.mode) {
            case 0:
                ((SimpleViewEventHandler) owner).ttsSnackbar.dismiss();
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLogWithSpecificScreenId("431", "4321", 1L);
                // NEW_TASK is needed because this context need not be an Activity.
                Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Devices without this screen throw; it is logged so the click does not crash.
                try {
                    context.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.e("n", "settings.TTS_SETTINGS Activity not found, " + e.getMessage());
                    return;
                }
            default:
                ((com.google.android.material.snackbar.Snackbar) ((TaggedHolder) owner).secondary).dismiss();
                Intent intent2 = new Intent("android.speech.tts.engine.INSTALL_TTS_DATA");
                // Same flags as the settings intent.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.setPackage("com.samsung.SMT");
                try {
                    context.startActivity(intent2);
                    return;
                } catch (ActivityNotFoundException e) {
                    Log.e("VoiceDataInstallSnackbarHelper", "tts.engine.INSTALL_TTS_DATA Activity not found, " + e.getMessage());
                    return;
                }
        }
    }
}
