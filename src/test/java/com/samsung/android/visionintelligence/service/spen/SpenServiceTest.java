/*
 * Starts the pen service with Robolectric and checks its overlay window. The first test checks the
 * toolbar's settings button, which opens the app's settings, stops the service and releases the
 * wake lock. The second test hovers the pen, which frames a region and shows the text and Discover
 * buttons; Discover then opens the image screen in Discovery. Before each test the recognizer
 * singleton is cleared, and after each the sales code. Work that finishes later is awaited by
 * idling the main looper, with bounded polling for the hover's results.
 */
package com.samsung.android.visionintelligence.service.spen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.content.smartclip.SpenGestureManager;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.viImageActivity;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.service.recognizer.AirRecognizer;
import com.samsung.android.visionintelligence.service.spen.ui.crop.RectCropView;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The pen's air command starts the vision service: its window shows over the screen; the pen hovering over something frames it and offers the modes that fit. */
@RunWith(RobolectricTestRunner.class)
public class SpenServiceTest {

    @After
    public void clearDevice() {
        // Clears the sales code the hover test sets, whatever order the tests run in.
        SalesCode.clear();
    }

    @Before
    public void freshRecognizer() throws Exception {
        // The recognizer is a process-wide singleton holding the first context: each test is a new app.
        Field instance = AirRecognizer.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void penWindowShowsToolbarAndSettingsOpensTheAppsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        Intent start = new Intent().setComponent(new ComponentName(app, SpenService.class));
        // Creates the service and delivers a start command with flags 0 and start id 1.
        ServiceController<SpenService> controller = Robolectric.buildService(SpenService.class, start).create().startCommand(0, 1);
        // Idling a second of looper time runs the tasks the service posted within that second
        // before the window is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SpenService service = controller.get();

        View window = service.getWindow().getDecorView();
        // isShown is true only when the view is attached and it and every ancestor are visible.
        assertTrue(window.isShown());
        TextView settings = window.findViewById(R.id.toolbar_settings_text);
        assertEquals(View.VISIBLE, window.findViewById(R.id.toolbar).getVisibility());
        assertEquals(app.getString(R.string.vision_toolbar_settings), settings.getText().toString());

        window.findViewById(R.id.toolbar_settings).performClick();
        // Runs anything the click posted before the started activity, the stop and the wake lock
        // are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SettingsActivity.class), opened.getComponent());
        // LAUNCH_MODE 8 is the same value the recognition service puts on the intent it starts.
        assertEquals(8, opened.getIntExtra("LAUNCH_MODE", -1));
        // True only if the service called stopSelf itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The window kept the screen on while it showed; closed, it lets the screen go off.
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void hoverOffersTextAndDiscoverAndDiscoverOpensTheRegionInDiscovery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SalesCode.set("SMP", "WW");   // a device sold where text mode has a provider
        VisionDevice.setUp(app);
        visionSettingPreference.getInstance().setWelcomeisDone(app, true);
        visionSettingPreference.getInstance().setEnableSetting(app, 4, true);   // the user switched text on
        visionSettingPreference.getInstance().setDiscoverMode(app, true);       // and Discover
        SpenService service = Robolectric.buildService(SpenService.class,
                new Intent().setComponent(new ComponentName(app, SpenService.class))).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View window = service.getWindow().getDecorView();
        View text = window.findViewById(R.id.button_text);
        View discover = window.findViewById(R.id.button_image);

        SpenGestureManager.hoverAt(200, 300);
        // The hover's results arrive later, so this polls up to 50 rounds of 100 ms looper time
        // plus 50 ms sleep, about 2.5 s of real time, until the text button shows.
        for (int i = 0; i < 50 && text.getVisibility() != View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, findView(window, RectCropView.class).getVisibility());   // the region is framed
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, discover.getVisibility());
        discover.performClick();
        Intent opened = null;
        // Discover's launch also arrives later; the same bounded poll stops at the first started
        // intent.
        for (int i = 0; i < 50 && opened == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            opened = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("samsung.intentfilter.visionintelligence.image", opened.getAction());
        // 9013 is the Discovery mode the pen passes; the image activity must keep it as
        // selectedMode below.
        assertEquals(9013, opened.getIntExtra("START_MODE", -1));
        assertNotNull(opened.getStringExtra("IMAGE_FILE_PATH"));
        // The image screen that answers the intent opens the framed picture in Discovery, the mode the pen asked for.
        String screen = app.getPackageManager().resolveActivity(opened, 0).activityInfo.name;
        assertEquals(viImageActivity.class.getName(), screen);
        // setClassName points the intent at the resolved activity so buildActivity can launch it;
        // setup takes it through create, start and resume.
        viImageActivity image = Robolectric.buildActivity(viImageActivity.class, opened.setClassName(app, screen)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(9013, image.selectedMode);
    }

    /**
     * Depth-first search that returns the first view, the root included, that is an instance of
     * type, or null if there is none; child order decides which of several matches is found.
     */
    private static View findView(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findView(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
