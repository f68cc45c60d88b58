package com.samsung.android.sdk.bixbyvision;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.samsung.android.bixbyvision.framework.VisionFrameworkService;
import com.samsung.android.sdk.bixbyvision.vision.*;
import com.samsung.android.sdk.bixbyvision.vision.config.SbvImageConfig;
import com.samsung.android.sdk.bixbyvision.vision.detector.result.*;
import com.samsung.android.sdk.bixbyvision.vision.result.SbvCaptureResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class VisionServiceTest {
    static class Recorder extends IBVClientCallback.Stub {
        final CountDownLatch result = new CountDownLatch(1);
        volatile SbvModeResult modeResult;
        volatile boolean configured, started;
        volatile SbvClientConfig config;
        public void onConfigured(int id, SbvClientConfig c) { configured = true; config = c; }
        public void onDestroyed(int id) {}
        public void onError(int id, int op, int err) { System.out.println("error " + op + " " + err); }
        public void onModeResult(int id, int blobId, SbvModeResult r) { modeResult = r; result.countDown(); }
        public void onModeResultBlob(int id, int blobId, SbvModeResult r, SbvBlobInfo b) {}
        public void onModeResultVendor(int id, int blobId, SbvVendor v, SbvModeResult r) {}
        public void onPaused(int id) {}
        public void onPreviewRenderingStatusChanged(int id, boolean s) {}
        public void onPropertySet(int id, int key, boolean s) {}
        public void onReleased(int id) {}
        public void onResumed(int id) {}
        public void onScreenCaptured(int id, int op, SbvCaptureResult r) {}
        public void onStarted(int id, SbvVendor v) { started = true; }
        public void onStopped(int id, SbvVendor v) {}
        public void onVendorResult(int id, int c, List<SbvVendor> v) {}
        public void onVendorResultByCategory(int id, int c, List<SbvVendor> v, List<SbvStubVendor> s) {}
    }

    /** The framework's service bound as the SDK binds it, the recorder its client's callback. */
    private static IBVVisionManager connect(Recorder rec) throws Exception {
        VisionFrameworkService service = Robolectric.buildService(VisionFrameworkService.class).create().get();
        IBVVisionManager manager = IBVVisionManager.Stub.asInterface(service.onBind(null));
        Bundle b = new Bundle();
        b.putBinder("service_callback", rec);
        manager.initService(b);
        assertEquals(104, b.getInt("api_version_code"));
        return manager;
    }

    @Test
    public void imageSessionFindsQrCodeAndRegions() throws Exception {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        BitMatrix m = new QRCodeWriter().encode("https://example.org/bv", BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) if (m.get(x, y)) picture.setPixel(40 + x, 140 + y, Color.BLACK);
        Paint red = new Paint(); red.setColor(Color.rgb(220, 30, 30));
        canvas.drawRect(400, 100, 560, 420, red);

        Recorder rec = new Recorder();
        IBVVisionManager manager = connect(rec);
        manager.createClient(7, 2);
        SbvImageConfig cfg = new SbvImageConfig();
        cfg.setInputType(1);
        cfg.setRawBitmap(picture);
        manager.configure(7, cfg);
        SbvVendor vendor = new SbvVendor(15);
        vendor.setModeConfiguration("{\"ModeConfiguration\":[{\"ModeId\":1,\"ConfigurableParams\":{\"NoOfRoi\":3}},{\"ModeId\":4},{\"ModeId\":2},{\"ModeId\":5}]}");
        manager.start(7, vendor);
        for (int i = 0; i < 100 && rec.result.getCount() > 0; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            rec.result.await(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(rec.configured);
        assertTrue(rec.started);
        assertNotNull(rec.modeResult);
        System.out.println(rec.modeResult);
        SbvCombinedGenericDetectorResult first = null; for (SbvObjectBaseResult r : rec.modeResult.getModuleResults()) if (!((SbvCombinedGenericDetectorResult) r).getScanInfo().isEmpty()) first = (SbvCombinedGenericDetectorResult) r;
        assertEquals("https://example.org/bv", first.getScanInfo().get(0).getTag());
        assertEquals("QR", first.getScanInfo().get(0).getType());
        boolean foundRed = false;
        for (SbvObjectBaseResult r : rec.modeResult.getModuleResults()) {
            SbvCombinedGenericDetectorResult c = (SbvCombinedGenericDetectorResult) r;
            if (c.getObjectInfo().getTag().startsWith("red")) { foundRed = true; assertNotNull(c.getWineInfo()); }
        }
        assertTrue(foundRed);
        SbvSessionResult sr = new SbvVisionSessionResult(0, rec.modeResult);
        System.out.println(sr.getVisionResults());
    }

    @Test
    public void cameraSessionGetsAFrameSurfaceAndSubmittedFramesAreAnalysed() throws Exception {
        Recorder rec = new Recorder();
        IBVVisionManager manager = connect(rec);
        manager.createClient(9, 1);
        com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig cfg = new com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig();
        cfg.setPreviewWidth(640);
        cfg.setPreviewHeight(480);
        manager.configure(9, cfg);
        SbvVendor vendor = new SbvVendor(15);
        vendor.setModeConfiguration("{\"ModeConfiguration\":[{\"ModeId\":14}]}");
        manager.start(9, vendor);
        for (int i = 0; i < 20; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        System.out.println("camera surface: " + (rec.config == null ? "no config" : rec.config.getSurface()));
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(frame).drawColor(Color.WHITE);
        Paint green = new Paint(); green.setColor(Color.rgb(30, 200, 40));
        new Canvas(frame).drawRect(100, 60, 220, 180, green);
        VisionFrameworkService.submitCameraFrame(frame);
        for (int i = 0; i < 100 && rec.result.getCount() > 0; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); rec.result.await(50, TimeUnit.MILLISECONDS); }
        assertNotNull(rec.modeResult);
        SbvCombinedGenericDetectorResult r = (SbvCombinedGenericDetectorResult) rec.modeResult.getModuleResults().get(0);
        System.out.println(r);
        assertTrue(r.getQuickTagInfo().getTag().startsWith("green"));
    }

    @Test
    public void colourAndStability() throws Exception {
        final java.util.List<SbvModeResult> got = new java.util.concurrent.CopyOnWriteArrayList<>();
        Recorder rec = new Recorder() { @Override public void onModeResult(int id, int blobId, SbvModeResult r) { got.add(r); } };
        IBVVisionManager manager = connect(rec);
        manager.createClient(3, 1);
        manager.configure(3, new com.samsung.android.sdk.bixbyvision.vision.config.SbvCameraConfig());
        SbvVendor vendor = new SbvVendor(15);
        vendor.setModeConfiguration("{\"VisualEffects\":true,\"ModeConfiguration\":[{\"ModeId\":21,\"ConfigurableParams\":{\"MaxColorCount\":1}}]}");
        manager.start(3, vendor);
        Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        new Canvas(frame).drawColor(Color.rgb(220, 30, 30));
        VisionFrameworkService.submitCameraFrame(frame);
        for (int i = 0; i < 50 && got.size() < 1; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        VisionFrameworkService.submitCameraFrame(frame);
        for (int i = 0; i < 50 && got.size() < 2; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(20); }
        assertEquals(2, got.size());
        System.out.println(got.get(1));
        SbvStabilityDetectionResult st = (SbvStabilityDetectionResult) got.get(1).getModuleResults().get(0);
        assertTrue(st.isStable());
        assertFalse(((SbvStabilityDetectionResult) got.get(0).getModuleResults().get(0)).isStable());
        SbvColorDetectorResult c = (SbvColorDetectorResult) got.get(1).getModuleResults().get(1);
        assertEquals(14, c.getInfo().getColorInfo().get(0).getColorValue()); // COLOR_RED
        assertEquals(100, c.getInfo().getColorInfo().get(0).getColorPercent());
    }
}
