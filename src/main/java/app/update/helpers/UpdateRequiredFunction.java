/*
 * Decides for one package name whether an update is required, by comparing the installed version
 * with the latest version the repository resolves. Both modes take the Context from a
 * WeakReference in the parent holder's primary slot, read the installed version through that
 * parent, then ask the repository for the latest version under the stored cache policy. Modes
 * other than 0 compare the size values directly. Mode 0 splits standard codes into major, minor
 * and patch parts and requires an update only for a newer major or a patch gap of two tens or
 * more. A missing latest version always yields false.
 */
package app.update.helpers;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;

import app.version.repository.TaggedHolder;
import app.cache.CacheKey;

import java.lang.ref.WeakReference;
import java.util.function.Function;

public final class UpdateRequiredFunction implements Function<String, Boolean> {
    public final int mode;

    public final TaggedHolder repository;
    public final AppVersionInteractor.CachePolicy cachePolicy;

    public UpdateRequiredFunction(final TaggedHolder repository, final AppVersionInteractor.CachePolicy policy, final int mode) {
        this.mode = mode;
        this.repository = repository;
        this.cachePolicy = policy;
    }

    @Override
    public Boolean apply(String app) {
        switch (mode) {
            case 0 -> {
                // The repository holder's primary slot holds the parent holder, which supplies
                // both the Context and the installed version.
                final TaggedHolder parent = (TaggedHolder) repository.primary;

                final Context context = (Context) ((WeakReference) parent.primary).get();
                // A cleared reference means no installed version can be read, so this throws
                // IllegalStateException instead of returning false.
                if (context == null) {
                    throw new IllegalStateException("Context is null");
                }

                // The installed version is read through the parent holder, while the latest
                // version comes from the repository holder itself.
                final CacheKey installedVersion = parent.resolveInstalledVersion(context, app);

                final CacheKey latestVersion = repository.resolveLatestVersion(cachePolicy, app, installedVersion);

                boolean updateRequired = false;

                // With no latest version the result stays false.
                if (latestVersion != null) {
                    final int size = installedVersion.size;
                    final int size2 = latestVersion.size;
                    // The detailed comparison runs only when both size values pass
                    // isStandardVersionCode. Otherwise the plain comparison at the end of this
                    // block decides.
                    if (com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper.isStandardVersionCode(size)
                            && com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper.isStandardVersionCode(size2)) {

                        // An installed size above the latest size is logged as a warning and needs
                        // no update.
                        if (size > size2) {
                            final String category = "a";
                            final StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("Current Version > Latest Version. current=");

                            stringBuilder.append(installedVersion);
                            stringBuilder.append(", latest=");
                            stringBuilder.append(latestVersion);
                            Log.w(category, stringBuilder.toString());

                        } else if (size == size2) {

                            // Equal sizes mean up to date, so the result stays false.
                            final String category2 = "a";
                            final StringBuilder stringBuilder2 = new StringBuilder();
                            stringBuilder2.append("Current Version == Latest Version: up-to-date. current=");
                            stringBuilder2.append(installedVersion);
                            stringBuilder2.append(", latest=");
                            stringBuilder2.append(latestVersion);
                            Log.d(category2, stringBuilder2.toString());
                        } else {

                            // From here the installed size is lower, and the decision moves to the
                            // major parts taken from each size.
                            final int majorVersion = com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper.getMajor(installedVersion.size);
                            final int majorVersion2 = com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper.getMajor(latestVersion.size);

                            // A newer major version requires an update regardless of minor and
                            // patch. For example, installed major 2 and latest major 3 require one
                            // even if the latest patch is lower.
                            if (majorVersion < majorVersion2) {
                                final String category3 = "a";
                                final StringBuilder stringBuilder3 = new StringBuilder();
                                stringBuilder3.append("Current Major Version < Latest Major Version: Major version update required. current=");

                                stringBuilder3.append(installedVersion);
                                stringBuilder3.append(", latest=");
                                stringBuilder3.append(latestVersion);
                                Log.d(category3, stringBuilder3.toString());

                                updateRequired = true;

                            } else if (majorVersion > majorVersion2) {

                                // A higher installed major despite a lower size is logged as an
                                // error and returns false.
                                final String category4 = "a";
                                final StringBuilder stringBuilder4 = new StringBuilder();
                                stringBuilder4.append("Current Major Version > Latest Major Version. current=");

                                stringBuilder4.append(installedVersion);
                                stringBuilder4.append(", latest=");
                                stringBuilder4.append(latestVersion);
                                Log.e(category4, stringBuilder4.toString());
                            } else {

                                // Stays zero unless the latest minor is ahead; in that case it
                                // widens the patch gap below.
                                int minorDifference = 0;
                                final int minorVersion = com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper.getMinor(installedVersion.size);
                                final int minorVersion2 = com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper.getMinor(latestVersion.size);

                                if (minorVersion < minorVersion2) {

                                    final String category5 = "a";
                                    final StringBuilder stringBuilder5 = new StringBuilder();

                                    stringBuilder5.append("Current Minor Version < Latest Minor Version: Minor version will add to latest patch. current=");
                                    stringBuilder5.append(installedVersion);
                                    stringBuilder5.append(", latest=");
                                    stringBuilder5.append(latestVersion);
                                    Log.i(category5, stringBuilder5.toString());

                                    // For example, installed minor 1 and latest minor 3 give
                                    // minorDifference 2.
                                    minorDifference = minorVersion2 - minorVersion;

                                } else if (minorVersion > minorVersion2) {

                                    final String category6 = "a";
                                    final StringBuilder stringBuilder6 = new StringBuilder();
                                    stringBuilder6.append("Current Minor Version > Latest Minor Version. current=");

                                    stringBuilder6.append(installedVersion);
                                    stringBuilder6.append(", latest=");
                                    stringBuilder6.append(latestVersion);
                                    Log.e(category6, stringBuilder6.toString());

                                    // A higher installed minor returns false at once and skips the
                                    // patch check.
                                    return updateRequired;
                                }

                                // The patch comparison also runs when the minor parts are equal,
                                // with minorDifference still zero.
                                final int patchVersion = com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper.getPatch(installedVersion.size);
                                final int patchVersion2 = com.samsung.android.visionintelligence.main.update.util.StandardVersionHelper.getPatch(latestVersion.size);

                                // Compare the tens places of the patch versions; a newer minor version adds 10 per step to the latest one.
                                final int tensPlaceOfCurrentPatch = patchVersion / 10;
                                // Integer division keeps only the tens place: patch 15 gives 1,
                                // patch 32 gives 3, and patch 9 gives 0.
                                int tensPlaceOfLatestPatch = patchVersion2 / 10;

                                if (minorDifference > 0) {
                                    // For installed minor 1 with patch 95 and latest minor 2 with
                                    // patch 3, the tens places become 9 and 0 + 10 = 10.
                                    tensPlaceOfLatestPatch += minorDifference * 10;
                                    final String category7 = "a";
                                    final StringBuilder stringBuilder7 = new StringBuilder();
                                    stringBuilder7.append("Current Minor Version < Latest Minor Version: Minor version will add to latest patch. tensPlaceOfCurrentPatch=");

                                    stringBuilder7.append(tensPlaceOfCurrentPatch);
                                    stringBuilder7.append(", tensPlaceOfLatestPatch=");
                                    stringBuilder7.append(tensPlaceOfLatestPatch);

                                    Log.i(category7, stringBuilder7.toString());
                                }

                                // A gap below two tens needs no update. Tens 1 against 2 gives 1,
                                // so false; tens 1 against 3 gives 2, so true. In the minor
                                // example above, 10 minus 9 is 1, so no update is needed.
                                if (tensPlaceOfLatestPatch - tensPlaceOfCurrentPatch < 2) {

                                    final String category8 = "a";
                                    final StringBuilder stringBuilder8 = new StringBuilder();
                                    stringBuilder8.append("isUpdateRequired() Update not required. current=");

                                    stringBuilder8.append(installedVersion);
                                    stringBuilder8.append(", latest=");
                                    stringBuilder8.append(latestVersion);
                                    Log.d(category8, stringBuilder8.toString());

                                } else {

                                    final String category9 = "a";
                                    final StringBuilder stringBuilder9 = new StringBuilder();
                                    stringBuilder9.append("isUpdateRequired() Patch version update required : tensPlaceOfLatestPatch - tensPlaceOfCurrentPatch >= 2(The number of 10 in the patch version is greater than 2). current=");

                                    stringBuilder9.append(installedVersion);
                                    stringBuilder9.append(", latest=");
                                    stringBuilder9.append(latestVersion);
                                    Log.i(category9, stringBuilder9.toString());

                                    updateRequired = true;
                                }

                            }

                        }

                    } else if (size < size2) {
                        // For codes that are not standard, a lower installed size alone requires
                        // an update; equal or higher sizes leave the result false.
                        updateRequired = true;
                    }
                }

                return updateRequired;
            }

            default -> {
                // Modes other than 0 load both versions the same way but skip the splitting into
                // parts.
                final TaggedHolder parent = (TaggedHolder) repository.primary;

                final Context context = (Context) ((WeakReference) parent.primary).get();
                if (context == null) {
                    throw new IllegalStateException("Context is null");
                }

                final CacheKey installedVersion = parent.resolveInstalledVersion(context, app);
                final CacheKey latestVersion = this.repository.resolveLatestVersion(cachePolicy, app, installedVersion);

                // True only when a latest version resolves and its size is strictly greater, so
                // equal sizes give false.
                return (latestVersion != null && installedVersion.size < latestVersion.size);
            }
        }
    }
}
