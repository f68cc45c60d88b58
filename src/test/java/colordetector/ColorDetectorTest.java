package colordetector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.sdk.bixbyvision.arstyler.LensProcess;
import com.samsung.android.visionintelligence.R;
import app.vision.preview.PreviewInfo;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The colour detector names the colour the camera sees and reads it aloud. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorDetectorTest {

    /** The preview screen's two fragments for mode 9019: the camera lens and the colour detector over it. */
    private String detect(int colour) throws Exception {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        File file = File.createTempFile("colour", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("vi.camera.image", file.getAbsolutePath());
        LensProcess.fresh();
        PreviewInfo.getInstance().clearRegions();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_VisionIntelligence_Preview);
        FragmentActivity activity = controller.setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout preview = new FrameLayout(activity);
        preview.setId(R.id.preview_layout);
        FrameLayout ar = new FrameLayout(activity);
        ar.setId(R.id.arviewlayout_fragment);
        root.addView(preview, 640, 480);
        root.addView(ar, 640, 480);
        activity.setContentView(root);
        viLensFragment lens = new viLensFragment();
        lens.scanMode = 9019;
        lens.rescan();
        ColorDetectorFragment detector = new ColorDetectorFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.preview_layout, lens, "fwFragment")
                .replace(R.id.arviewlayout_fragment, detector, "arFragment").commitNowAllowingStateLoss();
        // The display gives the camera preview its surface.
        android.view.SurfaceView surface = lens.getView().findViewById(R.id.ar_preview);
        for (android.view.SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), android.graphics.PixelFormat.RGBA_8888, 640, 480);
        }
        // The help dialog's button, as the user taps it.
        if (detector.alertDialog != null && detector.alertDialog.isShowing()) {
            detector.alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The phone's speech engine is bound and ready.
        shadowOf(detector.ttsEngine.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The preview screen polls the lens for results while the camera runs.
        boolean analysed = false;
        for (int i = 0; i < 200 && !analysed; i++) {
            analysed = lens.getLensVisionResult() != null;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        String shown = detector.resultText.getText().toString();
        assertEquals(View.VISIBLE, detector.resultText.getVisibility());
        assertEquals(shown, shadowOf(detector.ttsEngine.tts).getLastSpokenText());
        return shown;
    }

    @Test
    public void namesTheColourInView() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
        assertEquals("Red", detect(0xffe01010));
    }
}
