/*
 * Registers the settings search provider and reads three of its cursors as the system settings
 * search would: the non-indexable keys, the version, and the raw index rows. The raw rows must
 * carry a title, an intent that resolves to SettingsActivity, and a set of keys that includes the
 * color detector switch.
 */
package com.samsung.android.visionintelligence.main.setting.provider;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.main.setting.view.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The system settings search indexes the app's settings; a found entry opens the app's settings screen. */
@RunWith(RobolectricTestRunner.class)
public class VisionIntelligenceSettingSearchProviderTest {
    private static final String AUTHORITY = "content://com.samsung.android.visionintelligence.main.setting.provider.VisionIntelligenceSettingSearchProvider/";

    @Test
    public void settingsSearchFindsTheAppsSettingsAndOpensThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VisionDevice.setUp(app);
        Robolectric.setupContentProvider(VisionIntelligenceSettingSearchProvider.class,
                AUTHORITY.substring("content://".length(), AUTHORITY.length() - 1));

        // Settings may ask for the hidden keys first.
        try (Cursor hidden = app.getContentResolver().query(Uri.parse(AUTHORITY + "settings/non_indexables_key"), null, null, null, null)) {
            assertTrue(hidden.moveToFirst());
            assertEquals("switch_preference_shortcut", hidden.getString(hidden.getColumnIndexOrThrow("key")));
        }
        try (Cursor version = app.getContentResolver().query(Uri.parse(AUTHORITY + "settings/version"), null, null, null, null)) {
            assertTrue(version.moveToFirst());
            // The version text must end with the default locale's text, for example en_US.
            assertTrue(version.getString(0).endsWith(java.util.Locale.getDefault().toString()));
        }
        List<String> keys = new ArrayList<>();
        try (Cursor raw = app.getContentResolver().query(Uri.parse(AUTHORITY + "settings/indexables_raw"), null, null, null, null)) {
            assertTrue(raw.moveToFirst());
            assertEquals("Vision Intelligence settings", raw.getString(raw.getColumnIndexOrThrow("title")));
            // The row's action and target package are resolved the way the settings search would
            // resolve them, and must land on SettingsActivity.
            Intent open = new Intent(raw.getString(raw.getColumnIndexOrThrow("intentAction")))
                    .setPackage(raw.getString(raw.getColumnIndexOrThrow("intentTargetPackage")));
            ResolveInfo target = app.getPackageManager().resolveActivity(open, 0);
            assertEquals(SettingsActivity.class.getName(), target.activityInfo.name);
            // do-while because moveToFirst already stands on the first row; every row's key is
            // collected.
            do {
                keys.add(raw.getString(raw.getColumnIndexOrThrow("key")));
            } while (raw.moveToNext());
        }
        // The collected key list is the failure message.
        assertTrue(keys.toString(), keys.contains("switch_preference_color_detector"));
    }
}
