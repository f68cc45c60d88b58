package com.samsung.android.visionintelligence.service.spen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The pen's air command starts the vision service: its window shows over the screen with a toolbar whose Settings opens the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class SpenServiceTest {

    @Test
    public void penWindowShowsToolbarAndSettingsOpensTheAppsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        Intent start = new Intent().setComponent(new ComponentName(app, SpenService.class));
        ServiceController<SpenService> controller = Robolectric.buildService(SpenService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SpenService service = controller.get();

        View window = service.getWindow().getDecorView();
        assertTrue(window.isShown());
        TextView settings = window.findViewById(R.id.toolbar_settings_text);
        assertEquals(View.VISIBLE, window.findViewById(R.id.toolbar).getVisibility());
        assertEquals(app.getString(R.string.vision_toolbar_settings), settings.getText().toString());

        window.findViewById(R.id.toolbar_settings).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SettingsActivity.class), opened.getComponent());
        assertEquals(8, opened.getIntExtra("LAUNCH_MODE", -1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
