/*
 * Tracks, per package, the installed app version and the latest version reported by StubHelper,
 * storing both as JSON strings in one private SharedPreferences file. getLatestAppVersion returns
 * the cached latest entry when it was fetched on the current calendar day. Otherwise it resolves
 * the installed version, queries StubHelper, and caches either the reported version or a fallback
 * built from the installed one. Resolving the installed version also moves the stored current
 * version into the previous key whenever it changes. The singleton keeps only a weak reference to
 * the application context, and each instance method throws IllegalStateException once that
 * reference is cleared.
 */
package com.samsung.android.visionintelligence.main.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.main.update.data.AppVersion;
import com.samsung.android.visionintelligence.main.update.data.LatestAppVersion;
import com.samsung.android.visionintelligence.main.update.repository.AppVersionRepository;
import com.samsung.android.visionintelligence.main.update.util.InstalledAppVersionHelper;
import com.samsung.android.visionintelligence.main.update.util.stub.StubData;
import com.samsung.android.visionintelligence.main.update.util.stub.StubHelper;

import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.concurrent.CancellationException;

/**
 * This class is a repository for app versions.
 * It resolves the latest version with galaxy apps
 * and the app version currently installed on this device.
 */
public class AppVersionRepositoryImpl implements AppVersionRepository {
    private static final String TAG = "AppVersionRepositoryImpl";

    /**
     * All keys live in a preferences file named after TAG. Each pattern's %s is replaced by the
     * package name, so every package gets its own set of entries.
     */
    private static final String PREF_NAME = TAG;
    private static final String PREF_KEY_LATEST_APP_VERSION_PATTERN = "LatestAppVersionOf%s";
    private static final String PREF_KEY_CURRENT_APP_VERSION_PATTERN = "CurrentAppVersionOf%s";
    private static final String PREF_KEY_PREVIOUS_APP_VERSION_PATTERN = "PreviousAppVersionOf%s";
    private static final String PREF_KEY_NOT_SHOW_APP_VERSION_PATTERN = "NotShowAppVersionOf%s";

    private static AppVersionRepository instance;

    /**
     * Separate locks serialize latest-version lookups and installed-version resolution.
     * getLatestAppVersion takes this lock first and then, through resolveInstalledAppVersion, the
     * installed lock, always in that order.
     */
    private final Object latestAppVersionLock = new Object();
    private final Object installedAppVersionLock = new Object();
    private final WeakReference<Context> contextRef;

    private AppVersionRepositoryImpl(Context context) {
        contextRef = new WeakReference<>(context);
    }

    /**
     * Only the first call builds the instance, from that caller's application context; later
     * contexts are ignored.
     */
    public static AppVersionRepository getInstance(Context context) {
        synchronized (AppVersionRepositoryImpl.class) {
            if (instance == null) {
                instance = new AppVersionRepositoryImpl(context.getApplicationContext());
            }
            return instance;
        }
    }

    private static String getKeyForCurrentInstalledAppVersion(String packageName) {
        return String.format(PREF_KEY_CURRENT_APP_VERSION_PATTERN, packageName);
    }

    private static String getKeyForLatestAppVersion(String packageName) {
        return String.format(PREF_KEY_LATEST_APP_VERSION_PATTERN, packageName);
    }

    private static String getKeyForPreviousInstalledAppVersion(String packageName) {
        return String.format(PREF_KEY_PREVIOUS_APP_VERSION_PATTERN, packageName);
    }

    /**
     * Compares calendar dates in the system time zone, not elapsed time, so an entry fetched one
     * minute before midnight is outdated a minute later. A zero timestamp, written after a failed
     * lookup, is always outdated. Any nonzero period, including a fetch date in the future, also
     * counts as outdated.
     */
    private static boolean isCacheOutdated(long fetchTimestamp) {
        if (fetchTimestamp == 0) {
            return true;
        }
        LocalDate fetchDate = Instant.ofEpochMilli(fetchTimestamp)
                .atZone(ZoneId.systemDefault()).toLocalDate();
        Period between = Period.between(fetchDate, LocalDate.now());
        return !between.isZero();
    }

    @NonNull
    private AppVersion resolveInstalledAppVersion(Context context, String packageName) {
        synchronized (installedAppVersionLock) {
            // Thread.interrupted() also clears the interrupt flag. A pending interrupt becomes a
            // CancellationException before any work is done.
            if (Thread.interrupted()) {
                throw new CancellationException("Interrupted");
            }
            try {
                Log.d(TAG, "Resolving installed app version for " + packageName);

                Pair<Integer, String> pair = InstalledAppVersionHelper.getVersionCodeAndName(context, packageName);
                AppVersion installedVersion = new AppVersion(packageName, pair.first, pair.second);

                SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

                String lastInstalledVersionRaw = pref.getString(
                        getKeyForCurrentInstalledAppVersion(packageName), null);
                AppVersion lastInstalledVersion = null;
                if (lastInstalledVersionRaw != null) {
                    lastInstalledVersion = AppVersion.fromJson(lastInstalledVersionRaw);
                    Log.d(TAG, "The last installed version of " + packageName + " was " +
                            lastInstalledVersion.getVersionName() + "(" +
                            lastInstalledVersion.getVersionCode() + ")");
                }

                // The previous key is overwritten only when the installed version differs from the
                // stored current one, so repeated calls on an unchanged install keep the previous
                // version intact. On a fresh install there is no stored current version, so the
                // comparison with null fails and this branch runs.
                if (!installedVersion.equals(lastInstalledVersion)) {
                    if (lastInstalledVersion != null) {
                        Log.d(TAG, "The version has been changed: updating previous installed app version");
                        Log.d(TAG, "The last installed app version: " +
                                lastInstalledVersion.getVersionName() + "(" +
                                lastInstalledVersion.getVersionCode() + ")");
                        Log.d(TAG, "Installed app version: " +
                                installedVersion.getVersionName() + "(" +
                                installedVersion.getVersionCode() + ")");
                    } else {
                        Log.d(TAG, "This is fresh install: " +
                                installedVersion.getVersionName() + "(" +
                                installedVersion.getVersionCode() + ")");
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(getKeyForCurrentInstalledAppVersion(packageName),
                            installedVersion.toJson());
                    // On a fresh install this writes null, which SharedPreferences treats as
                    // removing the previous key.
                    editor.putString(getKeyForPreviousInstalledAppVersion(packageName),
                            lastInstalledVersion != null ? lastInstalledVersion.toJson() : null);
                    editor.apply();
                }
                return installedVersion;
            } catch (PackageManager.NameNotFoundException e) {
                Log.e(TAG, "Couldn't find package named " + packageName, e);
                // A missing package yields version code 0 and name INVALID, and the stored
                // versions are left untouched.
                return new AppVersion(packageName, 0, "INVALID");
            }
        }
    }

    @Override
    @Nullable
    public LatestAppVersion getCachedLatestAppVersion(String packageName) {
        Context context = contextRef.get();
        if (context == null) {
            throw new IllegalStateException("Context is null");
        }
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String latestVersionRaw = pref.getString(getKeyForLatestAppVersion(packageName), null);
        if (latestVersionRaw == null) {
            return null;
        }
        return LatestAppVersion.fromJson(latestVersionRaw);
    }

    @Override
    @NonNull
    public AppVersion getInstalledAppVersion(String packageName) {
        Context context = contextRef.get();
        if (context == null) {
            throw new IllegalStateException("Context is null");
        }
        return resolveInstalledAppVersion(context, packageName);
    }

    @Override
    @NonNull
    public LatestAppVersion getLatestAppVersion(String packageName) {
        synchronized (latestAppVersionLock) {
            if (Thread.interrupted()) {
                throw new CancellationException("Interrupted");
            }

            Context context = contextRef.get();
            if (context == null) {
                throw new IllegalStateException("Context is null");
            }

            SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // getCachedLatestAppVersion takes no lock itself; here it runs under
            // latestAppVersionLock.
            LatestAppVersion cachedVersion = getCachedLatestAppVersion(packageName);

            if (cachedVersion != null
                    && !isCacheOutdated(cachedVersion.getFetchedTimestamp())) {
                Log.d(TAG, "The cache for the latest version of " + packageName +
                        " is not outdated: " + cachedVersion);
                return cachedVersion;
            }
            Log.d(TAG, "The cache for the latest version of " + packageName +
                    " is outdated: " + cachedVersion);

            // Resolving the installed version also updates the current and previous keys. It
            // supplies the version code sent to StubHelper and the fallback values used below.
            AppVersion installedVersion = resolveInstalledAppVersion(context, packageName);

            LatestAppVersion latestVersion = null;
            boolean shouldRetryLater = false;
            try {
                StubData stubData = StubHelper.getStubData(context, packageName,
                        installedVersion.getVersionCode());
                Log.d(TAG, "Received stub data: result code " + stubData.getResultCode());
                // Only these three result states produce a version from the stub data. Any other
                // state leaves latestVersion null and falls through to the installed-version
                // fallback, which is cached with today's timestamp.
                if ((stubData.isUpdateNotNecessary() ||
                        stubData.isUpdateAvailable() ||
                        stubData.isDownloadAvailable())) {
                    // Integer.valueOf parses the version code string. A malformed value throws
                    // NumberFormatException, which the RuntimeException handler catches.
                    latestVersion = new LatestAppVersion(stubData.getAppId(),
                            Integer.valueOf(stubData.getVersionCode()), stubData.getVersionName(),
                            stubData.getProductId(), stubData.getProductName(),
                            stubData.getContentSize(), System.currentTimeMillis());
                    Log.d(TAG, "Resolved the latest version from galaxy apps: "
                            + latestVersion);
                }
            } catch (InterruptedIOException e) {
                Log.e(TAG, "Interrupted while getting the latest version; will retry later",
                        e);
                // Nothing is written to the cache on interruption, so the stored entry stays as it
                // was.
                throw new CancellationException("Interrupted");
            } catch (UnknownHostException e) {
                Log.e(TAG, "Failed to get the latest version from galaxy apps; will retry " +
                        "later", e);
                // A zero fetch timestamp keeps the cache outdated so the next call retries
                shouldRetryLater = true;
            } catch (RuntimeException e) {
                // Other runtime failures still fall back with the current timestamp, so no new
                // lookup happens until the next calendar day.
                Log.e(TAG, "Failed to get the latest version from galaxy apps", e);
            }

            if (latestVersion == null) {
                Log.e(TAG, "Couldn't find matching application " +
                        packageName + " from galaxy apps");

                // The fallback reports the installed version as the latest one, with empty product
                // id and name and content size "0". Its timestamp is 0 only after an
                // UnknownHostException.
                latestVersion = new LatestAppVersion(
                        installedVersion.getPackageName(),
                        installedVersion.getVersionCode(),
                        installedVersion.getVersionName(),
                        "", "", "0", shouldRetryLater ? 0 : System.currentTimeMillis()
                );
            }

            Log.d(TAG, "Resolved the latest version for " + packageName + ": " +
                    latestVersion.getVersionName() + "(" + latestVersion.getVersionCode() +
                    ")");
            // Every path that reaches this point overwrites the cache, including the fallbacks.
            pref.edit()
                    .putString(getKeyForLatestAppVersion(packageName),
                            latestVersion.toJson())
                    .apply();
            return latestVersion;
        }
    }

    @Override
    @Nullable
    public AppVersion getPreviousInstalledAppVersion(String packageName) {
        Context context = contextRef.get();
        if (context == null) {
            throw new IllegalStateException("Context is null");
        }
        // Called for its side effect: it refreshes the previous key if the installed version
        // changed since the last check, before that key is read.
        resolveInstalledAppVersion(context, packageName);
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String previousVersionRaw = pref.getString(getKeyForPreviousInstalledAppVersion(
                packageName), null);
        if (previousVersionRaw != null) {
            return AppVersion.fromJson(previousVersionRaw);
        }
        return null;
    }

    @Override
    public void invalidateCachedLatestAppVersion(String packageName) {
        Context context = contextRef.get();
        if (context == null) {
            throw new IllegalStateException("Context is null");
        }
        String key = getKeyForLatestAppVersion(packageName);
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String latestVersionRaw = pref.getString(key, null);
        // Writes only when an entry exists. putString with null removes the key, so the next
        // getLatestAppVersion call fetches again.
        if (latestVersionRaw != null) {
            pref.edit().putString(key, null).apply();
            Log.d(TAG, "Removed the latest version cache for " + packageName);
        }
    }

    @Override
    @Nullable
    public LatestAppVersion getNotShowAppVersion(String packageName) {
        Context context = contextRef.get();
        if (context == null) {
            throw new IllegalStateException("Context is null");
        }
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String raw = pref.getString(String.format(PREF_KEY_NOT_SHOW_APP_VERSION_PATTERN, packageName), null);
        return raw == null ? null : LatestAppVersion.fromJson(raw);
    }

    @Override
    public void setNotShowAppVersion(String packageName, LatestAppVersion latestAppVersion) {
        Context context = contextRef.get();
        if (context == null) {
            throw new IllegalStateException("Context is null");
        }
        // latestAppVersion must be non-null because toJson is called on it. Any existing entry for
        // the package is replaced.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(String.format(PREF_KEY_NOT_SHOW_APP_VERSION_PATTERN, packageName), latestAppVersion.toJson())
                .apply();
    }
}
