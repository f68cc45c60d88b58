/*
 * Click handler shared by the pause and play buttons of ObjectIdentifierFragment, where action
 * selects the behavior. It edits the fragment's fields directly and logs event 9013 with value 0
 * for pause and 1 for play.
 */
package textreader;

import android.os.Handler;
import android.view.View;

import com.samsung.android.visionintelligence.util.tts.TtsManager;

public final class ToggleClickListener implements View.OnClickListener {
    public final int action;
    public final ObjectIdentifierFragment owner;

    public ToggleClickListener(ObjectIdentifierFragment owner, int eventCode) {
        this.action = eventCode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                // Pause stops speech at once, and the reading loop then ends by itself because
                // isPlaying is false.
                ObjectIdentifierFragment objectIdentifierFragment = this.owner;
                TtsManager tts = objectIdentifierFragment.tts;
                if (tts != null) {
                    tts.stopSpeaking();
                }
                objectIdentifierFragment.isPlaying = false;
                objectIdentifierFragment.ttsStopped = false;
                objectIdentifierFragment.playButton.setVisibility(View.VISIBLE);
                objectIdentifierFragment.pauseButton.setVisibility(View.GONE);
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9013", 0L);
                return;
            default:
                ObjectIdentifierFragment objectIdentifierFragment2 = this.owner;
                objectIdentifierFragment2.isPlaying = true;
                objectIdentifierFragment2.playButton.setVisibility(View.GONE);
                objectIdentifierFragment2.pauseButton.setVisibility(View.VISIBLE);
                Handler handler = objectIdentifierFragment2.handler;
                // Queues message 5 only when none is pending, so repeated play taps never start
                // parallel reading loops.
                if (!handler.hasMessages(5)) {
                    handler.sendEmptyMessage(5);
                }
                com.samsung.android.visionintelligence.util.logging.SAUtil.sendSAEventLog("9013", 1L);
                return;
        }
    }
}
