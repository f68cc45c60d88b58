/*
 * Decides, when the screen subscribes, whether the user must update apps before the caller
 * activity is launched. subscribe() runs a fresh update query and a two-second main-looper timer
 * side by side and zips them, so the answer is handled on the main thread no sooner than the timer
 * fires. onSuccess stores the answer in resultReceived and updateRequired. It then either shows an
 * update popup built from the cached latest versions, or checks compatibility and launches the
 * caller. Any error shows a failure toast and finishes, and a later subscribe() replays the stored
 * answer instead of querying again.
 */
package com.samsung.android.visionintelligence.main.update.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.visionintelligence.main.update.contract.UpdateCheckerContract;
import com.samsung.android.visionintelligence.main.update.data.LatestAppVersion;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractor;
import com.samsung.android.visionintelligence.main.update.interactor.AppVersionInteractorImpl;
import com.samsung.android.visionintelligence.main.update.model.FrameworkCompatibilityModel;
import com.samsung.android.visionintelligence.main.update.repository.AppVersionRepository;
import com.samsung.android.visionintelligence.main.update.util.stub.StubHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UpdateCheckerPresenter implements UpdateCheckerContract.Presenter {
    private static final String TAG = "UpdateCheckerPresenter";
    private final UpdateCheckerContract.View view;
    private final AppVersionInteractor interactor;
    /**
     * Holds the pending query so unsubscribe() can drop it; clear() leaves the container usable
     * for the next subscribe().
     */
    private final CompositeDisposable allSubscriptions;
    private static final long WAIT_MILLISECONDS = 2000;
    /**
     * Set only by onSuccess; once true, subscribe() skips the query and replays updateRequired, so
     * a view that unsubscribes and resubscribes is not queried twice.
     */
    public boolean resultReceived = false;
    public boolean updateRequired = false;

    public UpdateCheckerPresenter(UpdateCheckerContract.View view,
                                  AppVersionRepository repository,
                                  FrameworkCompatibilityModel compatibilityModel) {
        this.view = view;
        this.allSubscriptions = new CompositeDisposable();
        this.interactor = new AppVersionInteractorImpl(repository, compatibilityModel);
    }

    public void launchCallerActivity() {
        // blockingGet() holds the calling thread until the interactor answers; that is the main
        // thread when reached through the zipped subscription. A false result ends the screen
        // instead of launching.
        Boolean areAllAppsCompatible = interactor.areAllAppsCompatible().blockingGet();
        if(areAllAppsCompatible) {
            Log.d(TAG, "Launching the caller activity");
            this.view.launchCallerActivity();
        } else {
            Log.d(TAG, "There're some incompatible apps; finishing activity");
            this.view.showUpdateCheckFailureToast();
            this.view.finish();
        }
    }

    /**
     * Reached when either the query or the timer fails; zip then drops the other source.
     */
    private void onError(Throwable error) {
        Log.e(TAG, "Failed to query isThereAnyUpdatesRequired", error);
        this.view.showUpdateCheckFailureToast();
        this.view.finish();
    }

    private void onSuccess(boolean isUpdateRequired) {
        resultReceived = true;
        updateRequired = isUpdateRequired;
        if (isUpdateRequired) {
            Log.i(TAG, "onSuccess: Update required. Showing popup");
            showUpdateRequiredDialog();
        } else {
            Log.i(TAG, "onSuccess: No update required");
            this.launchCallerActivity();
        }
    }

    public void showUpdateRequiredDialog() {
        // This also blocks until the cached versions arrive; they are turned into the string list
        // that the store deep link takes.
        List<LatestAppVersion> latestAppVersions = interactor.getCachedLatestAppVersions().blockingGet();
        ArrayList<String> appStringForGalaxyAppsDeepLink = StubHelper.getAppStringForGalaxyAppsDeepLink(latestAppVersions);

        // When the view reports the store app as disabled, a popup without a deep link is shown
        // instead.
        if(view.isGalaxyAppsEnabled()) {
            Log.v(TAG, "Galaxy apps enabled");
            this.view.showAppUpdateRequiredPopup(appStringForGalaxyAppsDeepLink);
        } else {
            Log.e(TAG, "Galaxy apps disabled");
            this.view.showAppUpdateRequiredAndGalaxyAppsDisabledPopup();
        }
    }

    /**
     * All three popup callbacks only finish the view.
     */
    @Override
    public void onClickCancelButtonAtPopup() {
        Log.d(TAG, "onClickCancelButtonAtPopup");
        view.finish();
    }

    @Override
    public void onClickSettingButtonAtPopup() {
        Log.d(TAG, "onClickSettingButtonAtPopup");
        view.finish();
    }

    @Override
    public void onClickUpdateButtonAtPopup() {
        Log.d(TAG, "onClickUpdateButtonAtPopup");
        view.finish();
    }

    @Override
    public void subscribe() {
        Log.v(TAG, "subscribe");
        if(resultReceived) {
            Log.v(TAG, "Result received already");
            if (updateRequired) {
                Log.i(TAG, "subscribe: Update required. Showing popup");
                showUpdateRequiredDialog();
            } else {
                Log.i(TAG, "subscribe: No update required");
                this.launchCallerActivity();
            }
        } else {
            // Emits true two seconds after subscription, posted on the main looper even though it
            // is subscribed on io. ANDed in zip below, it never changes the answer and only makes
            // the result wait for the delay.
            Single<Boolean> timerSingle = Single.create(emitter -> {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    try {
                        emitter.onSuccess(true);
                    } catch (Exception e) {
                        if (!emitter.isDisposed()) emitter.onError(e);
                    }
                }, WAIT_MILLISECONDS);
            });

            // zip emits only after both sources succeed, so the result arrives after the longer of
            // the query and 2 s; DoNotUseCache forces a fresh lookup.
            Disposable disposable = Single.zip(
                            interactor.isThereAnyUpdatesAvailable(AppVersionInteractor.CachePolicy.DoNotUseCache).subscribeOn(Schedulers.io()),
                            timerSingle.subscribeOn(Schedulers.io()),
                            (updateAvailable, update) -> updateAvailable && update)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onSuccess,
                            this::onError
                    );

            allSubscriptions.add(disposable);
        }
    }

    @Override
    public void unsubscribe() {
        Log.v(TAG, "unsubscribe");
        // clear() disposes pending work without closing the container, so subscribe() can add to
        // it again; the popup is dismissed so it is not left over the view.
        allSubscriptions.clear();
        view.dismissAppUpdateRequiredPopup();
    }
}
