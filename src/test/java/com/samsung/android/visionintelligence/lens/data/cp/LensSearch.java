package com.samsung.android.visionintelligence.lens.data.cp;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.datasource.ModeDataManagerFactory;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the lens search tests share: a drawn picture, and a search of one mode run until its service answers. */
public final class LensSearch {
    private LensSearch() {
    }

    /** A picture of the given size and background with one shape of the given colour on it. */
    public static Bitmap picture(int width, int height, int background, int colour, Rect shape) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(background);
        return paint(picture, colour, shape);
    }

    /** The picture with one more shape of the given colour painted over it. */
    public static Bitmap paint(Bitmap picture, int colour, Rect shape) {
        Paint paint = new Paint();
        paint.setColor(colour);
        new Canvas(picture).drawRect(shape, paint);
        return picture;
    }

    /** The mode's data once its requester, asked about the region of the picture, has told the lens it is complete. */
    public static BaseModeData search(Application app, int mode, Bitmap picture, viAIRinfo region, boolean isPreview)
            throws Exception {
        BaseModeData data = ModeDataManagerFactory.makeModeData(app, mode);
        List<BaseModeData.Status> heard = new CopyOnWriteArrayList<>();
        ModeDataManagerFactory.makeModeRequester(app, mode, data)
                .requestDataUpdate(picture, region, d -> heard.add(d.getStatus()), isPreview);
        for (int i = 0; i < 800 && (heard.isEmpty() || heard.get(heard.size() - 1) == BaseModeData.Status.STATUS_LOADING); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(BaseModeData.Status.STATUS_COMPLETE, heard.get(heard.size() - 1));
        assertEquals(BaseModeData.Status.STATUS_COMPLETE, data.getStatus());
        return data;
    }

    /** The mode's data for a square of the given colour on a white table, the square being the region the preview found. */
    public static BaseModeData searchSquare(Application app, int mode, int colour) throws Exception {
        Rect square = new Rect(140, 80, 340, 280);
        return search(app, mode, picture(480, 360, Color.WHITE, colour, square), new viAIRinfo(square), true);
    }
}
