/*
 * Shows the scene-image-saved toast when a media scan ends, using kind to decide how to reach the
 * activity context: 0 casts the listener to LiveTranslationCaptureListener, any other value to
 * LiveTranslationHandler. The scanned path and uri are not used.
 */
package app.imageactivity;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationEventListener;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * kind must match the listener's actual class; a mismatch makes the cast in onScanCompleted
     * throw ClassCastException.
     */
    public final int kind;
    public final LiveTranslationEventListener listener;

    public ScanCompletedListener(LiveTranslationEventListener liveTranslationEventListener, int kind) {
        this.kind = kind;
        this.listener = liveTranslationEventListener;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (this.kind) {
            case 0:
                Toast.makeText(((LiveTranslationCaptureListener) this.listener).activity.activityContext, R.string.scene_image_saved, Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(((LiveTranslationHandler) this.listener).activity.activityContext, R.string.scene_image_saved, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
