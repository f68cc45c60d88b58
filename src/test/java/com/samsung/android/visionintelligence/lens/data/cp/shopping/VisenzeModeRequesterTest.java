package com.samsung.android.visionintelligence.lens.data.cp.shopping;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.define.viAIRinfo;
import com.samsung.android.visionintelligence.lens.data.cp.BaseModeRequester;
import com.samsung.android.visionintelligence.lens.data.datasource.ModeDataManagerFactory;
import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;
import com.samsung.android.visionintelligence.lens.data.modedata.shopping.VisenzeData;
import com.samsung.android.visionintelligence.standin.LensCloudStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisenzeModeRequesterTest {
    private final LensCloudStandIn cloud = new LensCloudStandIn();

    @After
    public void tearDown() {
        cloud.stop();
    }

    private static Bitmap picture(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(480, 360, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(colour);
        canvas.drawRect(140, 80, 340, 280, paint);
        return bitmap;
    }

    private List<String> search(Application app, Bitmap picture) throws Exception {
        BaseModeData data = ModeDataManagerFactory.makeModeData(app, 81);
        BaseModeRequester requester = ModeDataManagerFactory.makeModeRequester(app, 81, data);
        List<BaseModeData.Status> heard = new ArrayList<>();
        requester.requestDataUpdate(picture, new viAIRinfo(new Rect(140, 80, 340, 280)), d -> heard.add(d.getStatus()), true);
        for (int i = 0; i < 200 && data.getStatus() == BaseModeData.Status.STATUS_LOADING; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(BaseModeData.Status.STATUS_COMPLETE, heard.get(heard.size() - 1));
        List<String> cards = new ArrayList<>();
        for (Object item : (List<?>) data.getData()) {
            VisenzeData card = (VisenzeData) item;
            assertNotNull(card.getPrice());
            assertTrue(card.getURL(), card.getURL().startsWith(cloud.getBaseUrl()));
            cards.add(card.getProductName());
        }
        return cards;
    }

    /** Shopping by picture lists the products the search service finds for that picture. */
    @Test
    public void productsComeFromThePicture() throws Exception {
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        List<String> bag = search(app, picture(Color.RED));
        assertTrue(bag.toString(), bag.size() >= 2);
        assertEquals(bag, search(app, picture(Color.RED)));
        assertNotEquals(bag, search(app, picture(Color.BLUE)));
    }
}
