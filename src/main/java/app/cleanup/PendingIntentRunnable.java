/*
 * Fires a stored PendingIntent when run. Kind only picks the log tag and message used on failure,
 * since both branches send the same intent. A cancelled intent is logged and rethrown as an
 * unchecked RuntimeException, so whatever runs this sees the failure.
 */
package app.cleanup;

import android.app.PendingIntent;
import android.util.Log;

import com.samsung.android.visionintelligence.main.DummyActivity;
import com.samsung.android.visionintelligence.main.DummySearchableActivity;

public final class PendingIntentRunnable implements Runnable {

    public final int kind;

    public final PendingIntent intent;

    public PendingIntentRunnable(int kind, PendingIntent intent) {
        this.kind = kind;
        this.intent = intent;
    }

    @Override
    public void run() {
        PendingIntent intent = this.intent;

        // Kind 0 reports under the DummyActivity tag, and any other value reports under the
        // searchable tag.
        if (kind == 0) {
            int i = DummyActivity.DEFAULT_REQUEST_CODE;
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e("DummyActivity", "Failed to start intent");
                throw new RuntimeException(e);
            }
        } else {
            try {
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                Log.e("DummySearchableActivity", "Failed to start intent from searchable");
                throw new RuntimeException(e);
            }
        }
    }
}
