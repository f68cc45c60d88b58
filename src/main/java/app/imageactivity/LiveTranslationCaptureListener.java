/*
 * Receives action-bar and live-translation events for the image screen and forwards them to the
 * viImageActivity given to the constructor. On a capture request it always builds a new internal
 * capture path, stores it on the activity's imageInput, and then acts only when the fragment
 * tagged "arFragment" is a LiveTranslationARImageFragment and saving was asked for. In that case
 * it writes the bytes to the internal path, copies them to a timestamped file under the public
 * DCIM path, and starts a media scan whose ScanCompletedListener (kind 0) shows the saved toast.
 * The render callbacks switch the activity's renderer to live rendering and ask the GL view for a
 * frame; back, clear and window-changed do nothing.
 */
package app.imageactivity;

import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARImageFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationEventListener;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.FileManager;
import actionbar.ActionBarCallback;

public final class LiveTranslationCaptureListener implements ActionBarCallback, LiveTranslationEventListener {
    public final viImageActivity activity;

    public LiveTranslationCaptureListener(viImageActivity imageActivity) {
        this.activity = imageActivity;
    }

    @Override
    public final void onBackClicked() {
    }

    @Override
    public final void captureRequested(byte[] imageData, boolean shouldSave) {
        Log.d("viImageActivity", "captureRequested");
        viImageActivity imageActivity = this.activity;
        String tag = "arFragment";
        Fragment arFragment = imageActivity.getSupportFragmentManager().findFragmentByTag(tag);
        StringBuilder sb = new StringBuilder();
        sb.append(FileUtil.getInternalSavePath(imageActivity.activityContext));
        sb.append(FileManager.createCaptureFileName("translationcaptureimage"));
        // The path is overwritten on every request, before the fragment and shouldSave checks, so
        // a request that saves nothing still replaces the previous captureFilePath.
        imageActivity.imageInput.captureFilePath = sb.toString();
        if (arFragment instanceof LiveTranslationARImageFragment) {
            if (shouldSave) {
                if (imageData != null) {
                    // The internal copy is written first because copyFile reads from
                    // captureFilePath to make the DCIM copy.
                    FileManager.savePictureTaken((String) imageActivity.imageInput.captureFilePath, imageData);
                    String[] paths = new String[1];
                    StringBuilder dcimPath = new StringBuilder();
                    dcimPath.append(FileUtil.getPublicDcimPath());
                    dcimPath.append(FileManager.createTimestampFileName());
                    paths[0] = dcimPath.toString();
                    FileManager.copyFile((String) imageActivity.imageInput.captureFilePath, paths[0]);
                    // Kind 0 makes ScanCompletedListener cast its listener back to this class to
                    // reach activityContext; the return skips the null-data error path below.
                    MediaScannerConnection.scanFile(imageActivity.activityContext, paths, null, new ScanCompletedListener(this, 0));
                    return;
                }
                // Reached only when saving was requested but imageData is null; the user gets a
                // not-saved toast and no file is written.
                Log.e("viImageActivity", "captureRequested, failed to save image, data is null.");
                Toast.makeText(imageActivity.activityContext, R.string.translate_image_not_saved, Toast.LENGTH_SHORT).show();
                return;
            }
            // With shouldSave false nothing is written, although captureFilePath already points at
            // the new name.
            return;
        }
        Log.d("viImageActivity", "captureRequested, it is not LiveImageTranslationARFragment");
    }

    @Override
    public final void onHomeClicked() {
        viImageActivity imageActivity = this.activity;
        // The home click is forwarded only while the activity window has focus, and onClick
        // receives a null view.
        if (imageActivity.hasWindowFocus()) {
            imageActivity.homeClickListener.onClick(null);
        }
    }

    @Override
    public final void notifyLiveTranslatedTextReady() {
        Log.d("viImageActivity", "notifyLiveTranslatedTextReady");
        this.activity.liveTranslationRenderer.setLiveTranslationRendering(true);
    }

    @Override
    public final void renderLiveTranslatedTextRequested() {
        Log.d("LTT-Test", "Request Render");
        this.activity.binding.glView.requestRender();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void onWindowChanged() {
    }
}
