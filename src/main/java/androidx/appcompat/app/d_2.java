package androidx.appcompat.app;

import android.view.View;

import app.lens.results.LensCardItem;

import colordetector.ColorDetectorFragment;

import com.samsung.android.visionintelligence.util.logging.SAUtil;

/**
 * The app's click listeners under one shrunk name, picked by kind: with no arguments (kind 0) it
 * opens the lens card item held in e; kind 4 is the colour detector's play/pause pair.
 */
public final class d_2 implements View.OnClickListener {
    public final int d;
    /** The payload: the lens card item (kind 0) or the colour detector screen (kind 4). */
    public Object e;

    public d_2() {
        this.d = 0;
    }

    public d_2(Object payload, int kind) {
        this.e = payload;
        this.d = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.d) {
            case 4: {
                ColorDetectorFragment fragment = (ColorDetectorFragment) this.e;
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
                if (this.e instanceof LensCardItem) {
                    ((LensCardItem) this.e).emitObjectUrl();
                }
                return;
        }
    }
}
