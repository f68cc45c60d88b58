package com.samsung.android.visionintelligence.accessibility.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.GalleryPicture;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.viImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

/**
 * The scene describer on a picture: the partner terms come first; once the user continues, the picture is sent to
 * the describer and what it answers is shown and read out. (The describer's address comes from the app's native key
 * library, which has no build for this host, so the answer here is the screen's "could not be described".)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneDescriberImageTest {

    @After
    public void tearDown() {
        SalesCode.clear();
    }

    @Test
    public void afterTheTermsThePictureIsDescribedAloud() throws Exception {
        // An open-market phone (its CSC names the scene describer); the user switched the mode on in the settings.
        SalesCode.set("SMP", "WW");
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        visionSettingPreference.getInstance().setEnableSetting(RuntimeEnvironment.getApplication(), 9016, true);
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(120, 180, 240));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(40, 140, 40));
        new Canvas(picture).drawRect(0, 320, 640, 480, paint);
        viImageActivity screen = GalleryPicture.open(GalleryPicture.save(picture, "field.png"), 9016);

        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(android.R.id.button1).performClick();
        SceneDescriberImageFragment describer =
                (SceneDescriberImageFragment) screen.getSupportFragmentManager().findFragmentByTag("arFragment");
        // The phone's speech engine is bound and ready.
        shadowOf(describer.ttsPlayer.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        GalleryPicture.waitForScreen();

        TextView answer = screen.findViewById(R.id.scene_text);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertFalse(answer.getText().toString().isEmpty());
        List<String> spoken = shadowOf(describer.ttsPlayer.tts).getSpokenTextList();
        assertTrue(spoken.toString(), spoken.contains(answer.getText().toString()));
    }

    /** The scan of a saved picture reports on a thread of its own: the screen says the picture was saved. */
    @Test
    public void savedPictureIsConfirmedWhenItsScanEnds() throws Exception {
        SalesCode.set("SMP", "WW");
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        visionSettingPreference.getInstance().setEnableSetting(RuntimeEnvironment.getApplication(), 9016, true);
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(120, 180, 240));
        viImageActivity screen = GalleryPicture.open(GalleryPicture.save(picture, "sky.png"), 9016);
        SceneDescriberImageFragment describer =
                (SceneDescriberImageFragment) screen.getSupportFragmentManager().findFragmentByTag("arFragment");

        Throwable[] failure = new Throwable[1];
        Thread scan = new Thread(() -> new SaveCompletionListener(describer).onScanCompleted("sky.jpg", null));
        scan.setUncaughtExceptionHandler((thread, e) -> failure[0] = e);
        scan.start();
        scan.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(String.valueOf(failure[0]), failure[0]);
        assertEquals(screen.getString(R.string.scene_image_saved), ShadowToast.getTextOfLatestToast());
    }
}
