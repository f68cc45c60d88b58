/*
 * Renders three lines of black text on a white 640×420 bitmap and passes it, with a viAIRinfo
 * covering the whole frame, to LensSearch.search. It then checks the TextModeData that comes back.
 * VisionDevice and OneUi61Phone are set up before the search, and tearDown clears the OneUi61Phone
 * state afterwards. Native graphics mode makes the canvas draw real glyphs, so the picture holds
 * actual letter pixels.
 */
package com.samsung.android.visionintelligence.lens.text;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.samsung.android.visionintelligence.OneUi61Phone;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.cp.LensSearch;
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextModeRequesterTest {
    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed, so whatever OneUi61Phone.set()
        // installed does not carry into other tests.
        OneUi61Phone.clear();
    }

    /** Text mode reads the words printed in a picture, in bold serif too. */
    @Test
    public void drawnTextIsRecognised() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Device setup comes first, then the phone profile; both have to be in place before the
        // search.
        VisionDevice.setUp(app);
        OneUi61Phone.set();
        Bitmap picture = Bitmap.createBitmap(640, 420, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // A new ARGB_8888 bitmap starts fully transparent, so it is filled with white before the
        // black text is drawn.
        canvas.drawRect(0, 0, 640, 420, paint);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTextSize(48);
        canvas.drawText("Call 555 1234", 40, 100, paint);
        canvas.drawText("www.example.org", 40, 220, paint);
        // Only the third line changes typeface, so the picture also covers a bold serif face
        // besides the default one.
        paint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        canvas.drawText("OPEN 9AM TO 5PM", 40, 340, paint);

        // The rectangle spans the whole 640×420 picture, and the result is cast to TextModeData,
        // so mode 4 must return that type.
        TextModeData data = (TextModeData) LensSearch.search(app, 4, picture, new viAIRinfo(new Rect(0, 0, 640, 420)), true);
        assertEquals(0, data.errorCode);
        // The recognized string is trimmed and split on any run of whitespace, so line breaks and
        // spaces between words count the same. The whole string serves as the failure message. The
        // web address has to come back as a single token.
        assertArrayEquals(data.recognizedText, new String[] {"Call", "555", "1234", "www.example.org", "OPEN", "9AM", "TO", "5PM"},
                data.recognizedText.trim().split("\\s+"));
    }
}
