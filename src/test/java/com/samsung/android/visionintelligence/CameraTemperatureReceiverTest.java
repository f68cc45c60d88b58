/*
 * A rule gives each test a fresh process on an open-market phone, and the test starts the preview
 * screen from the launcher. Two broadcasts with the same action but different boolean extras are
 * sent, and the main looper is idled after each. The first must show the snackbar warning and
 * leave the screen open; the second must show a closing toast and finish the screen.
 */
package com.samsung.android.visionintelligence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The system's overheating broadcast reaches the camera screen: a warning first, then the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class CameraTemperatureReceiverTest {
    @Rule
    public final TestRule phone = PreviewLaunch.newProcessOnOpenMarketPhoneEachTest();

    @Test
    public void overheatingWarnsThenClosesTheCamera() {
        viPreviewActivity preview = PreviewScreenTest.startFromLauncher();

        // The looper is idled after each broadcast so the receiver runs before anything is
        // checked.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.samsung.intent.action.SIOP_LEVEL_CHANGED").putExtra("camera_ar_warning", true));
        ShadowLooper.idleMainLooper();
        // R is the Material library's here, so snackbar_text is the snackbar's message view,
        // looked up from the window's decor view.
        TextView snackbar = preview.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("The device is getting hot. Vision Intelligence may close if it gets hotter.", snackbar.getText().toString());
        // The warning alone must not close the screen.
        assertFalse(preview.isFinishing());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.samsung.intent.action.SIOP_LEVEL_CHANGED").putExtra("camera_start_disable", true));
        ShadowLooper.idleMainLooper();
        // Only part of the toast is matched, so the rest of its text may change without failing
        // the test.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("so Vision Intelligence is closing"));
        assertTrue(preview.isFinishing());
    }
}
