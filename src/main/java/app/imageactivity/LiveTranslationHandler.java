/*
 * Connects live-translation events to the preview activity. The constructor builds one
 * BingCallbackAdapter in mode 11 around this handler, plus a ScreenCaptureListener that saves
 * bytes and forwards them to that adapter. Text-ready and render events turn on rendering and ask
 * the GL surface for a frame. Capture requests save the image either into the public DCIM folder
 * or to a new internal capture path that feeds translation. stopLiveTranslation turns the preview
 * callback off and returns to image mode.
 */
package app.imageactivity;

import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationEventListener;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.util.FileManager;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.viPreviewActivity;

public final class LiveTranslationHandler implements LiveTranslationEventListener {
    public final viPreviewActivity activity;
    /**
     * This field and captureListener are nulled by clear(), and the non-gallery branch of
     * captureRequested uses both, so that branch must not run after clear().
     */
    public BingCallbackAdapter translationRequest;
    public ScreenCaptureListener captureListener;

    public LiveTranslationHandler(viPreviewActivity activity) {
        this.activity = activity;
        translationRequest = new BingCallbackAdapter(this, 11);
        // Takes the capture path as it stands now; captureRequested overwrites filePath with the
        // newer path before each preview capture.
        this.captureListener = new ScreenCaptureListener(this.activity.capturePath, translationRequest);
    }

    @Override
    public final void notifyLiveTranslatedTextReady() {
        Log.d("viPreviewActivity", "notifyLiveTranslatedTextReady");
        this.activity.liveTranslationRenderer.setLiveTranslationRendering(true);
    }


    @Override
    public final void renderLiveTranslatedTextRequested() {
        this.activity.glSurfaceView.requestRender();
    }

    @Override
    public final void captureRequested(byte[] imageData, boolean isGalleryModeOn) {
        viPreviewActivity activity = this.activity;
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment lensFragment = fm.findFragmentByTag("fwFragment");
        Fragment arFragment = fm.findFragmentByTag("arFragment");

        // Save the capturing image filename
        activity.capturePath = FileUtil.getInternalDatedPath(activity.context) + FileManager.createCaptureFileName(null);

        // The new capture path is already stored on the activity at this point, even when the
        // method returns here because the AR fragment is missing.
        if (!(arFragment instanceof LiveTranslationARPreviewFragment)) {
            Log.e("viPreviewActivity", "captureRequested:invalid-preview-fragment:" + lensFragment);
            return;
        }
        // Gallery mode writes the bytes to the internal path, copies them to a timestamped file in
        // the public DCIM folder, and asks MediaScannerConnection to index that copy.
        if (isGalleryModeOn) {//for save in device
            if (imageData != null) {
                FileManager.savePictureTaken(this.activity.capturePath, imageData);
                String newFilePath = FileUtil.getPublicDcimPath() + FileManager.createTimestampFileName();
                FileManager.copyFile(activity.capturePath, newFilePath);
                MediaScannerConnection.scanFile(this.activity.context, new String[]{newFilePath}, null, new ScanCompletedListener(this, 1));
            } else {
                Log.e("viPreviewActivity", "captureRequested, failed to save image, data is null.");
                Toast.makeText(this.activity.context, R.string.translate_image_not_saved, Toast.LENGTH_SHORT).show();

            }
        } else {
            // Prefers the AR fragment's frozen JPEG: it is written to capturePath and the adapter
            // is called with null instead of the bytes.
            byte[] freezeBytes = ((LiveTranslationARPreviewFragment) arFragment).getFreezeBytesJPEG();
            if (freezeBytes != null) {
                FileManager.savePictureTaken(this.activity.capturePath, freezeBytes);
                this.translationRequest.onImageData(null);
            } else if(lensFragment instanceof viLensFragment) {
                // Otherwise a fresh preview capture goes through captureListener, which saves to
                // this path and then hands the bytes to the adapter.
                this.captureListener.filePath = this.activity.capturePath;
                PreviewCaptureHelper.capturePreview((viLensFragment) lensFragment, captureListener);
            } else {
                Log.e("viPreviewActivity", "captureRequested:invalid-preview-fragment:" + lensFragment);
            }
        }
    }

    @Override
    public final void clear() {
        this.translationRequest = null;
        this.captureListener = null;
    }

    public static void stopLiveTranslation(LiveTranslationHandler handler) {
        viPreviewActivity activity = handler.activity;

        Fragment lensFragment = activity.getSupportFragmentManager().findFragmentByTag("fwFragment");

        // toggleLTT(null) is called only when the lens fragment exists; the return to image mode
        // and the haptic feedback happen either way.
        if (lensFragment instanceof viLensFragment) {
            Log.d("viPreviewActivity", "Stop preview callback for LiveTranslation");
            ((viLensFragment) lensFragment).toggleLTT(null);
        }

        viPreviewActivity.triggerGoToImage(activity);

        if (activity.getModeSelectorView() != null) {
            activity.getModeSelectorView().performHapticFeedback(com.samsung.android.compat.SemCompat.semGetVibrationIndex(44));
        }
    }
}
