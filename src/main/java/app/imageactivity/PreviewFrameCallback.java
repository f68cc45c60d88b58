/*
 * Answers preview events for a viPreviewActivity held through activityRef: ROI drawing, session
 * results and screen captures. onDrawRoiComplete may send message 2 to the activity handler, and
 * resetPreview removes any pending message 2 after clearing the ROI drawing. Capture requests send
 * the preview bitmap to captureCallback, whose ocrRequest is set for the current fragment before
 * capturePreview. Both capture callbacks first check the network and hand off to a
 * CloudSignInRunnable on the UI thread when it is down.
 */
package app.imageactivity;

import android.content.Context;
import android.util.Log;
import android.view.HapticFeedbackConstants;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CaptureOptions;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionResult;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.lens.data.cp.bing.BingCallbackAdapter;
import com.samsung.android.visionintelligence.lens.text.LiveTranslationARPreviewFragment;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.main.preview.PreviewListener;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import com.samsung.android.visionintelligence.viPreviewActivity;
import roi.RoiSelection;
import textreader.ObjectIdentifierFragment;
import textreader.TextReaderFragment;
import app.vision.preview.PreviewInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class PreviewFrameCallback implements PreviewListener {

    /**
     * Receives captured preview bitmaps. Its ocrRequest is replaced before each capture started
     * here.
     */
    public OcrCaptureListener captureCallback;
    /**
     * Must be set before any event arrives; each method calls get() and uses the result directly.
     */
    public WeakReference activityRef;

    @Override
    public final void resetPreview() {
        Reference reference = activityRef;
        ((viPreviewActivity) reference.get()).clearRoiDrawing();
        ((viPreviewActivity) reference.get()).handler.removeMessages(2);
    }

    @Override
    public final SbvSessionResult getSessionResult() {
        Reference reference = activityRef;
        // Any exception during the fragment lookups is logged as a warning and yields null.
        try {
            Fragment afragment = ((viPreviewActivity) reference.get()).getSupportFragmentManager().findFragmentByTag("fwFragment");
            Fragment bfragment = ((viPreviewActivity) reference.get()).getSupportFragmentManager().findFragmentByTag("arFragment");
            // Live translation in the arFragment slot takes precedence, so no session result is
            // returned even when a lens fragment exists.
            if (bfragment instanceof LiveTranslationARPreviewFragment) {
                return null;
            }
            if (afragment instanceof viLensFragment) {
                return ((viLensFragment) afragment).getLensVisionResult();
            }
        } catch (Exception e) {
            Log.w("FrameCtrlCallbackForPreviewActivity", e.toString());
        }
        return null;
    }

    @Override
    public final void onDrawRoiComplete() {
        Log.d("FrameCtrlCallbackForPreviewActivity", "fbCB : onDrawRoiComplete");
        Reference reference = activityRef;
        if (((viPreviewActivity) reference.get()).modeSelectorView != null) {
            ((viPreviewActivity) reference.get()).modeSelectorView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        com.samsung.android.visionintelligence.util.logging.SendSA.sendSAlog(((viPreviewActivity) reference.get()).selectedMode);
        // Message 2 is sent only if the more-menu popup is closed (or there is no action bar), the
        // mode is not 9017, no cached app update is reported, and the HelpGuide dialog is not
        // showing.
        if ((((viPreviewActivity) reference.get()).actionBar != null ? !((viPreviewActivity) reference.get()).actionBar.isPopupMoreMenu() : true) && ((viPreviewActivity) reference.get()).selectedMode != 9017) {
            // blockingGet waits on the calling thread until the cache-only update check completes.
            boolean booleanValue = ((viPreviewActivity) reference.get()).cloudDataSource.isThereAnyUpdatesAvailable(AppVersionInteractor.CachePolicy.UseCacheOnly).blockingGet();
            DialogFragment oNBservationCacheType = (DialogFragment) ((viPreviewActivity) reference.get()).getSupportFragmentManager().findFragmentByTag("HelpGuide");
            // A HelpGuide fragment that exists but is not showing does not block the message.
            boolean helpGuideShowing = oNBservationCacheType != null && oNBservationCacheType.getDialog().isShowing();
            if (!(booleanValue || helpGuideShowing)) {
                ((viPreviewActivity) reference.get()).handler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public final void onScreenCaptureRequested() {
        Log.d("FrameCtrlCallbackForPreviewActivity", "fbCB : screenCapture4Request");
        Reference reference = activityRef;
        // Without a network, CloudSignInRunnable kind 1 runs on the UI thread and no capture
        // starts.
        if (!NetworkUtil.isConnectedNetworkEnabled((Context) reference.get())) {
            Log.i("FrameCtrlCallbackForPreviewActivity", "fbCB : screenCapture4Request : network is not connected");
            ((viPreviewActivity) reference.get()).runOnUiThread(new CloudSignInRunnable(PreviewFrameCallback.this, 1));
            return;
        }
        FragmentManager fm = ((viPreviewActivity) reference.get()).getSupportFragmentManager();
        Fragment fwFragment = fm.findFragmentByTag("fwFragment");
        if (fwFragment instanceof viLensFragment) {
            Fragment ar = fm.findFragmentByTag("arFragment");
            // Discover and text modes only reset the selected ROI index to 0 and copy the intent
            // mode; they start no capture, even when the arFragment would match a later branch.
            if (com.bumptech.glide.VisionModeChecks.isDiscoverOrTextMode(((viPreviewActivity) reference.get()).selectedMode)) {
                PreviewInfo previewInfo = PreviewInfo.getInstance();
                Log.d("viPreviewInfo", "setSelectedROIIndex : 0");
                previewInfo.selectedRoiIndex = 0;
                RoiSelection.intentMode = ((viPreviewActivity) reference.get()).intentMode;
            } else if (ar instanceof ObjectIdentifierFragment) {
                // Object identifier captures report through a kind 8 BingCallbackAdapter, while
                // the text reader path sets ocrRequest to null. Any other arFragment type gets no
                // capture.
                ObjectIdentifierFragment objectIdentifierARFragment = (ObjectIdentifierFragment) ar;
                captureCallback.ocrRequest = new BingCallbackAdapter(objectIdentifierARFragment, 8);
                ((viLensFragment) fwFragment).capturePreview(CaptureOptions.Size.PREVIEW, CaptureOptions.Type.PREVIEW_ONLY, CaptureOptions.Format.BITMAP, captureCallback);
            } else if (ar instanceof TextReaderFragment) {
                captureCallback.ocrRequest = null;
                ((viLensFragment) fwFragment).capturePreview(CaptureOptions.Size.PREVIEW, CaptureOptions.Type.PREVIEW_ONLY, CaptureOptions.Format.BITMAP, captureCallback);
            }
        }
    }

    /**
     * Called when a screen capture has failed.
     */
    @Override
    public final void onScreenCaptureFailed() {
        Log.i("FrameCtrlCallbackForPreviewActivity", "fbCB : screenCaptureFailed");
        Reference reference = activityRef;
        // This is the same network check as a capture request, but it uses CloudSignInRunnable
        // kind 0.
        if (!NetworkUtil.isConnectedNetworkEnabled((Context) reference.get())) {
            Log.i("FrameCtrlCallbackForPreviewActivity", "fbCB : screenCapture4Request : network is not connected");
            ((viPreviewActivity) reference.get()).runOnUiThread(new CloudSignInRunnable(PreviewFrameCallback.this, 0));
            return;
        }
        // With a network, the capture flag in the PreviewInfo singleton is cleared and
        // RoiSelection's intent mode is restored from the activity.
        PreviewInfo.getInstance().captureInProgress = false;
        RoiSelection.intentMode = ((viPreviewActivity) reference.get()).intentMode;
    }
}
