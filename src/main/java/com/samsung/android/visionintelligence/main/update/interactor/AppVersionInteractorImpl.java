/*
 * Answers version questions about each package in Config.PACKAGE_LIST by asking
 * AppVersionRepository, and returns every answer as an RxJava Single. Each query hands its work to
 * createSingle, which runs it when the Single is subscribed and logs any exception before
 * signalling it downstream. The update checks OR the per-package results together and pick where
 * the latest version comes from through a CachePolicy, which defaults to UseCacheIfAvailable.
 * setNotShowUpdatesAvailablePopup stores the cached latest versions as declined, and
 * isNotShowUpdatesAvailablePopup later compares the cache against them.
 */
package com.samsung.android.visionintelligence.main.update.interactor;

import android.util.Log;

import com.samsung.android.visionintelligence.main.update.Config;
import com.samsung.android.visionintelligence.main.update.data.AppVersion;
import com.samsung.android.visionintelligence.main.update.data.LatestAppVersion;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModel;
import com.samsung.android.visionintelligence.main.update.repository.AppVersionRepository;
import com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class AppVersionInteractorImpl implements AppVersionInteractor {
    private final String TAG = "AppVersionInteractorImpl";
    private final AppVersionRepository appVersionRepository;
    private final FrameworkCompatibilityModel compatibilityModel;
    /**
     * Used only by the no-argument update checks and set only in the constructor.
     */
    private CachePolicy defaultCachePolicy;

    public AppVersionInteractorImpl(
            AppVersionRepository appVersionRepository,
            FrameworkCompatibilityModel compatibilityModel
    ) {
        this(appVersionRepository, compatibilityModel, CachePolicy.UseCacheIfAvailable);
    }

    public AppVersionInteractorImpl(
            AppVersionRepository appVersionRepository,
            FrameworkCompatibilityModel compatibilityModel,
            CachePolicy defaultCachePolicy
    ) {
        this.appVersionRepository = appVersionRepository;
        this.compatibilityModel = compatibilityModel;
        this.defaultCachePolicy = defaultCachePolicy;
    }

    /**
     * The supplier runs on each subscription, on whatever thread subscribes, and not when the
     * Single is built. Only Exception is caught, so an Error thrown by the work is not passed
     * through doOnError.
     */
    private <T> Single<T> createSingle(Supplier<T> doOnSuccess, Consumer<Exception> doOnError) {
        return Single.create((SingleEmitter<T> emitter) -> {
            try {
                emitter.onSuccess(doOnSuccess.get());
            } catch (Exception exception) {
                // The failure is logged first, so it is recorded even when the subscriber has
                // already gone.
                doOnError.accept(exception);
                // Calling onError on a disposed emitter would hand the exception to RxJava's
                // global error handler, so after disposal the error is only logged.
                if (!emitter.isDisposed()) {
                    emitter.onError(exception);
                } else {
                    Log.d(TAG, "Omitted error", exception);
                }
            }
        });
    }

    /**
     * UseCacheOnly returns the cached entry as it is, which may be null. The other two policies
     * call getLatestAppVersion, and DoNotUseCache first drops the cached entry. A thrown exception
     * leaves the stream, so the whole Single fails, not just this package.
     */
    private LatestAppVersion resolveLatestAppVersion(CachePolicy cachePolicy, String packageName, AppVersion installedAppVersion) {
        LatestAppVersion latestAppVersion;
        switch (cachePolicy) {
            case UseCacheOnly:
                latestAppVersion = appVersionRepository.getCachedLatestAppVersion(packageName);
                break;
            case DoNotUseCache:
            case UseCacheIfAvailable:
                // The two cases share one branch, and only DoNotUseCache invalidates the cached
                // entry.
                if (cachePolicy == CachePolicy.DoNotUseCache) {
                    appVersionRepository.invalidateCachedLatestAppVersion(packageName);
                }

                latestAppVersion = appVersionRepository.getLatestAppVersion(packageName);
                // A zero version code on both sides means neither an installed nor a latest
                // version is known. For example, installed 0 and latest 0 throws, while installed
                // 0 and latest 5 returns the latest.
                if (installedAppVersion.getVersionCode() == 0 && latestAppVersion.getVersionCode() == 0) {
                    throw new PackageNotFoundException("Couldn't get the latest version for " + packageName);
                }
                break;
            default:
                throw new IllegalStateException("Unexpected cache policy: " + cachePolicy);
        }
        return latestAppVersion;
    }

    @Override
    public Single<Boolean> areAllAppsCompatible() {
        return createSingle(
                () -> {
                    boolean isCompatible = compatibilityModel.isCompatible();
                    Log.v(TAG, "FW Compatible: " + isCompatible);
                    return isCompatible;
                },
                exception -> Log.w(TAG, "Failed to check compatibility", exception));
    }

    @Override
    public Single<List<LatestAppVersion>> getCachedLatestAppVersions() {
        // Entries follow PACKAGE_LIST order and may be null wherever a package has no cached
        // version, since Collectors.toList keeps nulls.
        return createSingle(
                () -> Config.PACKAGE_LIST.stream()
                        .map(appVersionRepository::getCachedLatestAppVersion)
                        .collect(Collectors.toList()),
                exception -> Log.w(TAG, "Failed to get cached latest app versions", exception));
    }

    @Override
    public Single<List<AppVersion>> getInstalledAppVersions() {
        return createSingle(
                () -> Config.PACKAGE_LIST.stream()
                        .map(appVersionRepository::getInstalledAppVersion)
                        .collect(Collectors.toList()),
                exception -> Log.w(TAG, "Failed to get installed app versions", exception));
    }

    @Override
    public Single<List<LatestAppVersion>> getLatestAppVersions() {
        return createSingle(
                () -> Config.PACKAGE_LIST.stream()
                        .map(appVersionRepository::getLatestAppVersion)
                        .collect(Collectors.toList()),
                exception -> Log.w(TAG, "Failed to get latest app versions", exception));
    }

    @Override
    public Single<List<AppVersion>> getPreviousInstalledAppVersions() {
        return createSingle(
                () -> Config.PACKAGE_LIST.stream()
                        .map(appVersionRepository::getPreviousInstalledAppVersion)
                        .collect(Collectors.toList()),
                exception -> Log.w(TAG, "Failed to get previous installed app versions", exception));
    }

    @Override
    public Single<Boolean> invalidateCachedLatestAppVersions() {
        return createSingle(
                () -> {
                    // The result is true on success. A failing package stops the loop, leaving the
                    // remaining packages uninvalidated, and fails the Single.
                    Config.PACKAGE_LIST.forEach(appVersionRepository::invalidateCachedLatestAppVersion);
                    return true;
                },
                exception -> Log.w(TAG, "Failed to invalidate cached latest app versions", exception));
    }

    @Override
    public Single<Boolean> isThereAnyUpdatesAvailable() {
        return isThereAnyUpdatesAvailable(defaultCachePolicy);
    }

    @Override
    public Single<Boolean> isThereAnyUpdatesAvailable(CachePolicy cachePolicy) {
        // Every package is mapped, because reduce does not stop early. Any repository or resolve
        // failure therefore fails the whole answer. For example, per-package results false, true,
        // false reduce to true.
        return createSingle(
                () -> Config.PACKAGE_LIST.stream()
                        .map(packageName -> {
                            AppVersion installedAppVersion = appVersionRepository.getInstalledAppVersion(packageName);
                            LatestAppVersion latestAppVersion = resolveLatestAppVersion(cachePolicy, packageName, installedAppVersion);

                            // A null latest version, possible under UseCacheOnly, counts as no
                            // update for that package.
                            return latestAppVersion != null
                                    && StandardVersionHelper.isUpdateAvailable(installedAppVersion, latestAppVersion);
                        })
                        .reduce(false, (isOneOfTheElementsMet, item) -> isOneOfTheElementsMet || item),
                exception -> Log.w(TAG, "Failed to check update available", exception)
        );
    }

    @Override
    public Single<Boolean> isThereAnyUpdatesRequired() {
        return isThereAnyUpdatesRequired(defaultCachePolicy);
    }

    @Override
    public Single<Boolean> isThereAnyUpdatesRequired(CachePolicy cachePolicy) {
        // Uses the same OR reduction as the available check, but here the latest version is passed
        // to isUpdateRequired without a null test.
        return createSingle(
                () -> Config.PACKAGE_LIST.stream()
                        .map(packageName -> {
                            AppVersion installedAppVersion = appVersionRepository.getInstalledAppVersion(packageName);
                            LatestAppVersion latestAppVersion = resolveLatestAppVersion(cachePolicy, packageName, installedAppVersion);

                            return StandardVersionHelper.isUpdateRequired(installedAppVersion, latestAppVersion);
                        })
                        .reduce(false, (isOneOfTheElementsMet, item) -> isOneOfTheElementsMet || item),
                exception -> Log.w(TAG, "Failed to check update required", exception)
        );
    }


    @Override
    public Single<Boolean> isNotShowUpdatesAvailablePopup() {
        // A package without a cached latest version has nothing to decline; one with a newer
        // cached version than the declined one asks again.
        return createSingle(
                () -> Config.PACKAGE_LIST.stream()
                        .allMatch(packageName -> {
                            LatestAppVersion latestAppVersion = appVersionRepository.getCachedLatestAppVersion(packageName);
                            if (latestAppVersion == null) {
                                return true;
                            }
                            LatestAppVersion declined = appVersionRepository.getNotShowAppVersion(packageName);
                            // The answer is true only when every package has nothing cached or a
                            // declined version at least as new as the cached one. For example,
                            // declined 12 against cached 12 stays silent, while cached 13 asks
                            // again. allMatch stops at the first false, and an empty list yields
                            // true.
                            return declined != null && declined.getVersionCode() >= latestAppVersion.getVersionCode();
                        }),
                exception -> Log.w(TAG, "Failed to query NotShowUpdatesAvailablePopup", exception));
    }

    /**
     * Runs synchronously, not as a Single. It records each package's current cached latest version
     * as declined, and packages without a cached version are skipped.
     */
    @Override
    public void setNotShowUpdatesAvailablePopup() {
        try {
            for (String packageName : Config.PACKAGE_LIST) {
                LatestAppVersion latestAppVersion = appVersionRepository.getCachedLatestAppVersion(packageName);
                if (latestAppVersion != null) {
                    appVersionRepository.setNotShowAppVersion(packageName, latestAppVersion);
                }
            }
        } catch (Exception exception) {
            // The exception is swallowed, so packages after a failing one stay unrecorded and the
            // caller is not told.
            Log.w(TAG, "Failed to NotShowUpdatesAvailablePopup:", exception);
        }
    }
}
