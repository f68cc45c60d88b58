/*
 * Checks that tapping the Object identifier row in Settings turns off the feature the camera reads
 * back, which this test reads as id 9017 through VisionUtils.isFeatureEnabled.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.precondition.VisionUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Switching Object identifier off in Settings is what the camera reads back for that mode. */
    @Test
    public void objectIdentifierSwitchIsStoredForTheCamera() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup();
        SettingsActivity activity = controller.get();
        // On before the tap, so the later false comes from the tap.
        assertTrue(VisionUtils.isFeatureEnabled(activity, 9017));

        RecyclerView list = activity.settingsFragment.getListView();
        // A screen tall enough for every row, as the user scrolls to it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // The title comes from resources, so the match follows the current language.
        String title = activity.getString(R.string.setting_object_identifier_title);
        View row = null;
        // Looks for the row whose title text equals the Object identifier string; a later match
        // would replace an earlier one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                row = list.getChildAt(i);
            }
        }
        row.performClick();
        // Runs the main-looper work the click posted.
        ShadowLooper.idleMainLooper();
        // Pausing takes the activity through onPause before the stored value is read.
        controller.pause();

        assertFalse(VisionUtils.isFeatureEnabled(activity, 9017));
    }
}
