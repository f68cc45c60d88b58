package com.samsung.android.visionintelligence.main.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

        View row = row(settings, "Add Vision Intelligence icon to Apps screen");
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, appsScreenIcons(app));

        row(settings, "Add Vision Intelligence icon to Apps screen").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, appsScreenIcons(app));
    }

    private static int appsScreenIcons(Application app) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(launcher, 0).size();
    }

    /** The row with this title, on a screen tall enough for every row, as the user scrolls to it. */
    private static View row(SettingsActivity settings, String title) {
        RecyclerView list = settings.settingsFragment.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
