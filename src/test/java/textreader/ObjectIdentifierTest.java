package textreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import java.util.Locale;

/** The object identifier names what the camera sees and reads it aloud. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ObjectIdentifierTest {

    @Test
    public void namesTheObjectInView() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 20, 20));
        new Canvas(picture).drawRect(220, 140, 420, 340, paint);
        File file = File.createTempFile("object", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("vi.camera.image", file.getAbsolutePath());
        LensProcess.fresh();
        // The preview screen's two fragments for mode 9017: the camera lens and the identifier over it.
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
        lens.scanMode = 9017;
        lens.rescan();
        ObjectIdentifierFragment identifier = new ObjectIdentifierFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.preview_layout, lens, "fwFragment")
                .replace(R.id.arviewlayout_fragment, identifier, "arFragment").commitNowAllowingStateLoss();
        // The display gives the camera preview its surface; the speech engine is bound and ready.
        SurfaceView surface = lens.getView().findViewById(R.id.ar_preview);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
            callback.surfaceChanged(surface.getHolder(), android.graphics.PixelFormat.RGBA_8888, 640, 480);
        }
        if (identifier.alertDialog != null && identifier.alertDialog.isShowing()) {
            identifier.alertDialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(identifier.tts.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The preview screen polls the lens for results while the camera runs.
        // Until the picture is steady and a region is found in it.
        for (int i = 0; i < 200 && !PreviewInfo.getInstance().isVerified(); i++) {
            lens.getLensVisionResult();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The user stops the help text and asks for the description.
        identifier.pauseButton.performClick();
        identifier.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        String shown = identifier.resultText.getText().toString();
        assertTrue(shown, shown.contains("red"));
        assertEquals(View.VISIBLE, identifier.resultText.getVisibility());
        assertEquals(shown, shadowOf(identifier.tts.tts).getLastSpokenText());
    }
}
