/*
 * Tests ColorDetectorUtil's two steps together: getCenterColorValue reads a colour value from the
 * middle of a bitmap, and getColorText turns that value into a localized colour name. Native
 * graphics mode makes the drawn pixels real.
 */
package com.samsung.android.visionintelligence.accessibility.colorDetector;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.samsung.android.visionintelligence.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorDetectorUtilTest {
    /**
     * The square spans 180 to 220 across and 130 to 170 down, 40x40 around the 400x300 frame's
     * centre (200,150), so only the middle shows the tested colour and everything else shows the
     * background.
     */
    private static String nameOfCentre(Context context, int background, int centre) {
        Bitmap frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(background);
        Paint paint = new Paint();
        paint.setColor(centre);
        canvas.drawRect(180, 130, 220, 170, paint);
        return ColorDetectorUtil.getColorText(context, ColorDetectorUtil.getCenterColorValue(frame));
    }

    /** The colour under the centre of the frame is named, whatever surrounds it. */
    @Test
    public void namesTheColourAtTheCentre() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.colorDetectorRed), nameOfCentre(context, Color.BLUE, Color.rgb(215, 35, 30)));
        assertEquals(context.getString(R.string.colorDetectorSkyBlue), nameOfCentre(context, Color.BLACK, Color.rgb(120, 180, 230)));
        assertEquals(context.getString(R.string.colorDetectorBlack), nameOfCentre(context, Color.WHITE, Color.rgb(15, 15, 15)));
    }

    /** No frame, no name. */
    @Test
    public void missingFrameHasNoName() {
        // A null frame gives -1, and getColorText returns null for that value instead of a name.
        int value = ColorDetectorUtil.getCenterColorValue(null);
        assertEquals(-1, value);
        assertNull(ColorDetectorUtil.getColorText(RuntimeEnvironment.getApplication(), value));
    }
}
