package textreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

/** The text reader on a picture: the text found in it is shown and read aloud. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextReaderImageTest {

    private static Bitmap page(String words) {
        Bitmap picture = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(64);
        canvas.drawText(words, 40, 160, paint);
        return picture;
    }

    /** Hosts the fragment as viImageActivity's fragment manager does and hands it the picture. */
    private String read(Bitmap picture) throws InterruptedException {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_VisionIntelligence_Preview);
        FragmentActivity activity = controller.setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.image_ar_fragment_layout);
        activity.setContentView(container);
        TextReaderImageFragment fragment = new TextReaderImageFragment();
        fragment.showText(null);
        fragment.showResults(null);
        fragment.setLoading(false);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.image_ar_fragment_layout, fragment, "arFragment").commitNowAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The phone's speech engine is bound and ready.
        shadowOf(fragment.mTtsManager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        fragment.showImage(picture);
        for (int i = 0; i < 200 && fragment.mLastText == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(fragment.mTtsManager.tts).getLastSpokenText();
    }

    private static final String[][] ONE_UI_6_1 = {{"ro.product.first_api_level", "34"},
            {"ro.build.version.oneui", "60100"}, {"SEC_FLOATING_FEATURE_CAMERA_CONFIG_STRIDE_OCR_VERSION", "V2"}};

    /** The phone's platform values as the app reads them at start: One UI 6.1 with the on-device OCR engine. */
    private static void platform(boolean oneUi61) {
        for (String[] value : ONE_UI_6_1) {
            if (oneUi61) {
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
    public void readsTheTextOfThePicture() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
        platform(true);
        // What is read aloud is the text of the picture, as the on-device OCR engine (its stand-in) reads it.
        assertEquals("Hello", read(page("Hello")).trim());
        assertEquals("One two three", read(page("One      two      three")).trim().replaceAll("\\s+", " "));
    }
}
