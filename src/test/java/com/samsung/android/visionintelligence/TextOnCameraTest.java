package com.samsung.android.visionintelligence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.samsung.android.visionintelligence.lens.text.TextDataTempRepo;

import app.precondition.VisionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Text mode on the camera: the words the camera sees, captured, are read on the image screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextOnCameraTest {
    private final PreviewScreenTest phone = new PreviewScreenTest();

    @Before
    public void device() throws Exception {
        phone.device();
    }

    @After
    public void clearDevice() {
        phone.clearDevice();
    }

    /** The camera sees a sign; in Text the user taps the card's capture button: the image screen reads its words. */
    @Test
    public void textCaptureReadsTheWordsOnTheImageScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OneUi61Phone.set();   // reads text on the device
        VisionUtils.isFeatureEnabled(app, 4);   // the first start leaves Text off
        VisionUtils.setExtractTextEnabled(app, true);   // until the user turns it on in the settings
        File sign = GalleryPicture.save(GalleryPicture.words(960, 540, "Good morning", 48, 40, 150), "sign.png");
        String scene = System.setProperty("vi.camera.image", sign.getAbsolutePath());
        viPreviewActivity preview = PreviewScreenTest.startFromLauncher();
        try {
            viImageActivity image = PreviewScreenTest.captureInMode(preview, "Text");
            TextView guide = image.findViewById(R.id.txt_guide);
            for (int i = 0; i < 50 && !image.getString(R.string.drag_tab_on_highlighted_text_to_select_it).contentEquals(guide.getText()); i++) {
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            assertEquals(image.getString(R.string.drag_tab_on_highlighted_text_to_select_it), guide.getText().toString());
            assertEquals("Good morning", TextDataTempRepo.getWrapperTextData().getOcrData().getText());   // the words lit
        } finally {
            System.setProperty("vi.camera.image", scene);
            OneUi61Phone.clear();
            preview.frameController.surfaceDestroyed(preview.frameController.holder);
        }
    }

    /** The camera sees a sign; in Text reader the user taps Capture: the image screen shows the words of that frame. */
    @Test
    public void textReaderCaptureReadsTheWordsOfTheFrame() throws Exception {
        OneUi61Phone.set();   // reads text on the device
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        File sign = GalleryPicture.save(GalleryPicture.words(960, 540, "Good morning", 64, 40, 150), "sign.png");
        String scene = System.setProperty("vi.camera.image", sign.getAbsolutePath());
        viPreviewActivity preview = PreviewScreenTest.startFromLauncher();
        try {
            viImageActivity image = PreviewScreenTest.captureInMode(preview, "Text reader");
            // The phone's speech engine is bound and ready.
            shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            TextView text = image.findViewById(R.id.text_reader_text);
            for (int i = 0; i < 50 && text.getText().length() == 0; i++) {
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            assertEquals(9020, image.selectedMode);
            assertEquals("Good morning", text.getText().toString().trim());
        } finally {
            System.setProperty("vi.camera.image", scene);
            OneUi61Phone.clear();
            preview.frameController.surfaceDestroyed(preview.frameController.holder);
        }
    }
}
