package com.samsung.android.visionintelligence.lens.text;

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
import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

import com.samsung.android.visionintelligence.feature.FeatureInitializer;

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
public class TextModeRequesterTest {
    private static final String[][] ONE_UI_6_1 = {{"ro.product.first_api_level", "34"},
            {"ro.build.version.oneui", "60100"}, {"SEC_FLOATING_FEATURE_CAMERA_CONFIG_STRIDE_OCR_VERSION", "V2"}};

    @After
    public void tearDown() {
        for (String[] value : ONE_UI_6_1) {
            System.clearProperty(value[0]);
        }
        FeatureInitializer.initialize(RuntimeEnvironment.getApplication());
    }

    /** Text mode reads the words printed in a picture. */
    @Test
    public void drawnTextIsRecognised() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        for (String[] value : ONE_UI_6_1) {   // a One UI 6.1 phone that reads text on the device
            System.setProperty(value[0], value[1]);
        }
        FeatureInitializer.initialize(app);   // as the screens do when they start
        Bitmap picture = Bitmap.createBitmap(640, 320, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, 640, 320, paint);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTextSize(48);
        canvas.drawText("Call 555 1234", 40, 100, paint);
        canvas.drawText("www.example.org", 40, 220, paint);

        TextModeData data = (TextModeData) ModeDataManagerFactory.makeModeData(app, 4);
        BaseModeRequester requester = ModeDataManagerFactory.makeModeRequester(app, 4, data);
        List<BaseModeData.Status> heard = new ArrayList<>();
        requester.requestDataUpdate(picture, new viAIRinfo(new Rect(0, 0, 640, 320)), d -> heard.add(d.getStatus()), true);
        for (int i = 0; i < 100 && data.status != 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(BaseModeData.Status.STATUS_COMPLETE, heard.get(heard.size() - 1));
        assertEquals(0, data.errorCode);
        assertArrayEquals(data.recognizedText, new String[] {"Call", "555", "1234", "www.example.org"},
                data.recognizedText.trim().split("\\s+"));
    }
}
