package textreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.viImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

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

    private static void waitForScreen() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
    }

    @Test
    public void textOfThePictureIsShownReadAndReadAgainOnPlay() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        platform(true);
        Bitmap page = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        new Canvas(page).drawText("Good morning", 40, 160, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/page.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/png")
                .setClass(RuntimeEnvironment.getApplication(), viImageActivity.class).putExtra("SELECTED_MODE", 9020);
        viImageActivity screen = Robolectric.buildActivity(viImageActivity.class, open).setup().get();
        waitForScreen();
        TextReaderImageFragment reader = (TextReaderImageFragment) screen.getSupportFragmentManager().findFragmentByTag("arFragment");
        // The phone's speech engine is bound and ready.
        shadowOf(reader.mTtsManager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitForScreen();

        TextView text = screen.findViewById(R.id.text_reader_text);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Good morning", text.getText().toString().trim());
        ShadowTextToSpeech speech = shadowOf(reader.mTtsManager.tts);
        assertEquals(1, speech.getSpokenTextList().size());
        assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().contains("Good morning"));

        View play = screen.findViewById(R.id.play_bt);
        assertTrue(play.isShown());
        play.performClick();
        waitForScreen();
        assertEquals(2, speech.getSpokenTextList().size());
        assertTrue(speech.getLastSpokenText(), speech.getLastSpokenText().contains("Good morning"));
    }
}
