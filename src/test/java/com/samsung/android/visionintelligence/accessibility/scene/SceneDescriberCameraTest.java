/*
 * Runs the scene describer end to end in viPreviewActivity under Robolectric with native graphics.
 * The test writes a known picture to a temp file and points the "vi.camera.image" system property
 * at it. It starts the app through the launcher path, enables mode 9016 in the settings, rebuilds
 * the camera activity, hands its surface views their surfaces by hand and taps the mode button. It
 * then checks that the guide dialog is shown and spoken, presses capture, and inspects the intent
 * that was started along with the image file it names. tearDown restores the property and clears
 * the open-market phone setup.
 */
package com.samsung.android.visionintelligence.accessibility.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.samsung.android.visionintelligence.PreviewLaunch;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.main.ui.modeSelector.ModeButtonView;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.viPreviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The scene describer on the camera: its guide is shown and read, and the capture button takes the scene to the image screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneDescriberCameraTest {

    /**
     * Value "vi.camera.image" had before the test, as returned by System.setProperty; null means
     * it was unset.
     */
    private String cameraImage;

    @After
    public void tearDown() {
        // Restores the earlier value, or removes the property if there was none, so the temp file
        // path does not reach later tests in the same JVM.
        if (cameraImage != null) {
            System.setProperty("vi.camera.image", cameraImage);
        } else {
            System.clearProperty("vi.camera.image");
        }
        // Paired with the newProcessOnOpenMarketPhone call in the test.
        PreviewLaunch.clearOpenMarketPhone();
    }

    /**
     * Each round advances the main looper by one simulated second, then sleeps 200 ms of real time
     * so background threads can post their results before the next round; waitForScreen(6) covers
     * six simulated seconds and about 1.2 real ones.
     */
    private static void waitForScreen(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
    }

    /** The window manager gives the screen's surface views their surfaces, as on a device. */
    private static void showSurfaces(View view) {
        // Only visible views are walked, so an invisible SurfaceView, or a hidden group and all
        // its children, gets no callbacks.
        if (view instanceof SurfaceView && view.getVisibility() == View.VISIBLE) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // The list is copied first because a callback may add or remove callbacks on the
            // holder while it is being called.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                // Width and height are clamped to at least 1, so a view that has not been laid out
                // yet (size 0) still reports a nonzero surface.
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1));
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events use the same down time, with the up coming 50 ms later at the same point
        // (5,5); this is the pair a view's touch handling needs to report a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void captureTakesTheSceneToTheDescriber() throws Exception {
        // An open-market phone (its CSC names the scene describer); the camera sees a yellow disc on white.
        Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // A 640x480 white picture with a yellow disc of radius 120 at (320,240); the disc's colour
        // (250,200,0) falls inside the bounds checked on the captured image's middle pixel.
        scene.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(250, 200, 0));
        new Canvas(scene).drawCircle(320, 240, 120, paint);
        File file = File.createTempFile("scene", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            scene.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setProperty returns the previous value, which is kept for tearDown.
        cameraImage = System.setProperty("vi.camera.image", file.getAbsolutePath());
        Application app = PreviewLaunch.newProcessOnOpenMarketPhone();
        // Robolectric's speech shadow reports US English as available, so the describer's speech
        // setup can succeed.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // The first start from the launcher, through the welcome checks to the camera.
        PreviewLaunch.startFromLauncher();
        // The user switches the scene describer on in the settings and comes back to the camera.
        visionSettingPreference.getInstance().setEnableSetting(app, 9016, true);
        // A fresh controller after the setting change, so the camera is built with mode 9016
        // already enabled.
        ActivityController<viPreviewActivity> controller =
                Robolectric.buildActivity(viPreviewActivity.class, new Intent(app, viPreviewActivity.class)).setup();
        // Window focus is delivered explicitly because setup() alone does not give it.
        controller.windowFocusChanged(true);
        viPreviewActivity camera = controller.get();
        // Robolectric creates no surfaces by itself; without this call the preview's surface
        // callbacks never run.
        showSurfaces(camera.getWindow().getDecorView());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        // Each ModeButtonView child of the mode list shows its label through getTextView; the loop
        // below matches on that label.
        LinearLayout modes = camera.getModeSelectorView().mModeListLayout;
        for (int i = 0; i < modes.getChildCount(); i++) {
            if (modes.getChildAt(i) instanceof ModeButtonView
                    && "Scene describer".equals(((ModeButtonView) modes.getChildAt(i)).getTextView().getText().toString())) {
                // If no button carries this label, nothing is tapped and the cast below meets a
                // different fragment or null.
                Thread.sleep(450);
                tap(modes.getChildAt(i));
            }
        }
        waitForScreen(6);
        // Throws ClassCastException if some other mode is showing.
        SceneDescriberPreviewFragment describer =
                (SceneDescriberPreviewFragment) camera.getSupportFragmentManager().findFragmentByTag("arFragment");
        // The guide is shown the first time, and read once the speech engine is ready.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // The speech shadow never calls onInit by itself; reporting SUCCESS here is what lets the
        // describer speak the guide.
        shadowOf(describer.ttsPlayer.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitForScreen(3);
        assertEquals(camera.getString(R.string.scene_describer_summary), shadowOf(describer.ttsPlayer.tts).getLastSpokenText());
        // button1 is the dialog's positive button; the guide is closed before capture.
        guide.findViewById(android.R.id.button1).performClick();

        describer.captureButton.performClick();
        waitForScreen(5);
        // Takes the next intent recorded by the shadow application; it is resolved through the
        // package manager because the intent need not name a class.
        Intent describe = shadowOf(app).getNextStartedActivity();
        List<ResolveInfo> screens = app.getPackageManager().queryIntentActivities(describe, 0);
        assertEquals(viImageActivity.class.getName(), screens.get(0).activityInfo.name);
        // The default of 0 makes a missing extra fail the check.
        assertEquals(9016, describe.getIntExtra("SELECTED_MODE", 0));
        Bitmap captured = BitmapFactory.decodeFile(describe.getStringExtra("IMAGE_FILE_PATH"));
        int middle = captured.getPixel(captured.getWidth() / 2, captured.getHeight() / 2);
        // Loose bounds accept the drawn yellow (250,200,0) with slack for scaling and compression;
        // the pixel in hex is the failure message.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) > 160 && Color.blue(middle) < 60);
        // The camera stays open after handing the capture to the image screen.
        assertFalse(camera.isFinishing());
    }
}
