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
import android.view.View;

import app.vision.preview.PreviewInfo;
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
        LensFragmentHost.showOnCamera(picture);
        // The preview screen's two fragments for mode 9017: the camera lens and the identifier over it.
        ObjectIdentifierFragment identifier = new ObjectIdentifierFragment();
        viLensFragment lens = LensFragmentHost.host(9017, identifier);
        LensFragmentHost.closeHelp(identifier.alertDialog);
        // The speech engine is bound and ready.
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
