/*
 * Declares lookups for the installed, previously installed and latest versions of a package, a
 * per-package cache of the latest version, and a stored version the user chose to skip.
 */
package com.samsung.android.visionintelligence.main.update.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.visionintelligence.main.update.data.AppVersion;
import com.samsung.android.visionintelligence.main.update.data.LatestAppVersion;
import com.samsung.android.visionintelligence.util.mvp.base.repository.Repository;

public interface AppVersionRepository extends Repository {
    /**
     * The installed and latest lookups must return a value; the previous, cached and skipped ones
     * may return null.
     */
    @NonNull
    AppVersion getInstalledAppVersion(String packageName);

    @Nullable
    AppVersion getPreviousInstalledAppVersion(String packageName);

    @NonNull
    LatestAppVersion getLatestAppVersion(String packageName);

    @Nullable
    LatestAppVersion getCachedLatestAppVersion(String packageName);

    void invalidateCachedLatestAppVersion(String packageName);

    /** The latest version the user chose not to be told about again; null when none. */
    @Nullable
    LatestAppVersion getNotShowAppVersion(String packageName);

    void setNotShowAppVersion(String packageName, LatestAppVersion latestAppVersion);
}
