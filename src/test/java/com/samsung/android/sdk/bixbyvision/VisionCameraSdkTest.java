package com.samsung.android.sdk.bixbyvision;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.bixbyvision.vision.*;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvVisionCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvGenericDetector;
import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class VisionCameraSdkTest {
    @Test
    public void cameraSessionThroughSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        android.graphics.Bitmap scene = android.graphics.Bitmap.createBitmap(640, 480, android.graphics.Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(scene).drawColor(android.graphics.Color.WHITE);
        android.graphics.Paint p = new android.graphics.Paint(); p.setColor(android.graphics.Color.rgb(250, 200, 0));
        new android.graphics.Canvas(scene).drawCircle(320, 240, 120, p);
        java.io.File file = java.io.File.createTempFile("scene", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) { scene.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
        System.setProperty("vi.camera.image", file.getAbsolutePath());
        com.samsung.android.visionintelligence.VisionDevice.setUp(app);

        final List<String> events = new ArrayList<>();
        final List<SbvSessionResult> results = new ArrayList<>();
        SbvVisionCameraSessionEventListener listener = new SbvVisionCameraSessionEventListener() {
            public void onStarted(SbvVendor v) { events.add("started-vendor"); }
            public void onStopped(SbvVendor v) {}
            public void onVendorListAvailable(int c, List<SbvVendor> v, List<SbvStubVendor> s) {}
            public void onConfigured() { events.add("configured"); }
            public void onStarted() { events.add("started"); }
            public void onStopped() {}
            public void onPaused() {}
            public void onResumed() {}
            public void onReleased() {}
            public void onDestroyed() {}
            public void onError(int code, String m) { events.add("error " + code); }
            public void onPropertySet(int k, boolean s) {}
            public void onFrameAvailable(byte[] f) {}
            public void onPreviewRenderingStatusChanged(boolean r) {}
            public void onScreenCaptured(int id, SbvCaptureResult r) {}
        };
        SbvVisionCameraSession session = SbvVisionCameraSession.create(app, listener, new Handler(Looper.getMainLooper()));
        SbvVisionCameraConfig cfg = new SbvVisionCameraConfig();
        cfg.setPreviewWidth(640);
        cfg.setPreviewHeight(480);
        boolean configured = false, started = false;
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
            if (!configured && session.getId() != 0) {
                session.configure(cfg);
                configured = true;
            }
            if (!started && events.contains("configured")) {
                SbvVisionSessionRequest request = new SbvVisionSessionRequest();
                SbvGenericDetector detector = (SbvGenericDetector) request.createDetector(2);
                request.add(detector);
                session.start(request, new SbvVisionSessionDataListener() {
                    public void onVendorResult(int modId, SbvModeResult r) {}
                    public void onResultAvailable(SbvSessionResult r) { results.add(r); }
                });
                started = true;
            }
        }
        System.out.println("events " + events);
        assertFalse(results.isEmpty());
        System.out.println(results.get(0).getVisionResults());
    }
}
