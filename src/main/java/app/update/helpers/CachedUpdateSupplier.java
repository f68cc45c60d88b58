/*
 * Answers whether any package in Config.PACKAGE_LIST needs an update. It maps each package name
 * through UpdateRequiredFunction and OR-reduces the results, starting from false, so an empty list
 * yields false. The mode picks which comparison that function uses.
 */
package app.update.helpers;

import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;

import com.samsung.android.visionintelligence.main.update.Config;
import app.version.repository.TaggedHolder;

import java.util.function.Supplier;

public final class CachedUpdateSupplier implements Supplier<Boolean> {
    public final int mode;

    public final TaggedHolder repository;
    public final AppVersionInteractor.CachePolicy cachePolicy;

    public CachedUpdateSupplier(final TaggedHolder repository, final AppVersionInteractor.CachePolicy policy, final int mode) {
        this.mode = mode;
        this.repository = repository;
        this.cachePolicy = policy;
    }

    @Override
    public Boolean get() {
        switch (mode) {
            // Mode 0 uses the function's plain check, which is true only when the installed size
            // is below the latest size.
            case 0 -> {
                return Config.PACKAGE_LIST.stream()
                        .map(new UpdateRequiredFunction(repository, cachePolicy, 1))
                        .reduce(Boolean.FALSE, new BooleanOrOperator(2));
            }
            // Any other mode uses the full major, minor and patch comparison.
            default -> {
                return Config.PACKAGE_LIST.stream()
                        .map(new UpdateRequiredFunction(repository, cachePolicy, 0))
                        .reduce(Boolean.FALSE, new BooleanOrOperator(0));
            }
        }
    }
}
