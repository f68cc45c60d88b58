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
import com.samsung.android.sdk.bixbyvision.vision.detector.SbvImageDetector;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class VisionSdkTest {
    @Test
    public void imageSessionThroughSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.samsung.android.visionintelligence.VisionDevice.setUp(app);

        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.WHITE);
        Paint blue = new Paint(); blue.setColor(Color.rgb(20, 40, 200));
        new Canvas(picture).drawCircle(200, 150, 80, blue);

        final List<String> events = new ArrayList<>();
        final List<SbvSessionResult> results = new ArrayList<>();
        SbvVisionSessionEventListener listener = new SbvVisionSessionEventListener() {
            public void onStarted(SbvVendor v) { events.add("started-vendor"); }
            public void onStopped(SbvVendor v) { events.add("stopped-vendor"); }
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
        };
        Handler main = new Handler(Looper.getMainLooper());
        SbvVisionImageSession session = SbvVisionImageSession.create(app, listener, main);
        SbvImageConfig cfg = new SbvImageConfig();
        cfg.setInputType(1);
        cfg.setRawBitmap(picture);
        boolean configuredCalled = false, startCalled = false;
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            if (!configuredCalled && session.getId() != 0) {
                session.configure(cfg);
                configuredCalled = true;
            }
            if (!startCalled && events.contains("configured")) {
                SbvVisionSessionRequest request = new SbvVisionSessionRequest();
                SbvImageDetector detector = (SbvImageDetector) request.createDetector(12);
                detector.getConfig().setMaxRoiCount(3);
                request.add(detector);
                session.start(request, new SbvVisionSessionDataListener() {
                    public void onVendorResult(int modId, SbvModeResult r) {}
                    public void onResultAvailable(SbvSessionResult r) { results.add(r); }
                });
                startCalled = true;
            }
        }
        System.out.println("events " + events);
        assertFalse(results.isEmpty());
        System.out.println(results.get(0).getVisionResults());
    }
}
