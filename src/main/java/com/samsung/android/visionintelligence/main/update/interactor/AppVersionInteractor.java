package com.samsung.android.visionintelligence.main.update.interactor;

import java.util.List;

import appversion.VersionInfo;

import z8.r_2;

public interface AppVersionInteractor {

    enum CachePolicy {
        UseCacheOnly,
        UseCacheIfAvailable,
        DoNotUseCache
    }

    r_2<List<VersionInfo>> getVersionList();
    r_2<Boolean> checkAppUpdate();
    r_2<Boolean> checkAppUpdateWithPolicy(final CachePolicy cachePolicy);
    r_2<Boolean> isUpdateRequired();
    r_2<Boolean> isUpdateRequiredWithPolicy(final CachePolicy cachePolicy);
    r_2<Boolean> isAppUpToDate();
    r_2<Boolean> clearVersionCache();

    boolean isCacheValid();
}
