/*
 * Handles clicks on the text reader buttons: type 0 pauses speech, and any other type stops the
 * current speech, refreshes the pause button and then restarts reading of the last text through
 * TextReaderRunnable.
 */
package textreader;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.samsung.android.visionintelligence.util.ViewLayoutUtil;
import com.samsung.android.visionintelligence.util.tts.TtsManager;

public final class PlayClickListener implements View.OnClickListener {
    public final int type;
    public final TextReaderImageFragment fragment;

    public PlayClickListener(TextReaderImageFragment textReaderImageFragment, int type) {
        this.type = type;
        this.fragment = textReaderImageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.fragment.pauseTts();
                return;
            default:
                TextReaderImageFragment textReaderImageFragment = this.fragment;
                Log.i("TextReaderImageFragment", "mPlayClickListener onClick ");
                // The arguments are View visibility codes: 8 is GONE and 0 is VISIBLE.
                textReaderImageFragment.setButtonVisibility(8, 0);
                TtsManager ttsManager = textReaderImageFragment.mTtsManager;
                // -1 is TextToSpeech.ERROR; when stopping fails, the manager is released instead.
                if (ttsManager != null && ttsManager.stopSpeaking() == -1) {
                    Log.e("TextReaderImageFragment", "mPlayClickListener. ttsManager.stopSpeaking() == TextToSpeech.ERROR");
                    textReaderImageFragment.mTtsManager.release();
                }
                textReaderImageFragment.updatePauseButton();
                // Speech restarts at once without a screen reader and after 200 ms with one;
                // action 7 reaches TextReaderRunnable's default branch, which calls speakText with
                // mLastText and mLastLangCode.
                int i = ViewLayoutUtil.isScreenReaderEnabled(textReaderImageFragment.getContext()) ? 200 : 0;
                new Handler(Looper.getMainLooper()).postDelayed(new TextReaderRunnable(textReaderImageFragment, 7), i);
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9033", 1L);
                return;
        }
    }
}
