// Stand-in for the vision SDK's camera session internal callback: the base session callback plus the
// camera events (preview rendering status, screen capture), handed to the session's handler and its listener.
package com.samsung.android.sdk.bixbyvision.vision;

import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;

import java.lang.ref.WeakReference;

public class SbvCameraSessionCallbackInternal extends SbvBaseSession.BaseSessionCallbackInternalImpl
        implements ISbvCameraSessionCallbackInternal {
    private final WeakReference<SbvCameraSession> wSessionRef;

    public SbvCameraSessionCallbackInternal(SbvCameraSession session) {
        super(session);
        wSessionRef = new WeakReference<>(session);
    }

    @Override
    public void onPreviewRenderingStatusChangedInternal(final boolean layoutAttached) {
        final SbvCameraSession session = wSessionRef.get();
        if (session != null) {
            session.mSessionHandler.post(new Runnable() {
                @Override
                public void run() {
                    session.handlePreviewRenderingStatusChanged(layoutAttached);
                }
            });
        }
    }

    @Override
    public void onScreenCapturedInternal(final int targetVendor, final SbvCaptureResult captureResult) {
        final SbvCameraSession session = wSessionRef.get();
        if (session == null || !(session.mSessionEventListener instanceof SbvCameraSessionEventListener)) {
            return;
        }
        final SbvCameraSessionEventListener listener = (SbvCameraSessionEventListener) session.mSessionEventListener;
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                listener.onScreenCaptured(targetVendor, captureResult);
            }
        };
        if (session.mClientHandler != null) {
            session.mClientHandler.post(deliver);
        } else {
            deliver.run();
        }
    }
}
