/*
 * Checks that the About screen shows the installed version and, once the stub update server
 * answers "newer", the update text and update button.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.stubserver.SettingsStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutVisionActivityTest {
    private SettingsStubServer server;

    @After
    public void tearDown() {
        // Stops the stub server the test started.
        server.stop();
    }

    /** About shows the installed version and what the update server says of a newer one. */
    @Test
    public void showsVersionAndNewerOneFromTheStore() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        server = SettingsStubServer.start();
        // The answer "newer" makes the server report a version newer than the installed one.
        server.setUpdateAnswer("newer");
        AboutVisionActivity about = Robolectric.buildActivity(AboutVisionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutVisionActivity.class)).setup().get();
        TextView update = about.findViewById(R.id.about_textview_version_update);
        // The update check answers asynchronously, so the loop sleeps and drains the main looper
        // until the update text shows, for at most about 5 seconds.
        for (int i = 0; i < 100 && update.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // Expected text is the about_version string, a space and 3.5.1.00000, the installed
        // version in this build.
        assertEquals(about.getString(R.string.about_version) + " 3.5.1.00000",
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals(about.getString(R.string.about_version_update), update.getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_button_update).getVisibility());
    }
}
