package textreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.visionintelligence.GalleryPicture;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.viImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Locale;

/** A picture opened on the image screen in the text reader mode: its text is shown and read, and play reads it again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextReaderPlayTest {
    private static final String[][] ONE_UI_6_1 = {{"ro.csc.sales_code", "SMP"}, {"ro.csc.countryiso_code", "WW"},
            {"ro.product.first_api_level", "34"}, {"ro.build.version.oneui", "60100"},
            {"SEC_FLOATING_FEATURE_CAMERA_CONFIG_STRIDE_OCR_VERSION", "V2"}};

    /** An open-market One UI 6.1 phone with the on-device OCR engine, as the app reads it at start. */
    private static void platform(boolean set) {
        for (String[] value : ONE_UI_6_1) {
            if (set) {
                System.setProperty(value[0], value[1]);
            } else {
                System.clearProperty(value[0]);
            }
        }
        feature.floating.FloatingSupport.init();
        FeatureInitializer.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        platform(false);
    }

    @Test
    public void textOfThePictureIsShownReadAndReadAgainOnPlay() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        platform(true);
        File page = GalleryPicture.save(GalleryPicture.words(800, 300, "Good morning", 64, 40, 160), "page.png");
        viImageActivity screen = GalleryPicture.open(page, 9020);
        TextReaderImageFragment reader = (TextReaderImageFragment) screen.getSupportFragmentManager().findFragmentByTag("arFragment");
        // The phone's speech engine is bound and ready.
        shadowOf(reader.mTtsManager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        GalleryPicture.waitForScreen();

        TextView text = screen.findViewById(R.id.text_reader_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Good morning", text.getText().toString().trim());
        ShadowTextToSpeech speech = shadowOf(reader.mTtsManager.tts);
        assertEquals(1, speech.getSpokenTextList().size());
        assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().contains("Good morning"));

        View play = screen.findViewById(R.id.play_bt);
        assertTrue(play.isShown());
        play.performClick();
        GalleryPicture.waitForScreen();
        assertEquals(2, speech.getSpokenTextList().size());
        assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().contains("Good morning"));
    }
}
