// Stand-in for the vision SDK's camera source callback: forwards the camera source's events to its camera
// session (the source calls it on the session handler).
package com.samsung.android.sdk.bixbyvision.vision;

import com.samsung.android.sdk.bixbyvision.vision.internal.SbvCameraSource;

import java.lang.ref.WeakReference;

public class SbvCameraSourceCallbackImpl implements SbvCameraSource.CameraSourceCallback {
    private final WeakReference<SbvCameraSession> wSessionRef;

    public SbvCameraSourceCallbackImpl(SbvCameraSession session) {
        wSessionRef = new WeakReference<>(session);
    }

    @Override
    public void onCameraOpened() {
        SbvCameraSession session = wSessionRef.get();
        if (session != null) {
            session.handleCameraOpened();
        }
    }

    @Override
    public void onCameraClosed() {
        SbvCameraSession session = wSessionRef.get();
        if (session != null) {
            session.handleCameraClosed();
        }
    }

    @Override
    public void onCameraPropertySet(int property, boolean success) {
        SbvCameraSession session = wSessionRef.get();
        if (session != null) {
            session.handleOnPropertySet(property, success);
        }
    }

    @Override
    public void onCameraPreviewRenderingStatusChanged(boolean isPreviewRendered) {
        SbvCameraSession session = wSessionRef.get();
        if (session != null) {
            session.handlePreviewRenderingStatusChanged(isPreviewRendered);
        }
    }

    @Override
    public void onCameraError() {
        SbvCameraSession session = wSessionRef.get();
        if (session != null) {
            session.handleCameraError();
        }
    }

    @Override
    public void onCameraPreviewStopped() {
        SbvCameraSession session = wSessionRef.get();
        if (session != null) {
            session.handleCameraPreviewStopped();
        }
    }
}
