/*
 * Handles failures from the update checks. Most modes log the exception they are given under one
 * tag, with a message naming the step that failed. Mode 1 instead receives an app name and stores
 * the JSON of that app's resolved latest version in shared preferences, under a key derived from
 * the app name.
 */
package app.update.helpers;

import android.content.Context;
import android.util.Log;

import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;

import app.version.repository.TaggedHolder;
import app.cache.ExtendedCacheKey;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class UpdateErrorConsumer implements Consumer {
    public final int mode;

    public final TaggedHolder repository;
    
    public UpdateErrorConsumer(final TaggedHolder repository, final int mode) {
        this.mode = mode;
        this.repository = repository;
    }
    
    @Override
    public void accept(Object exception) {
        String category;
        switch (this.mode) {
            case 0 -> {
                // Modes other than 1 cast the argument to Exception, so passing anything else
                // throws ClassCastException.
                final Exception error = (Exception) exception;
                category = "AppVersionInteractorImpl";
                Log.w(category, "Failed to NotShowUpdatesAvailablePopup:", error);
            }

            case 1 -> {
                // In this mode the argument is an app name, not an exception.
                final String app = (String) exception;

                final TaggedHolder parent = (TaggedHolder) this.repository.primary;

                final ExtendedCacheKey appVersionHistory = parent.getSkippedVersion(app);

                // The latest version is resolved with the cache policy held in the tertiary slot.
                // The lookup is given the skipped version that the parent holder reports for the
                // same app.
                final ExtendedCacheKey latestVersion = this.repository.resolveLatestVersion((AppVersionInteractor.CachePolicy) this.repository.tertiary, app, appVersionHistory);

                // When no latest version resolves, nothing is written.
                if (latestVersion != null) {
                    category = "AppVersionRepositoryImpl";

                    // The Context comes from a WeakReference in the parent holder's primary slot.
                    // If that reference has been cleared, this throws IllegalStateException after
                    // the lookup has already run.
                    final Context context = (Context) ((WeakReference) parent.primary).get();
                    if (context == null) {
                        throw new IllegalStateException("Context is null");
                    }

                    // apply() writes to disk asynchronously, while readers
                    // in this process see the new value at once.
                    context.getSharedPreferences(category, Context.MODE_PRIVATE).edit()
                            .putString(androidx.activity.StringLogHelpers.concat("NotShowAppVersionOf", app), latestVersion.toJson2())
                            .apply();
                }
            }

            case 2 -> {
                final Exception error = (Exception) exception;
                category = "AppVersionInteractorImpl";
                Log.w(category, "Failed to check update available:", error);
            }

            case 3 -> {
                final Exception error = (Exception) exception;
                category = "AppVersionInteractorImpl";
                Log.w(category, "Failed to check compatibility", error);
            }

            case 4 -> {
                final Exception error = (Exception) exception;
                category = "AppVersionInteractorImpl";
                Log.w(category, "Failed to check update required", error);
            }

            default -> {
                final Exception error = (Exception) exception;
                category = "AppVersionInteractorImpl";
                Log.w(category, "Failed to get cached latest app versions", error);
            }
        }
    }
}
