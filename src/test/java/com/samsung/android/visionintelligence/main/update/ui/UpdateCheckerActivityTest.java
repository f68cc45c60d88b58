/*
 * Runs the whole launcher flow in Robolectric on a simulated open-market phone. The framework
 * reports too low an API level, the stub store offers newer versions, and the test follows each
 * activity the launcher starts until it lands on the update screen. It then waits for the update
 * dialog, presses its positive button and inspects the intent that opens the store. tearDown stops
 * the server and resets the phone state that PreviewLaunch set up.
 */
package com.samsung.android.visionintelligence.main.update.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.widget.TextView;

import com.samsung.android.visionintelligence.PreviewLaunch;
import com.samsung.android.visionintelligence.main.update.UpdateCheckTest;
import com.samsung.android.visionintelligence.stubserver.SettingsStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerActivityTest {
    private SettingsStubServer server;

    @After
    public void tearDown() {
        server.stop();
        PreviewLaunch.clearOpenMarketPhone();
    }

    /**
     * The phone's vision framework is too old for the app (API 103 below the SDK's 104) and the store has newer
     * versions: from the launcher the precondition check hands over to the update screen, which offers the update;
     * Update opens the store's page for both apps and the screen closes.
     */
    @Test
    public void oldFrameworkOffersTheUpdateAndOpensTheStore() throws Exception {
        // Creates the application first; the server, installed versions and fake resources below
        // are all set up against it.
        Application app = PreviewLaunch.newProcessOnOpenMarketPhone();
        server = SettingsStubServer.start();
        server.setUpdateAnswer("newer");
        UpdateCheckTest.installVersions();
        Resources own = app.getResources();
        // Robolectric's package manager serves these Resources for the framework package: any name
        // resolves to id 1, and reading any id as an integer gives 103. That is how the
        // framework's API level comes out at 103.
        ShadowPackageManager.resources.put("com.samsung.android.bixbyvision.framework",
                new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
                    @Override public int getIdentifier(String name, String type, String pkg) { return 1; }
                    @Override public int getInteger(int id) { return 103; }
                });
        // An installed package under the store's name, so the store is present on the phone.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.sec.android.app.samsungapps";
        shadowOf(app.getPackageManager()).installPackage(store);

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the app's launcher activity through the package manager instead of naming the
        // class.
        intent.setClassName(app, app.getPackageManager().queryIntentActivities(intent, 0).get(0).activityInfo.name);
        Activity screen = null;
        // Follows at most five hops. Each round builds the activity the last intent names, lets
        // the main looper run for 3 seconds, and takes the next activity that was started,
        // stopping at the update screen. If no activity was started, intent becomes null and the
        // next round throws.
        for (int i = 0; i < 5 && !(screen instanceof UpdateCheckerActivity); i++) {
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            intent = shadowOf(app).getNextStartedActivity();
        }
        // Putting the screen in the message shows where the chain stopped.
        assertTrue(String.valueOf(screen), screen instanceof UpdateCheckerActivity);
        // Polled like the presenter test: up to 100 rounds of looper idling plus a short real
        // sleep, until any dialog is shown.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(offer);
        assertEquals("To keep using Vision Intelligence, update it to the latest version.",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());

        // Pressing Update starts the store activity and finishes the screen; both are checked
        // below.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent storePage = shadowOf(app).getNextStartedActivity();
        // The store link names only the app's package, while the appList extra carries the entries
        // for both packages, app first and framework second.
        assertEquals("samsungapps://MultiProductDetail/com.samsung.android.visionintelligence", storePage.getDataString());
        List<String> apps = storePage.getStringArrayListExtra("appList");
        assertTrue(apps.get(0), apps.get(0).startsWith("com.samsung.android.visionintelligence;350200000;"));
        // 375100000 = FRAMEWORK_CODE 375000000 + 100000, the same step as for the app.
        assertTrue(apps.get(1), apps.get(1).startsWith("com.samsung.android.bixbyvision.framework;375100000;"));
        assertTrue(screen.isFinishing());
    }
}
