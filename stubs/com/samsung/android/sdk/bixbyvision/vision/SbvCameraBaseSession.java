// Stand-in for the vision SDK's camera base session: holds the camera source and its preview callback and
// tracks two sub-states besides the session state, the camera's and the framework's
// (0 = in progress, 1 = ready, 2 = releasing, 3 = released).
package com.samsung.android.sdk.bixbyvision.vision;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.sdk.bixbyvision.vision.data.SbvDepthInfo;
import com.samsung.android.sdk.bixbyvision.vision.internal.SbvCameraSource;
import com.samsung.android.sdk.bixbyvision.vision.utils.SbvLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class SbvCameraBaseSession extends SbvBaseSession {
    private static final String TAG = "SbvCameraBaseSession";
    private static final String[] SUB_STATE_VALUES = {"IN_PROGRESS", "READY", "RELEASING", "RELEASED"};

    public SbvCameraSource mCameraSource;
    public SbvCameraSource.PreviewCallback mPreviewCallback;
    private int mCameraState = 3;
    private int mFrameworkState = 3;

    public SbvCameraBaseSession(Context context, SbvSessionEventListener listener, Handler clientHandler) {
        super(context, listener, clientHandler);
    }

    private static String subStateValue(int state) {
        return state >= 0 && state < SUB_STATE_VALUES.length ? SUB_STATE_VALUES[state] : "UNKNOWN(" + state + ")";
    }

    public synchronized int getCameraState() {
        return mCameraState;
    }

    public synchronized void setCameraState(int cameraState) {
        SbvLog.d(TAG, "<" + mId + "> camera state: " + subStateValue(mCameraState) + " -> " + subStateValue(cameraState));
        mCameraState = cameraState;
    }

    public synchronized int getFrameworkState() {
        return mFrameworkState;
    }

    public synchronized void setFrameworkState(int frameworkState) {
        SbvLog.d(TAG, "<" + mId + "> framework state: " + subStateValue(mFrameworkState) + " -> "
                + subStateValue(frameworkState));
        mFrameworkState = frameworkState;
    }

    public String getCameraInternalStateValue() {
        return mCameraSource == null ? "NO_CAMERA" : String.valueOf(mCameraSource.getState());
    }

    /**
     * Camera operations need an opened camera: the camera sub-state must be ready (1).
     */
    public void validateCameraOperation(String operation) {
        if (mCameraSource == null || getCameraState() != 1) {
            String message = operation + " called in invalid camera state: " + subStateValue(getCameraState());
            SbvLog.e(TAG, message);
            throw new IllegalStateException(message);
        }
    }

    /**
     * Checks properties before a camera session sends them; subclasses add their own key checks.
     */
    public void validateSetProperty(ArrayList<SbvProperty> properties) {
        validateProperties(properties);
    }

    public void registerForAutoFocusChange(boolean enable) {
        if (mCameraSource != null) {
            mCameraSource.registerForAutoFocusChange(enable);
        }
    }

    /**
     * Copies the depth map that the framework wrote into the blob channel into the depth info.
     */
    public void getDepthInfo(ByteBuffer dataBuffer, SbvDepthInfo depthInfo) {
        ByteBuffer buffer = dataBuffer.duplicate();
        byte[] depthMap = new byte[buffer.remaining()];
        buffer.get(depthMap);
        depthInfo.setDepthMap(depthMap);
    }
}
