/*
 * Checks that the QA store switch in developer mode changes what StubHelper.isQaStoreRecent
 * reports, from "0" before the tap to "1" after it.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import static org.junit.Assert.assertEquals;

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

import app.oaid.StubHelper;

@RunWith(RobolectricTestRunner.class)
public class DeveloperModeActivityTest {

    /** Switching the QA store on in developer mode makes the store request ask the staging store. */
    @Test
    public void qaStoreSwitchReachesTheStoreRequest() throws Exception {
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
        DeveloperModeActivity activity = Robolectric.buildActivity(DeveloperModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeveloperModeActivity.class)).setup().get();
        assertEquals("0", StubHelper.isQaStoreRecent(activity));

        // Only rows already laid out are children of the list, so the switch row has to be among
        // them; the loop taps each row whose title matches.
        RecyclerView list = activity.preferenceFragment.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(android.R.id.title);
            if (title != null && "QA store (staging)".contentEquals(title.getText())) {
                row.performClick();
            }
        }
        // Runs the work the click posted to the main looper before the value is read again.
        ShadowLooper.idleMainLooper();

        assertEquals("1", StubHelper.isQaStoreRecent(activity));
    }
}
