package com.samsung.android.visionintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import textreader.ObjectIdentifierImageFragment;

/** A picture opened with the app is shown on the image screen and analysed in the selected mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageScreenTest {

    private static void waitForScreen() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(200);
        }
    }

    /** In the object identifier mode (the mode a new user starts in) the objects found are read out as text. */
    @Test
    public void openedPictureIsShownAndItsObjectsAreNamed() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        new Canvas(picture).drawRect(100, 100, 300, 300, paint);
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/shapes.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/png")
                .setClass(RuntimeEnvironment.getApplication(), viImageActivity.class);
        viImageActivity screen = Robolectric.buildActivity(viImageActivity.class, view).setup().get();
        waitForScreen();

        // What the screen shows at the middle of the red square is red.
        View window = screen.getWindow().getDecorView();
        Bitmap seen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(seen));
        int[] at = new int[2];
        screen.imageView.getLocationInWindow(at);
        float scale = screen.imageView.getWidth() / 640f;
        assertEquals(Color.RED, seen.getPixel(at[0] + (int) (200 * scale), at[1] + (int) (200 * scale)));

        ObjectIdentifierImageFragment mode = (ObjectIdentifierImageFragment)
                screen.getSupportFragmentManager().findFragmentByTag("arFragment");
        assertNotNull(mode);
        // The speech engine reports that it is ready; the names are then shown and spoken.
        shadowOf(mode.ttsManager.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        waitForScreen();
        TextView names = screen.findViewById(R.id.object_identifier_text);
        assertEquals(View.VISIBLE, names.getVisibility());
        assertTrue(names.getText().toString(), names.getText().toString().contains("red"));
    }
}
