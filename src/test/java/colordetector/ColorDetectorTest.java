package colordetector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.main.camera.LensFragmentHost;
import com.samsung.android.visionintelligence.main.camera.viLensFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

/** The colour detector names the colour the camera sees and reads it aloud. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorDetectorTest {

    /** The preview screen's two fragments for mode 9019: the camera lens and the colour detector over it. */
    private String detect(int colour) throws Exception {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        LensFragmentHost.showOnCamera(picture);
        ColorDetectorFragment detector = new ColorDetectorFragment();
        viLensFragment lens = LensFragmentHost.host(9019, detector);
        LensFragmentHost.closeHelp(detector.alertDialog);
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
