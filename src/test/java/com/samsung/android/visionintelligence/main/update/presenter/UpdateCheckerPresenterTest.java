/*
 * Checks which screen action the update-check presenter picks after the stub store server answers
 * for both installed apps. A recording Screen stands in for the view and logs each callback it
 * receives as a short event name. check() builds a presenter over the real repository and
 * compatibility model, subscribes it, and then pumps the main looper until the first event
 * arrives. The server and installed versions are set up per test the same way as in
 * UpdateCheckTest, whose installVersions is reused.
 */
package com.samsung.android.visionintelligence.main.update.presenter;

import static org.junit.Assert.*;

import android.content.Context;

import com.samsung.android.visionintelligence.main.update.AppVersionRepositoryImpl;
import com.samsung.android.visionintelligence.main.update.Config;
import com.samsung.android.visionintelligence.main.update.UpdateCheckTest;
import com.samsung.android.visionintelligence.main.update.contract.UpdateCheckerContract;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModelImpl;
import com.samsung.android.visionintelligence.stubserver.SettingsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerPresenterTest {
    /** What the update-check screen was told to do. */
    static class Screen implements UpdateCheckerContract.View {
        /**
         * Only the kind and order of callbacks are kept, so a test that expects a single action
         * compares the whole list.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Holds the entries passed to the update popup; it stays null until that popup is shown.
         */
        ArrayList<String> appIds;
        /**
         * Returned to the presenter as the store's enabled state; the test sets it to false to
         * reach the popup without a store.
         */
        boolean galaxyAppsEnabled = true;
        public void launchCallerActivity() { events.add("launch"); }
        public void showUpdateCheckFailureToast() { events.add("toast"); }
        public void finish() { events.add("finish"); }
        public boolean isGalaxyAppsEnabled() { return galaxyAppsEnabled; }
        public void showAppUpdateRequiredPopup(ArrayList<String> ids) { appIds = ids; events.add("popup"); }
        public void showAppUpdateRequiredAndGalaxyAppsDisabledPopup() { events.add("popupNoStore"); }
        public void dismissAppUpdateRequiredPopup() { events.add("dismiss"); }
    }

    private SettingsStubServer server;

    @Before
    public void setUp() throws Exception {
        server = SettingsStubServer.start();
        UpdateCheckTest.installVersions();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits at most 200 rounds for the first event. Each round idles the main looper for 100 ms of
     * looper time, so anything posted to the main thread runs, and sleeps 20 ms of real time, so
     * background work can finish. If nothing arrives, the screen comes back with no events and the
     * caller's assertion fails.
     */
    private static Screen check(Screen screen) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        UpdateCheckerPresenter presenter = new UpdateCheckerPresenter(screen,
                AppVersionRepositoryImpl.getInstance(context), FrameworkCompatibilityModelImpl.getInstance(context));
        presenter.subscribe();
        for (int i = 0; i < 200 && screen.events.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return screen;
    }

    /** A newer version in the store asks for the update, with the store's entries for both apps. */
    @Test
    public void newerVersionShowsTheUpdatePopup() throws Exception {
        server.setUpdateAnswer("newer");
        Screen screen = check(new Screen());
        // Exactly one callback: the popup, with no toast, launch or finish alongside it.
        assertEquals(List.of("popup"), screen.events);
        assertEquals(2, screen.appIds.size());
        // Each entry is a semicolon-separated string that starts with a package name and the
        // store's version code; the first is the app's, with 350200000 = APP_CODE + 100000.
        assertTrue(screen.appIds.get(0), screen.appIds.get(0).startsWith(Config.WELNETIX_VISION_PACKAGE_NAME + ";350200000;"));

        Screen noStore = new Screen();
        // The same newer answer but with the store disabled, which leads to a different popup that
        // takes no entry list.
        noStore.galaxyAppsEnabled = false;
        assertEquals(List.of("popupNoStore"), check(noStore).events);
    }
}
