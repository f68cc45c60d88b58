package com.samsung.android.visionintelligence;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QRTextActivityTest {
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen started with a decoded code's text shows that text. */
    @Test
    public void showsTheCodesText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        Intent intent = new Intent(app, QRTextActivity.class).putExtra("QRCODE_TEXT", "Table 12: two soups");
        QRTextActivity screen = Robolectric.buildActivity(QRTextActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(screen.getWindow().getDecorView(), "Table 12: two soups"));
    }
}
