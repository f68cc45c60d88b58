package com.samsung.android.visionintelligence.lens.data.cp.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.datasource.ModeDataManagerFactory;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaData;
import com.samsung.android.visionintelligence.lens.data.modedata.movie.MediaModeData;
import com.samsung.android.visionintelligence.standin.LensCloudStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MoviePosterSearchTest {
    private final LensCloudStandIn cloud = new LensCloudStandIn();

    @After
    public void tearDown() {
        cloud.stop();
    }

    /** The movie card the lens shows for a poster of the given colour hanging on a grey wall. */
    private static MediaData search(Application app, int posterColour) throws Exception {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.GRAY);
        Paint paint = new Paint();
        paint.setColor(posterColour);
        Rect poster = new Rect(220, 60, 420, 420);
        canvas.drawRect(poster, paint);

        MediaModeData data = (MediaModeData) ModeDataManagerFactory.makeModeData(app, 9010);
        CountDownLatch done = new CountDownLatch(1);
        ModeDataManagerFactory.makeModeRequester(app, 9010, data).requestDataUpdate(picture, new viAIRinfo(poster), mode -> {
            if (mode.getStatus() != BaseModeData.Status.STATUS_LOADING) {
                done.countDown();
            }
        }, false);
        done.await(20, TimeUnit.SECONDS);
        assertEquals(BaseModeData.Status.STATUS_COMPLETE, data.getStatus());
        return ((List<MediaData>) data.getData()).get(0);
    }

    /** A poster the lens sees is named as a movie, and another poster as another movie. */
    @Test
    public void posterPictureNamesItsMovie() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        cloud.start();

        MediaData blue = search(app, Color.rgb(20, 40, 200));
        MediaData orange = search(app, Color.rgb(250, 140, 20));

        assertEquals("Blue", blue.getMediaTitle().split(" ")[0]);
        assertNotEquals(blue.getMediaTitle(), orange.getMediaTitle());
    }
}
