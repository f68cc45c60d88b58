/*
 * Tests the settings screens below the main list by starting each activity directly, tapping rows
 * found by their titles, and following started intents to the next screen. Each test runs with a
 * stub update server and the SMP/WW sales code, both set up before it and cleared after it. The
 * start helper builds an activity through setup and idles the main looper; startNext builds the
 * activity the previous one asked to start, after checking its class; row lays a preference list
 * out and returns the row with a given title. launcherEntries and row are also used by other
 * settings tests.
 */
package com.samsung.android.visionintelligence.main.setting.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.visionintelligence.SalesCode;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.VisionDevice;
import com.samsung.android.visionintelligence.define.visionSettingPreference;
import com.samsung.android.visionintelligence.main.precondition.IntroPage.activity.PrivacyPolicyActivity;
import com.samsung.android.visionintelligence.stubserver.SettingsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.precondition.VisionUtils;

/** The screens below the main settings: Discover, accessibility, permissions, open-source licences, sales code. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSubScreensTest {
    /**
     * Started before each test and stopped after it.
     */
    private SettingsStubServer server;

    @Before
    public void device() throws Exception {
        // The update server the settings ask is the stand-in on this machine.
        server = SettingsStubServer.start();
        // Sales code SMP for country WW, cleared again in clearDevice.
        SalesCode.set("SMP", "WW");
        VisionDevice.setUp(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearDevice() {
        server.stop();
        // Clearing the sales code keeps it from reaching the next test.
        SalesCode.clear();
    }

    /** On the Discover screen the Bing option is stored, and the main switch turns Discovery off and greys the option. */
    @Test
    public void discoverScreenSwitchesBingAndDiscovery() {
        // The first launch turned on the modes this device supports.
        com.samsung.android.visionintelligence.feature.VIFeature.init(RuntimeEnvironment.getApplication());
        // Stores the default switches, so feature 9013 starts on, as the assertion below checks.
        app.precondition.PreConditionUtil.initSettingPreference(RuntimeEnvironment.getApplication());
        SettingsDiscoverSubActivity activity = start(SettingsDiscoverSubActivity.class);
        assertTrue(visionSettingPreference.getInstance().isEnableSetting(activity, 9013));

        // Tapping the Bing row stores true under its key in the app's default preferences file,
        // named after the package with _preferences.
        row(activity.discoverFragment.getListView(), activity.getString(R.string.CP_bing)).performClick();
        assertTrue(activity.getSharedPreferences("com.samsung.android.visionintelligence_preferences", 0)
                .getBoolean("switch_preference_discovery_sub_bing", false));

        // The main switch sits outside the preference list, so it is found by view id.
        activity.findViewById(R.id.setting_discover_sub_main_switch).performClick();
        assertFalse(visionSettingPreference.getInstance().isEnableSetting(activity, 9013));
        // With Discovery off, the camera option in the list is disabled.
        assertFalse(activity.discoverFragment.cameraPreference.isEnabled());
    }

    /** Tapping the Color detector row of the accessibility settings turns its switch and the mode off. */
    @Test
    public void accessibilityRowTurnsColorDetectorOff() {
        SettingsBVAccActivity activity = start(SettingsBVAccActivity.class);
        Checkable colorSwitch = activity.findViewById(R.id.color_detector_switch);
        // The Color detector switch starts checked, so the tap below is expected to turn it off.
        assertTrue(colorSwitch.isChecked());
        assertEquals(activity.getString(R.string.setting_color_detector_title),
                ((TextView) activity.findViewById(R.id.color_detector_title)).getText().toString());

        // Tapping the row layout, not the switch itself, toggles the switch.
        activity.findViewById(R.id.color_detector_switch_layout).performClick();

        assertFalse(colorSwitch.isChecked());
        assertFalse(VisionUtils.isFeatureEnabled(activity, 9019));
    }

    /** The accessibility settings' shortcut row puts the app's icon in the launcher and takes it away again. */
    @Test
    public void accessibilityShortcutRowShowsAndHidesTheAppIcon() {
        SettingsBVAccActivity activity = start(SettingsBVAccActivity.class);
        Checkable shortcut = activity.findViewById(R.id.add_shortcut_switch);
        View row = activity.findViewById(R.id.add_shortcut_switch_layout);
        // The shortcut starts off; each tap on its row flips the switch, and the launcher entry
        // count moves between 0 and 1.
        assertFalse(shortcut.isChecked());

        row.performClick();
        assertTrue(shortcut.isChecked());
        assertEquals(1, launcherEntries().size());

        row.performClick();
        assertFalse(shortcut.isChecked());
        assertEquals(0, launcherEntries().size());
    }

    /** The app's entries on the launcher's Apps screen. */
    static java.util.List<android.content.pm.ResolveInfo> launcherEntries() {
        // A main/launcher intent limited to this package, so the count covers only the app's own
        // launcher activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
    }

    /** Settings > Permissions lists the camera under the platform's name for its permission group. */
    @Test
    public void permissionsRowListsTheCamera() throws Exception {
        SettingsActivity settings = start(SettingsActivity.class);

        // Tapping the Permissions row makes Settings start AppPermissionActivity; startNext builds
        // it from the recorded intent.
        row(settings.settingsFragment.getListView(), settings.getString(R.string.permissions)).performClick();
        AppPermissionActivity permissions = startNext(settings, AppPermissionActivity.class);

        // The label is the platform's name for the camera permission group, "Camera" in the
        // default locale.
        assertEquals("Camera", ((TextView) permissions.findViewById(R.id.camera)).getText().toString());
        assertEquals(permissions.getString(R.string.permissions_camera_description),
                ((TextView) permissions.findViewById(R.id.camera_description)).getText().toString());
    }

    /** Settings > Privacy policy lists the partners; a partner opens its privacy policy in the browser. */
    @Test
    public void privacyPolicyRowOpensThePartnersPolicies() {
        SettingsActivity settings = start(SettingsActivity.class);

        row(settings.settingsFragment.getListView(), settings.getString(R.string.about_sa_privacy_policy)).performClick();
        PrivacyPolicyActivity policies = startNext(settings, PrivacyPolicyActivity.class);
        RecyclerView partners = ((PrivacyPolicyActivity.PrivacyPolicyFragment) policies.getSupportFragmentManager()
                .findFragmentById(R.id.pp_contents_layout)).getListView();
        // row throws if a title is missing, so these two lines assert that the partners are
        // listed.
        row(partners, policies.getString(R.string.CP_pinterest));
        row(partners, policies.getString(R.string.CP_google));
        row(partners, policies.getString(R.string.CP_bing)).performClick();

        // Tapping the partner asks for a view intent that carries its policy address; Robolectric
        // records it instead of opening a browser.
        Intent browser = shadowOf(policies).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://privacy.microsoft.com/privacystatement", browser.getDataString());
    }

    /** About > Open source licences shows the licences of the libraries the app is built with. */
    @Test
    public void aboutOpensOpenSourceLicences() {
        AboutVisionActivity about = start(AboutVisionActivity.class);

        ((AboutButton) about.findViewById(R.id.about_textview_opensource)).button.performClick();
        // The open-source button's click starts the licences screen.
        SettingsOpensourceActivity licences = startNext(about, SettingsOpensourceActivity.class);

        String text = ((TextView) licences.findViewById(R.id.opensource_text)).getText().toString();
        // The whole text is the failure message.
        assertTrue(text, text.contains("Glide") && text.contains("Apache License") && text.contains("Version 2.0"));
    }

    /** Picking a sales code in the debug list stores it with the time it was picked and shows it. */
    @Test
    public void salesCodePickIsStored() {
        DebugSalesCodeActivity activity = start(DebugSalesCodeActivity.class);
        DebugSalesCodeActivity.SalesCodePreferenceFragment fragment = (DebugSalesCodeActivity.SalesCodePreferenceFragment)
                activity.getSupportFragmentManager().getFragments().get(0);
        ListPreference csc = fragment.cscPreference;

        // The preference title shows the current code, US:ATT before the pick; tapping it opens
        // the choice dialog.
        row(fragment.getListView(), "County code: US:ATT").performClick();
        ShadowLooper.idleMainLooper();
        // The choice dialog is the latest one shown.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The choice's position in the preference's entries, which is also its row in the dialog's
        // list.
        int index = java.util.Arrays.asList(csc.getEntries()).indexOf("WW:SMP");
        choices.performItemClick(choices.getChildAt(index), index, index);
        ShadowLooper.idleMainLooper();

        // The stored value begins with the picked code, followed by the time of picking.
        assertTrue(activity.getSharedPreferences("visionSetting", 0).getString("setting_debug_sales_code", "")
                .startsWith("WW:SMP"));
        // The title now shows the new code.
        assertEquals("County code: WW:SMP", csc.getTitle().toString());
    }

    /**
     * setup runs the activity through create, start and resume; idling then runs what it posted.
     */
    private static <T extends Activity> T start(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Takes the intent the given activity asked to start, fails if it targets another class, and
     * builds that activity.
     */
    private static <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, next).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The row of a preference list with the given title, with the list laid out tall enough to hold every row. */
    static View row(RecyclerView list, String title) {
        // An exact 1080 by 20000 layout gives room for every row, so the RecyclerView binds each
        // one as a child that the loop can find.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // When no row matches, the calling test fails with the missing title.
        throw new AssertionError("no row " + title);
    }
}
