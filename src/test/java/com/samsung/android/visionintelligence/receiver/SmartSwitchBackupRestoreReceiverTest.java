/*
 * Drives the backup-and-restore broadcast receiver directly with request intents and watches the
 * broadcasts it sends back. request() builds a backup or restore request that names a target
 * folder, a session key and a security level. send() delivers the request and polls Robolectric's
 * recorded broadcasts until a new response of the expected action appears. backUpAndWipe writes
 * known values into two preference files, backs them up, checks the encrypted result and then
 * clears both files, so a later restore is judged only by what comes back. Other tests cover a
 * missing file, a restore that fails part way, cancellation, and the extras that toggle the
 * launcher icon.
 */
package com.samsung.android.visionintelligence.receiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.samsung.android.visionintelligence.util.shortcut.ShortcutUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Smart Switch asks the app to back up its settings into a folder and later to restore them from it. */
@RunWith(RobolectricTestRunner.class)
public class SmartSwitchBackupRestoreReceiverTest {
    /**
     * Request and response action names; responses are matched and counted by these actions.
     */
    private static final String BACKUP = "com.samsung.android.intent.action.REQUEST_BACKUP_BIXBYVISION";
    private static final String RESTORE = "com.samsung.android.intent.action.REQUEST_RESTORE_BIXBYVISION";
    private static final String BACKUP_RESPONSE = "com.samsung.android.intent.action.RESPONSE_BACKUP_BIXBYVISION";
    private static final String RESTORE_RESPONSE = "com.samsung.android.intent.action.RESPONSE_RESTORE_BIXBYVISION";
    /**
     * Name of the only file a backup leaves in the target folder.
     */
    private static final String ENCRYPTED = "visionWidgetSettingsBackupEncrypted.dat";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private SharedPreferences settings;
    private SharedPreferences welcome;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The default preference file (package name plus _preferences) and the welcome page's own
        // file are the two stores the backup and restore cover.
        settings = app.getSharedPreferences("com.samsung.android.visionintelligence_preferences", 0);
        welcome = app.getSharedPreferences("WelcomePage", 0);
    }

    /**
     * Every request carries the same source tag, which each response must echo (checked in send),
     * and a fixed export session time that a cancelled backup echoes back.
     */
    private static Intent request(String action, File folder, String key, int securityLevel) {
        Intent intent = new Intent(action);
        intent.putExtra("SAVE_PATH", folder.getAbsolutePath());
        intent.putExtra("SESSION_KEY", key);
        intent.putExtra("SECURITY_LEVEL", securityLevel);
        intent.putExtra("SOURCE", "SmartSwitch");
        intent.putExtra("EXPORT_SESSION_TIME", "20261217");
        return intent;
    }

    /** Hands the request to the receiver and waits for the answer that its worker thread broadcasts. */
    private Intent send(Intent request, String responseAction) throws InterruptedException {
        // The count of this action before sending; a higher count is the sign that the answer has
        // arrived.
        int before = count(responseAction);
        new SmartSwitchBackupRestoreReceiver().onReceive(app, request);
        // Gives up after 10 seconds of real time; the search below then fails the test with "no"
        // plus the action.
        long end = System.currentTimeMillis() + 10000;
        while (count(responseAction) == before && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Searched from the newest broadcast backwards, so an earlier response of the same action
        // from a previous send in the same test isn't returned.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (responseAction.equals(sent.get(i).getAction())) {
                Intent response = sent.get(i);
                // Responses are addressed to one package by name instead of being broadcast to
                // all.
                assertEquals("com.sec.android.easyMover", response.getPackage());
                assertEquals("SmartSwitch", response.getStringExtra("SOURCE"));
                return response;
            }
        }
        fail("no " + responseAction);
        return null;
    }

    /** The worker removes its temporary files right after it has answered. */
    private void assertFilesDirEmptied() throws InterruptedException {
        // Polls for up to 5 seconds; if files remain after that, the assertion lists their names.
        long end = System.currentTimeMillis() + 5000;
        while (app.getFilesDir().list().length > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(Collections.emptyList(), Arrays.asList(app.getFilesDir().list()));
    }

    private int count(String action) {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                n++;
            }
        }
        return n;
    }

    private void backUpAndWipe(File folder, String key, int securityLevel) throws Exception {
        // Known values of two kinds: two switches, one set to a non-default false, and a string.
        // The restore test later shows that the switches come back and the string doesn't.
        settings.edit().putBoolean("switch_preference_auto_focus", false).putBoolean("switch_preference_sound", true)
                .putString("last_mode", "wine").commit();
        welcome.edit().putBoolean("WelcomeMsgNeed", false).commit();

        Intent response = send(request(BACKUP, folder, key, securityLevel), BACKUP_RESPONSE);
        // RESULT 0 and ERR_CODE 0 mean success; the default of -1 would reveal a missing extra.
        assertEquals(0, response.getIntExtra("RESULT", -1));
        assertEquals(0, response.getIntExtra("ERR_CODE", -1));

        // Only the encrypted file reaches the folder; nothing readable stays behind in the app.
        File saved = new File(folder, ENCRYPTED);
        assertTrue(saved.isFile());
        // ISO-8859-1 maps every byte to one char, so arbitrary cipher bytes decode without loss.
        // Finding no key name means the preferences weren't written as plain text.
        String bytes = new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1);
        assertFalse(bytes.contains("switch_preference"));
        assertFilesDirEmptied();

        // Both files are wiped, so every value read after a restore must have come from the backup
        // file.
        settings.edit().clear().commit();
        welcome.edit().clear().commit();
    }

    @Test
    public void backupThenRestoreBringsBackSwitchesAndWelcomeFlag() throws Exception {
        File folder = tmp.newFolder("smartswitch");
        backUpAndWipe(folder, "session-key", 0);
        // A restore with a different session key fails with RESULT 1, even at security level 0.
        assertEquals(1, send(request(RESTORE, folder, "other-key", 0), RESTORE_RESPONSE).getIntExtra("RESULT", -1));

        Intent response = send(request(RESTORE, folder, "session-key", 0), RESTORE_RESPONSE);
        assertEquals(0, response.getIntExtra("RESULT", -1));
        assertFalse(settings.getBoolean("switch_preference_auto_focus", true));
        assertTrue(settings.getBoolean("switch_preference_sound", false));
        // last_mode isn't restored, while each of the two files gains a marker saying a backup was
        // restored.
        assertFalse(settings.contains("last_mode"));
        assertTrue(settings.getBoolean("appSettingsBackupExists", false));
        assertTrue(welcome.contains("WelcomeMsgNeed"));
        assertFalse(welcome.getBoolean("WelcomeMsgNeed", true));
        assertTrue(welcome.getBoolean("welcomePreferenceSettingsBackupExists", false));
        assertFilesDirEmptied();
    }

    @Test
    public void passwordLevelBackupRestoresOnlyWithTheSameSessionKey() throws Exception {
        File folder = tmp.newFolder("smartswitch");
        // Security level 1, so the session key acts as the password for the restores below.
        backUpAndWipe(folder, "right-key", 1);

        Intent wrong = send(request(RESTORE, folder, "wrong-key", 1), RESTORE_RESPONSE);
        assertEquals(1, wrong.getIntExtra("RESULT", -1));
        // The failed restore leaves the wiped settings as they were.
        assertFalse(settings.contains("switch_preference_sound"));

        Intent right = send(request(RESTORE, folder, "right-key", 1), RESTORE_RESPONSE);
        assertEquals(0, right.getIntExtra("RESULT", -1));
        assertTrue(settings.getBoolean("switch_preference_sound", false));
    }

    @Test
    public void restoreWithoutBackupFileFails() throws Exception {
        // An empty folder holds no encrypted file: RESULT 1 and ERR_CODE 1, and no restore marker
        // is set.
        Intent response = send(request(RESTORE, tmp.newFolder("empty"), "key", 0), RESTORE_RESPONSE);
        assertEquals(1, response.getIntExtra("RESULT", -1));
        assertEquals(1, response.getIntExtra("ERR_CODE", -1));
        assertFalse(settings.getBoolean("appSettingsBackupExists", false));
    }

    @Test
    public void restoreThatFailsMidwayLeavesTheSettingsAlone() throws Exception {
        File folder = tmp.newFolder("smartswitch");
        SmartSwitchBackupRestoreReceiver writer = new SmartSwitchBackupRestoreReceiver();
        // The receiver is used only to encrypt: mSenderId gets the same key the restore request
        // sends, so the file is written as a backup under that key would be.
        writer.mSenderId = "key";
        try (java.io.OutputStream out = writer.openCipherStream(new java.io.FileOutputStream(new File(folder, ENCRYPTED)))) {
            // As a backup taken after an earlier restore holds it: the marker is no switch, so the restore stops there.
            out.write("{\"switch_preference_sound\":true,\"appSettingsBackupExists\":true}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(1, send(request(RESTORE, folder, "key", 0), RESTORE_RESPONSE).getIntExtra("RESULT", -1));
        // The sound switch comes first in the JSON and still isn't kept, so nothing from a failed
        // restore is applied.
        assertFalse(settings.contains("switch_preference_sound"));
    }

    @Test
    public void cancelledBackupDeletesTheFileAndAnswersTwo() throws Exception {
        // A leftover plain backup file in the app's files directory; the cancellation must remove
        // it.
        File plain = new File(app.getFilesDir(), "visionWidgetSettingsBackup.dat");
        Files.write(plain.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        // ACTION 2 marks the backup request as a cancellation.
        Intent cancel = request(BACKUP, tmp.newFolder("smartswitch"), "key", 0).putExtra("ACTION", 2);

        // There is no polling here: the checks run right after onReceive returns, so the
        // cancellation is answered before onReceive returns.
        new SmartSwitchBackupRestoreReceiver().onReceive(app, cancel);

        assertFalse(plain.exists());
        // get(0) is the first broadcast this test's application recorded, which is the
        // cancellation's response.
        Intent response = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(BACKUP_RESPONSE, response.getAction());
        assertEquals(2, response.getIntExtra("RESULT", -1));
        assertEquals("20261217", response.getStringExtra(SmartSwitchBackupRestoreReceiver.EXPORT_SESSION_TIME));
    }

    @Test
    public void activityListShowsOrHidesTheAppIcon() {
        ComponentName icon = ComponentName.createRelative(app.getPackageName(), ShortcutUtil.mClassName);
        Bundle show = new Bundle();
        // An intent with no action but an ActivityList extra. Each listed name is read as an int
        // key: 1 here enables the icon, and 2 below disables it.
        show.putStringArrayList("ActivityList", new ArrayList<>(Collections.singletonList("AppIcon")));
        show.putInt("AppIcon", 1);
        new SmartSwitchBackupRestoreReceiver().onReceive(app, new Intent().putExtras(show));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(icon));

        // The bundle is copied so the list stays the same and only the requested state changes.
        Bundle hide = new Bundle(show);
        hide.putInt("AppIcon", 2);
        new SmartSwitchBackupRestoreReceiver().onReceive(app, new Intent().putExtras(hide));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(icon));
    }
}
