package androidx.appcompat.app;

import android.view.View;

import app.lens.results.LensCardItem;

import colordetector.ColorDetectorFragment;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

/**
 * The app's click listeners, picked by kind: with no arguments (kind 0) it opens the lens card
 * item held in payload; kind 4 is the colour detector's play/pause pair.
 */
public final class AppClickListener implements View.OnClickListener {
    public final int kind;
    /** The payload: the lens card item (kind 0) or the colour detector screen (kind 4). */
    public Object payload;

    public AppClickListener() {
        this.kind = 0;
    }

    public AppClickListener(Object payload, int kind) {
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 4: {
                ColorDetectorFragment fragment = (ColorDetectorFragment) this.payload;
                if (view == fragment.pauseButton) {
                    // Stops speech at once; clearing isPlayEnabled stops the reading loop.
                    if (fragment.ttsEngine != null) {
                        fragment.ttsEngine.stopSpeaking();
                    }
                    fragment.isPlayEnabled = false;
                    fragment.refreshLayout();
                    SAUtil.sendSAEventLog("9020", 0L);
                } else if (view == fragment.playButton) {
                    fragment.isPlayEnabled = true;
                    fragment.refreshLayout();
                    SAUtil.sendSAEventLog("9020", 1L);
                    // Restarts the reading loop (handler message 3).
                    fragment.scheduleTtsCheck();
                }
                return;
            }
            default:
                if (this.payload instanceof LensCardItem) {
                    ((LensCardItem) this.payload).emitObjectUrl();
                }
                return;
        }
    }
}
