/*
 * Checks that the shortcut switch in Settings toggles the app's launcher entry: the first tap
 * leaves one launcher activity for the package, the second leaves none.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.VisionDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The Settings switch that puts the app's icon on the Apps screen or takes it off. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenShortcutTest {

    @Test
    public void shortcutSwitchAddsAndRemovesTheAppsIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();

        RecyclerView list = settings.settingsFragment.getListView();
        // row lays the list out tall enough to hold every row and fails if no row has this title.
        SettingsSubScreensTest.row(list, "Add Vision Intelligence icon to Apps screen").performClick();
        // Lets posted work finish before the launcher entries are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(1, SettingsSubScreensTest.launcherEntries().size());

        // The same row tapped again turns the switch back off.
        SettingsSubScreensTest.row(list, "Add Vision Intelligence icon to Apps screen").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, SettingsSubScreensTest.launcherEntries().size());
    }
}
