/*
 * Two tests each draw a bitmap, create a session with an Events listener and a main-looper
 * handler, and pass run an id supplier, a configure step and a start step. run idles the main
 * looper in a loop. It configures once the session id is non-zero, then starts once "configured"
 * has been heard, and stops at the first session result. The start step builds a request around a
 * detector created from a number. The image session is given the bitmap directly; the camera
 * session gets its picture through LensFragmentHost.
 */
package com.samsung.android.sdk.bixbyvision;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.bixbyvision.vision.*;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvImageConfig;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvVisionCameraConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvImageDetector;
import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.main.camera.LensFragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

/** A picture and the camera each analysed through the vision SDK's sessions, as the app opens them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class VisionSdkTest {
    /** The session events an image or a camera session reports. */
    static class Events implements SbvVisionCameraSessionEventListener {
        /**
         * Callback names in arrival order. run reads it to decide when to start and uses it as the
         * failure message. Only the two vendor callbacks, onConfigured, the plain onStarted and
         * onError add an entry.
         */
        final List<String> heard = new ArrayList<>();
        public void onStarted(SbvVendor v) { heard.add("started-vendor"); }
        public void onStopped(SbvVendor v) { heard.add("stopped-vendor"); }
        public void onVendorListAvailable(int c, List<SbvVendor> v, List<SbvStubVendor> s) {}
        public void onConfigured() { heard.add("configured"); }
        public void onStarted() { heard.add("started"); }
        public void onStopped() {}
        public void onPaused() {}
        public void onResumed() {}
        public void onReleased() {}
        public void onDestroyed() {}
        /**
         * The error code goes into the entry, so it shows in the failure message of run.
         */
        public void onError(int code, String m) { heard.add("error " + code); }
        public void onPropertySet(int k, boolean s) {}
        public void onFrameAvailable(byte[] f) {}
        public void onPreviewRenderingStatusChanged(boolean r) {}
        public void onScreenCaptured(int id, SbvCaptureResult r) {}
    }

    /** Configures the session once the service has given it an id, starts it once configured, until a result comes. */
    static List<SbvSessionResult> run(Events events, IntSupplier id, Runnable configure,
            Consumer<SbvVisionSessionDataListener> start) throws InterruptedException {
        // Filled by the data listener's onResultAvailable; the loop ends as soon as it holds one
        // result.
        List<SbvSessionResult> results = new ArrayList<>();
        // These flags make configure and start each run at most once, however many rounds pass.
        boolean configured = false, started = false;
        // At most 300 rounds of 50 ms looper time plus 20 ms real sleep: 15 s of looper time and
        // about 6 s of sleeping in all.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // An id of 0 is taken to mean the service has not yet assigned one.
            if (!configured && id.getAsInt() != 0) {
                configure.run();
                configured = true;
            }
            // Start waits for onConfigured, which is checked again after each idle.
            if (!started && events.heard.contains("configured")) {
                start.accept(new SbvVisionSessionDataListener() {
                    // Vendor results are ignored; only session results end the loop.
                    public void onVendorResult(int modId, SbvModeResult r) {}
                    public void onResultAvailable(SbvSessionResult r) { results.add(r); }
                });
                started = true;
            }
        }
        // With no result, the message lists what was heard, such as a missing "configured" or an
        // error code.
        assertFalse(events.heard.toString(), results.isEmpty());
        return results;
    }

    @Test
    public void imageSessionThroughSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // A white 400 by 300 picture with a blue circle of radius 80 at its centre, (200, 150).
        new Canvas(picture).drawColor(Color.WHITE);
        Paint blue = new Paint(); blue.setColor(Color.rgb(20, 40, 200));
        new Canvas(picture).drawCircle(200, 150, 80, blue);

        Events events = new Events();
        SbvVisionImageSession session = SbvVisionImageSession.create(app, events, new Handler(Looper.getMainLooper()));
        SbvImageConfig cfg = new SbvImageConfig();
        cfg.setInputType(1);
        cfg.setRawBitmap(picture);
        run(events, session::getId, () -> session.configure(cfg), listener -> {
            SbvVisionSessionRequest request = new SbvVisionSessionRequest();
            // The detector made for number 12 is cast to SbvImageDetector so its config can be
            // set.
            SbvImageDetector detector = (SbvImageDetector) request.createDetector(12);
            detector.getConfig().setMaxRoiCount(3);
            request.add(detector);
            session.start(request, listener);
        });
    }

    @Test
    public void cameraSessionThroughSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(scene).drawColor(Color.WHITE);
        Paint yellow = new Paint(); yellow.setColor(Color.rgb(250, 200, 0));
        // A yellow circle of radius 120 centred in the 640 by 480 scene.
        new Canvas(scene).drawCircle(320, 240, 120, yellow);
        // Here the camera picture is set before the device setup, while the image test runs the
        // setup first.
        LensFragmentHost.showOnCamera(scene);
        VisionDevice.setUp(app);

        Events events = new Events();
        SbvVisionCameraSession session = SbvVisionCameraSession.create(app, events, new Handler(Looper.getMainLooper()));
        SbvVisionCameraConfig cfg = new SbvVisionCameraConfig();
        // The preview size matches the scene bitmap, 640 by 480.
        cfg.setPreviewWidth(640);
        cfg.setPreviewHeight(480);
        run(events, session::getId, () -> session.configure(cfg), listener -> {
            SbvVisionSessionRequest request = new SbvVisionSessionRequest();
            // This detector is added as created, with no cast and no config change.
            request.add(request.createDetector(2));
            session.start(request, listener);
        });
    }
}
