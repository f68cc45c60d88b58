package com.samsung.android.visionintelligence.main.setting.provider;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import com.samsung.android.visionintelligence.define.visionSettingPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BVSettingProviderTest {
    private static final String AUTHORITY = "com.samsung.android.visionintelligence.main.setting.provider.BVSettingProvider";
    private static final Uri URI = Uri.parse("content://" + AUTHORITY);

    private static String read(ContentResolver resolver, String mode) {
        try (Cursor c = resolver.query(URI, null, mode, null, null)) {
            return c.getColumnName(0);
        }
    }

    /** A mode switch stored by the app or by the settings screen is read back through the provider. */
    @Test
    public void storedSwitchesAreReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(BVSettingProvider.class, AUTHORITY);
        ContentResolver resolver = context.getContentResolver();

        assertEquals("true", read(resolver, "256"));   // image search: on until switched off
        assertEquals("false", read(resolver, "2"));    // QR: off until switched on
        visionSettingPreference.getInstance().setEnableSetting(context, 2, true);
        visionSettingPreference.getInstance().setEnableSetting(context, 256, false);
        assertEquals("true", read(resolver, "2"));
        assertEquals("false", read(resolver, "256"));

        // the settings screen's switch preferences write the default preferences under the same keys
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("switch_preference_wine", true).commit();
        assertEquals("true", read(resolver, "128"));

        assertNull(resolver.query(URI, null, null, null, null));
    }
}
