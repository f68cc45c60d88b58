package com.samsung.android.visionintelligence.main.update.interactor;

import java.util.List;

import com.samsung.android.visionintelligence.main.update.data.AppVersion;
import com.samsung.android.visionintelligence.main.update.data.LatestAppVersion;

import io.reactivex.Single;

public interface AppVersionInteractor {

    enum CachePolicy {
        UseCacheOnly,
        UseCacheIfAvailable,
        DoNotUseCache
    }

    Single<Boolean> areAllAppsCompatible();
    Single<List<LatestAppVersion>> getCachedLatestAppVersions();
    Single<List<AppVersion>> getInstalledAppVersions();
    Single<List<LatestAppVersion>> getLatestAppVersions();
    Single<List<AppVersion>> getPreviousInstalledAppVersions();
    Single<Boolean> invalidateCachedLatestAppVersions();
    Single<Boolean> isThereAnyUpdatesAvailable();
    Single<Boolean> isThereAnyUpdatesAvailable(CachePolicy cachePolicy);
    Single<Boolean> isThereAnyUpdatesRequired();
    Single<Boolean> isThereAnyUpdatesRequired(CachePolicy cachePolicy);

    /** True when every cached latest version was already declined with "not show again". */
    Single<Boolean> isNotShowUpdatesAvailablePopup();

    /** Records the cached latest versions as declined, so their popup is not shown again. */
    void setNotShowUpdatesAvailablePopup();
}
