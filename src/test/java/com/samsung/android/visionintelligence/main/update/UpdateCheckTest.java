/*
 * Runs the update check end to end against a stub store server. setUp starts the server and
 * registers installed versions of the app and the framework in Robolectric's package manager. The
 * test then switches the server's answer between steps and reads back what the repository cached.
 * Each assertion pairs the interactor's boolean result with the cached LatestAppVersion, and the
 * steps depend on one another: the cache step only holds because the uncached call before it
 * stored an answer. tearDown stops the server and clears the URL override that the last step sets.
 */
package com.samsung.android.visionintelligence.main.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.samsung.android.visionintelligence.main.update.data.LatestAppVersion;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractorImpl;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor.CachePolicy;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModelImpl;
import com.samsung.android.visionintelligence.main.update.repository.AppVersionRepository;
import com.samsung.android.visionintelligence.stubserver.SettingsStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private static final int APP_CODE = 350100000;      // 3.5.1
    private static final int FRAMEWORK_CODE = 375000000; // 3.7.50
    /**
     * A new server is started for each test; its answer mode and request count are what the steps
     * switch and check.
     */
    private SettingsStubServer server;

    @Before
    public void setUp() throws Exception {
        server = SettingsStubServer.start();
        installVersions();
    }

    /** The phone has the app 3.5.1 and the vision framework 3.7.50 installed. */
    public static void installVersions() {
        Context context = RuntimeEnvironment.getApplication();
        // The app's own package is already known to Robolectric, so its mutable PackageInfo is
        // edited in place; the framework isn't, so it is built and installed as a new package.
        PackageInfo app = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(Config.WELNETIX_VISION_PACKAGE_NAME);
        app.versionCode = APP_CODE;
        app.versionName = "3.5.1";
        PackageInfo fw = new PackageInfo();
        fw.packageName = Config.WELNETIX_VISION_FRAMEWORK_PACKAGE_NAME;
        fw.versionCode = FRAMEWORK_CODE;
        fw.versionName = "3.7.50";
        shadowOf(context.getPackageManager()).installPackage(fw);
    }

    @After
    public void tearDown() {
        server.stop();
        // The last step of the test points the update URL at an unreachable host through this
        // system property; clearing it keeps that override from reaching later tests in the same
        // JVM.
        System.clearProperty(SettingsStubServer.UPDATE_URL_PROPERTY);
    }

    /** Newer, same and error answers of the store, and the day's cache that spares a second request. */
    @Test
    public void updateCheckFollowsTheStoreAnswer() {
        Context context = RuntimeEnvironment.getApplication();
        // The shared repository instance and the real compatibility model, so the repository's
        // cache lasts across all the steps below.
        AppVersionRepository repository = AppVersionRepositoryImpl.getInstance(context);
        AppVersionInteractor interactor = new AppVersionInteractorImpl(repository, FrameworkCompatibilityModelImpl.getInstance(context));

        server.setUpdateAnswer("newer");
        // DoNotUseCache forces a store request; the "newer" answer makes it report an update and
        // cache the store's version.
        assertTrue(interactor.isThereAnyUpdatesAvailable(CachePolicy.DoNotUseCache).blockingGet());
        LatestAppVersion latest = repository.getCachedLatestAppVersion(Config.WELNETIX_VISION_PACKAGE_NAME);
        // 350100000 + 100000 = 350200000, the same code the presenter test expects in the store's
        // entry for the app.
        assertEquals(APP_CODE + 100000, latest.getVersionCode());
        assertEquals("3.5.2.00000", latest.getVersionName());

        // fetched today: the cached answer stands without asking the store again
        server.setUpdateAnswer("same");
        // The count is taken before the cached call; an unchanged count afterwards shows no
        // request went out. The result is still true because the cached "newer" answer is used
        // even though the server now says "same".
        int requests = server.getRequestCount();
        assertTrue(interactor.isThereAnyUpdatesAvailable(CachePolicy.UseCacheIfAvailable).blockingGet());
        assertEquals(requests, server.getRequestCount());

        // Bypassing the cache picks up "same": no update, and the cache now holds the installed
        // code.
        assertFalse(interactor.isThereAnyUpdatesAvailable(CachePolicy.DoNotUseCache).blockingGet());
        assertEquals(APP_CODE, repository.getCachedLatestAppVersion(Config.WELNETIX_VISION_PACKAGE_NAME).getVersionCode());

        // a failing store falls back to the installed version, cached with empty product fields
        server.setUpdateAnswer("newer");
        // Puts the newer store answer back in the cache just before the store starts failing.
        repository.getLatestAppVersion(Config.WELNETIX_VISION_PACKAGE_NAME);
        server.setUpdateAnswer("error");
        // With the store answering with an error, the check reports no update instead of throwing.
        assertFalse(interactor.isThereAnyUpdatesAvailable(CachePolicy.DoNotUseCache).blockingGet());
        // The framework's entry is read here: it carries its installed code, an empty product id
        // and a positive fetch time.
        latest = repository.getCachedLatestAppVersion(Config.WELNETIX_VISION_FRAMEWORK_PACKAGE_NAME);
        assertEquals(FRAMEWORK_CODE, latest.getVersionCode());
        assertEquals("", latest.getProductId());
        assertTrue(latest.getFetchedTimestamp() > 0);

        // no store reachable at all: the fallback is kept only until the next check
        System.setProperty(SettingsStubServer.UPDATE_URL_PROPERTY, "http://update.invalid/stub/stubUpdateCheck.as");
        assertFalse(interactor.isThereAnyUpdatesAvailable(CachePolicy.DoNotUseCache).blockingGet());
        // Here the fallback is stored with fetch time 0, unlike the positive time in the error
        // case above.
        assertEquals(0, repository.getCachedLatestAppVersion(Config.WELNETIX_VISION_PACKAGE_NAME).getFetchedTimestamp());
    }
}
