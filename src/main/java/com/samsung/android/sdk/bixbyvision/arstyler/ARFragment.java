/*
 * An abstract fragment that holds a CombinedSession and an AR event listener, and leaves capture,
 * camera config changes and default config and request creation to subclasses. It also has device
 * checks based on the Build fields. setAREventListener keeps the session and the stored listener
 * in step, and getVisionResult reads results through the session.
 */
package com.samsung.android.sdk.bixbyvision.arstyler;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.samsung.android.sdk.bixbyvision.arstyler.utils.CaptureOptions;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.IAREventListener;
import com.samsung.android.sdk.bixbyvision.arstyler.utils.ICaptureUpdateListener;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionRequest;
import com.samsung.android.sdk.bixbyvision.vision.SbvSessionResult;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig;

public abstract class ARFragment extends Fragment {
    private static final String TAG = ARFragment.class.getSimpleName();

    protected CombinedSession mCombinedSession;
    /**
     * Set by setAREventListener whether or not mCombinedSession exists yet.
     */
    protected IAREventListener mAREventListener = null;

    public abstract void capturePreview(CaptureOptions.Size size, CaptureOptions.Type type, CaptureOptions.Format format, ICaptureUpdateListener iCaptureUpdateListener);

    public abstract void changeCameraConfig(SbvCameraConfig sbvCameraConfig);

    public abstract SbvCameraConfig createDefaultCameraConfig();

    public abstract SbvSessionRequest createDefaultVisionRequest();

    /**
     * Subclasses can override this factory to supply a CombinedSession subtype.
     */
    public CombinedSession createCombinedSession(Context context) {
        return new CombinedSession(context);
    }

    /**
     * True only when the release string is exactly "9" and the device codename contains one of the
     * three listed names; for example "9.0" or "10" gives false on any device.
     */
    public boolean isNeedDummySurface() {
        String version = Build.VERSION.RELEASE;
        boolean isNeedSurface = false;

        if (version.equals("9")) {
            String device = Build.DEVICE;

            if (device.contains("crownqlte") || device.contains("star2qlte") || device.contains("starqlte")) {
                isNeedSurface = true;
                Log.i(TAG, "isNeedDummySurface is " + isNeedSurface
                        + " [" + Build.MODEL
                        + "][" + device
                        + "][" + version + "]");
            }
        }

        return isNeedSurface;
    }

    /**
     * This is a substring match on Build.MODEL, so any model name that contains one of the three
     * prefixes anywhere counts as low performance.
     */
    public boolean isLowPerformance() {
        String device = Build.MODEL;
        Log.i(TAG, "device name is " + device);
        return device.contains("SM-A3") || device.contains("SM-A4") || device.contains("SM-A5");
    }

    public SbvSessionResult getVisionResult() {
        // Without a session this returns null instead of throwing.
        if (mCombinedSession == null) {
            return null;
        }

        return mCombinedSession.getVisionResult();
    }

    public void setAREventListener(IAREventListener listener) {
        Log.i(TAG, "setAREventListener");

        // The listener is stored even when there is no session yet.
        if (mCombinedSession != null) {
            mCombinedSession.setAREventListener(listener);
        }

        mAREventListener = listener;
    }
}
