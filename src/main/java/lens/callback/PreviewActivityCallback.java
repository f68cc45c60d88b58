/*
 * Receives lens card and action events and relays them to the screen object held in activityRef.
 * Each handler casts that object to viPreviewActivity or viImageActivity and looks up the fragment
 * tagged "fwFragment". Lens-specific work runs only when that fragment is a viLensFragment. A
 * single shared instance is created by getInstance, so every caller reaches the same activityRef.
 * Card events drive several flows: a refresh resets the preview and rescans, an update can
 * auto-trigger one preview capture, and a completed result can finish the activity.
 */
package lens.callback;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.imageactivity.PreviewCaptureHelper;
import app.imageactivity.ScreenCaptureListener;
import app.imageactivity.UiHelper;
import app.layout.BottomSheetHelper;
import app.vision.preview.PreviewInfo;

import callbacks.ActionCallback;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.visionCameraDefine;
import com.samsung.android.visionintelligence.define.visionCameraDefine$ResponseResult;
import com.samsung.android.visionintelligence.lens.lenscard.LensCardListener;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;
import com.samsung.android.visionintelligence.ui.Background$PROPERTY;
import com.samsung.android.visionintelligence.util.FileManager;
import com.samsung.android.visionintelligence.util.FileUtil;
import com.samsung.android.visionintelligence.util.ScreenUiUtils;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;

import java.lang.ref.WeakReference;

/**
 * Serves two listener roles at once, so the lens card and the action layer share one object and
 * one weak reference.
 */
public final class PreviewActivityCallback implements ActionCallback, LensCardListener {
    private static final String TAG = "ActivityCallbackForPreviewActivity";
    /**
     * Set once inside getInstance under the class lock and never cleared here.
     */
    public static PreviewActivityCallback instance;
    /**
     * Holds the application context of the Context passed to the first getInstance call; Contexts
     * passed on later calls are ignored.
     */
    public WeakReference activityRef;

    public static PreviewActivityCallback getInstance(Context context) {
        // Locking on the class object means concurrent first calls still build only one instance.
        synchronized (PreviewActivityCallback.class) {
            if (instance == null) {
                final Context appContext = context.getApplicationContext();

                final PreviewActivityCallback instRef = new PreviewActivityCallback();
                instRef.activityRef = new WeakReference<>(appContext);

                instance = instRef;
            }

            return instance;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh runs three steps in order: the frame controller resets the preview, the lens
        // fragment rescans, and the shared PreviewInfo regions are cleared last.
        WeakReference activityRef = this.activityRef;
        ((viPreviewActivity) (activityRef).get()).frameCtrlCallback.resetPreview();

        final Fragment b = ((viPreviewActivity) (activityRef).get()).getSupportFragmentManager().findFragmentByTag("fwFragment");
        if (b instanceof viLensFragment) {
            viLensFragment fragment = (viLensFragment) b;
            fragment.rescan();
        } else {
            Log.d(TAG, "mLensModeListener : onRefresh : preview fragment is not Lens");
        }

        Context activity = (Context) activityRef.get();
        PreviewInfo.getInstance().clearRegions();
    }

    @Override
    public void rescanLens() {
        // Uses the same "fwFragment" lookup as onRefresh, but casts to viImageActivity; it does
        // nothing when the fragment is not a lens fragment.
        final Fragment b = ((viImageActivity) activityRef.get()).getSupportFragmentManager().findFragmentByTag("fwFragment");
        if (b instanceof viLensFragment) {
            viLensFragment fragment = (viLensFragment) b;
            fragment.rescan();
        }
    }

    @Override
    public void setVisibilityModeButtonLayout(boolean visible) {
        // Only logs the requested flag; no view visibility changes here.
        androidx.activity.StringLogHelpers.logDebugFlag("mARcallback.setVisibilityModeButtonLayout : ", "ARCallbackForImageActivity", visible);
    }

    @Override
    public void clearDimWindow() {
        Log.d("ARCallbackForImageActivity", "mARcallback.setDimWindow : false");
        ((viImageActivity) activityRef.get()).setBackgroundProperty(Background$PROPERTY.NONE);
    }

    @Override
    public void setEngineEnable(boolean enable) {

        androidx.activity.StringLogHelpers.logDebugFlag("mARcallback.setEngineEnable : ", "ARCallbackForImageActivity", enable);

        // Returns without switching engines when the tagged fragment is missing or is not a lens
        // fragment.
        Fragment fragment = ((viImageActivity) activityRef.get()).getSupportFragmentManager().findFragmentByTag("fwFragment");
        if (!(fragment instanceof viLensFragment)) {
            return;
        }

        viLensFragment lensFragment = (viLensFragment) fragment;

        // Enabling turns asset validation off on defaultVisionRequest before handing it to
        // changeEngine; disabling switches back to sessionRequest.
        if (enable) {
            lensFragment.defaultVisionRequest.setAssetValidationEnabled(false);
            lensFragment.changeEngine(lensFragment.defaultVisionRequest);
        } else {
            lensFragment.changeEngine(lensFragment.sessionRequest);
        }
    }

    @Override
    public void setNavigationColor(boolean dark) {

        androidx.activity.StringLogHelpers.logDebugFlag("mARcallback.setNavigationColor : ", "ARCallbackForImageActivity", dark);
        viImageActivity imageActivity = (viImageActivity) activityRef.get();
        // A dark navigation bar takes light icons.
        imageActivity.runOnUiThread(() -> ScreenUiUtils.applySystemUiVisibility(imageActivity,
                imageActivity.getWindow().getDecorView(), !dark));
    }

    @Override
    public void onItemClick(int mode) {
        // The mode value is only logged; the capture below does not depend on it.
        androidx.activity.StringLogHelpers.logDebug(mode, "mLensModeListener : onItemClick :  ", TAG);

        viPreviewActivity activity = (viPreviewActivity) activityRef.get();
        // The capture path is the internal dated directory plus a generated file name. It is set
        // on the activity even when no lens fragment is found.
        activity.capturePath =
                FileUtil.getInternalDatedPath(activity.context)
                        + FileManager.createCaptureFileName(null);
        final Fragment b = activity.getSupportFragmentManager().findFragmentByTag("fwFragment");
        if (b instanceof viLensFragment) {
            viLensFragment fragment = (viLensFragment) b;
            // rescanPending is marked before the capture starts, and the same path is copied into
            // screenCaptureRequest so capturePreview writes to activity.capturePath.
            fragment.rescanPending = true;
            ScreenCaptureListener captureRequest = activity.screenCaptureRequest;
            captureRequest.filePath = activity.capturePath;
            PreviewCaptureHelper.capturePreview(fragment, captureRequest);
        }
    }

    @Override
    public void onCardResultReceived(
            int completeMode,
            visionCameraDefine$ResponseResult result) {
        Log.d(TAG, "mLensModeListener : completeResponse " + completeMode + "    " + result);

        // Nothing happens when shouldRestoreUi holds 1000000000 or intentMode is not 16. Otherwise
        // the activity finishes only when completeMode equals shouldRestoreUi.
        if (((viPreviewActivity) activityRef.get()).shouldRestoreUi != 1000000000 &&
        ((viPreviewActivity) activityRef.get()).intentMode == 16) {
            Log.d(TAG, "viConstant.LaunchMode.WELNETIX_VISUAL_MEMORY");
            if (completeMode == (
                    ((viPreviewActivity) activityRef.get()).shouldRestoreUi)) {
                Log.d(TAG, "mode == mStartedMode");
                (((viPreviewActivity) activityRef.get())).finish();
            }
        }
    }

    @Override
    public void onCardResultUpdated(
            int mode,
            visionCameraDefine$ResponseResult result) {
        Log.d(TAG, "mLensModeListener : completeResponse" + mode + "    " + result);

        // The recognition-complete announcement is made on every update, before any mode check can
        // return.
        final String msg = ((viPreviewActivity) activityRef.get()).getString(
                R.string.voice_assistant_recog_complete);
        UiHelper.announceForAccessibility((Context) activityRef.get(), msg, true);

        // Same value that skips the check in onCardResultReceived; updates are then only
        // announced.
        if (((viPreviewActivity) activityRef.get()).shouldRestoreUi == 1000000000) {
            return;
        }
        // For intentMode 6, the first update whose mode matches shouldRestoreUi triggers one
        // capture. autoItemClicked is set before onItemClick, so later matching updates are
        // skipped.
        if (((viPreviewActivity) activityRef.get()).intentMode == 6) {
            if (mode == ((viPreviewActivity) activityRef.get()).shouldRestoreUi &&
                    !((viPreviewActivity) activityRef.get()).autoItemClicked) {
                ((viPreviewActivity) activityRef.get()).autoItemClicked = true;
                onItemClick(mode);
            }
        }
    }

    @Override
    public void onMoveToExtractTextRequested() {}

    /** The card's refresh button: the preview is reset and the lens scans again. */
    @Override
    public void onExpandRequested() {
        onRefresh();
    }

    @Override
    public void onScrollPositionChanged(int zone, int output) {
        // Fold state is refreshed before isCardVisible is read below. Mode state becomes 2 only
        // when selectedMode is 65 and the card is visible; every other case applies state 1.
        BottomSheetHelper.getInstance()
                .refreshFoldState((Context) activityRef.get());

        if (((viPreviewActivity) activityRef.get()).selectedMode == 65 &&
                BottomSheetHelper.getInstance().isCardVisible()) {
            ((viPreviewActivity) activityRef.get()).applyModeState(2, true, false);
        } else {
            ((viPreviewActivity) activityRef.get()).applyModeState(1, true, false);
        }
    }

    @Override
    public void onCardActionClicked() {
        // Capture presses are dropped while frameController is null.
        if (((viPreviewActivity) activityRef.get()).frameController != null) {
            ((viPreviewActivity) activityRef.get()).frameController.onPressedCaptureButton();
        }
    }

    @Override
    public void onCardDismissed() {}
}
