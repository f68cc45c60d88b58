/*
 * Pairs a View and a Presenter. The presenter is started and stopped through subscribe and
 * unsubscribe and receives the popup's cancel, setting and update clicks. It reports back only
 * through View calls, which launch the caller, show a failure toast, show or dismiss one of two
 * update-required popups, or finish the screen.
 */
package com.samsung.android.visionintelligence.main.update.contract;

import java.util.ArrayList;

/**
 * The update-check screen: the view shows the outcome, the presenter runs the check.
 */
public interface UpdateCheckerContract {
    interface View {
        void launchCallerActivity();

        void showUpdateCheckFailureToast();

        void finish();

        boolean isGalaxyAppsEnabled();

        /**
         * The popup receives the ids of the apps that need an update.
         */
        void showAppUpdateRequiredPopup(ArrayList<String> appIds);

        void showAppUpdateRequiredAndGalaxyAppsDisabledPopup();

        void dismissAppUpdateRequiredPopup();
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();

        void onClickCancelButtonAtPopup();

        void onClickSettingButtonAtPopup();

        void onClickUpdateButtonAtPopup();
    }
}
