/*
 * Handles lifecycle events of the image vision session held by VisionSessionManager. When the
 * session reports it is configured, a request with one image detector is built on first use and
 * the session is started if it is in state 2. On start, a release asked for through releaseOnStart
 * is carried out. An error -14 shows whatever result exists, and an error -1 while the screen has
 * focus reconfigures the session from the saved file path or URI. Other events are only logged.
 */
package app.imageactivity;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.StringLogHelpers;

import com.samsung.android.sdk.bixbyvision.vision.SbvImageSession;
import com.samsung.android.sdk.bixbyvision.vision.SbvVendor;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener;
import com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionRequest;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvImageConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvImageDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.config.SbvImageDetectorConfig;
import com.samsung.android.visionintelligence.viImageActivity;

import io.reactivex.internal.operators.completable.AppValuePair;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VisionSessionListener implements SbvVisionSessionEventListener {
    public final VisionSessionManager owner;
    /**
     * Weak, so this listener does not keep a closed image screen alive. onError checks for null
     * before any use.
     */
    public final WeakReference<viImageActivity> activityRef;
    /**
     * Source image used to reconfigure the session after a framework failure. fileUri is the
     * fallback when this path is empty or its file does not exist.
     */
    public final String filePath;
    public final Uri fileUri;

    public VisionSessionListener(VisionSessionManager visionSessionManager, viImageActivity viimageactivity, String filePath, Uri uri) {
        this.owner = visionSessionManager;
        this.activityRef = new WeakReference<>(viimageactivity);
        this.filePath = filePath;
        this.fileUri = uri;
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onStarted() {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.i("r", "onStarted()");
        AppValuePair releaseOnStart = this.owner.releaseOnStart;
        // releaseOnStart pairs a flag with the manager to act on. The session is released only
        // when the flag is set and the session reports state 4.
        if (((AtomicBoolean) releaseOnStart.first).get()) {
            VisionSessionManager visionSessionManager = (VisionSessionManager) releaseOnStart.second;
            SbvImageSession sbvImageSession = visionSessionManager.imageSession;
            if (sbvImageSession != null && sbvImageSession.getState() == 4) {
                visionSessionManager.imageSession.release();
            }
        }
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onStopped() {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.i("r", "onStopped()");
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onConfigured() {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.i("r", "onConfigured()");
        VisionSessionManager visionSessionManager = this.owner;
        Log.i("r", "createSessionRequestForLensMode() ");
        // The request is built once per manager and reused on later calls, which only reset asset
        // validation and start again. Detector type 12 is capped at 3 ROIs, matching the three
        // slots VisionResultListener fills.
        if (visionSessionManager.sessionRequest == null) {
            SbvImageDetector detector = (SbvImageDetector) (visionSessionManager.sessionRequest = new SbvVisionSessionRequest()).createDetector(12);
            SbvImageDetectorConfig config = (SbvImageDetectorConfig) detector.getConfig();
            config.setMaxRoiCount(3);
            config.setWorkingMode(1);
            visionSessionManager.sessionRequest.add(detector);
            visionSessionManager.sessionRequest.setPolicy(0);
        }
        visionSessionManager.sessionRequest.setAssetValidationEnabled(false);
        SbvImageSession sbvImageSession = visionSessionManager.imageSession;
        if (sbvImageSession == null) {
            Log.e("r", "createSessionRequestForLensMode() mImgClient==null");
        } else if (sbvImageSession.getState() == 2) {
            try {
                visionSessionManager.imageSession.start(visionSessionManager.sessionRequest, visionSessionManager.sessionObserver);
            } catch (IllegalStateException e) {
                Log.e("r", e.toString());
            }
        }
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onPropertySet(int key, boolean success) {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.i("r", "onPropertySet()");
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onVendorListAvailable(int category, List vendors, List stubVendors) {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.i("r", "onVendorListAvailable");
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onResumed() {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.i("r", "onResumed()");
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onPaused() {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.w("r", "onPaused()");
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onReleased() {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.w("r", "onReleased()");
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onDestroyed() {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.w("r", "onDestroyed");
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onError(int code, String errorMessage) {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.e("r", "onError() " + code);
        viImageActivity viimageactivity = this.activityRef.get();
        if (viimageactivity == null) {
            Log.e("r", "activity is null ");
        } else if (code == -14) {
            Log.i("r", "Process time out");
            viimageactivity.hideLoadingView();
            viimageactivity.showResult();
        } else if (code != -1 || !viimageactivity.hasWindowFocus()) {
            StringLogHelpers.logInfo(code, "some error occurred! code: ", "r");
        } else {
            Log.i("r", "WelnetixVision framework has stopped working!");
            VisionSessionManager visionSessionManager = this.owner;
            if (visionSessionManager.imageSession != null) {
                // Reconfigure the session from the file path, or from the URI when the file is missing.
                SbvImageConfig sbvImageConfig = new SbvImageConfig();
                String filePath = this.filePath;
                // The path is used only if it is non-empty and its file exists, with input type 2.
                // Otherwise the URI is used with input type 3. With neither, recovery stops before
                // configure.
                if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("setImageClientConfig, file path: ");
                    sb2.append(filePath);
                    Log.d("r", sb2.toString());
                    sbvImageConfig.setInputType(2);
                    sbvImageConfig.setFilePath(filePath);
                } else if (this.fileUri == null) {
                    Log.e("r", "setImageClientConfig failed. externalImagePath is empty or NOT exists : " + filePath + ", or imageU is null");
                    return;
                } else {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("setImageClientConfig, U: ");
                    sb3.append(this.fileUri);
                    Log.d("r", sb3.toString());
                    sbvImageConfig.setInputType(3);
                    sbvImageConfig.setFileURI(this.fileUri);
                }
                try {
                    // Any exception from configure is caught and logged, so a failed recovery does
                    // not propagate out of this callback.
                    visionSessionManager.imageSession.configure(sbvImageConfig);
                } catch (Exception e) {
                    Log.e("r", e.toString());
                }
            }
        }
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onStarted(SbvVendor sbvVendor) {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.i("r", "onStarted with vendor");
    }

    @Override // com.samsung.android.sdk.bixbyvision.vision.SbvVisionSessionEventListener
    public void onStopped(SbvVendor sbvVendor) {
        VisionSessionManager instance = VisionSessionManager.instance;
        Log.w("r", "onStopped with vendor");
    }
}
