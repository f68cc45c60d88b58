/*
 * Runs a full-screen overlay as a UI support service. onStartCommand lets only the first start
 * through, then runs isPossibleToLaunch's checks on the device state. If those pass, and the
 * launch validator or the tutorial flag also allows it, it builds a UiController over the service
 * window. createLayoutParams shapes that window. Configuration changes and back-key releases go to
 * the UiController. A status notification is shown in onCreate and cancelled in onDestroy.
 */
package com.samsung.android.visionintelligence.service.spen;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.UserHandle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.samsung.android.app.SemUiSupportService;
import com.samsung.android.compat.SemCompat;
import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.feature.Floating.FloatingSupportBV;
import com.samsung.android.visionintelligence.feature.FeatureInitializer;
import com.samsung.android.visionintelligence.feature.csc.CscFeatureManager;
import com.samsung.android.visionintelligence.service.spen.ui.UiController;
import com.samsung.android.visionintelligence.service.spen.util.AccessibilitySettingManager;
import com.samsung.android.visionintelligence.service.spen.util.MultiWindowUtil;
import com.samsung.android.visionintelligence.service.spen.util.NotificationHelper;
import com.samsung.android.visionintelligence.service.spen.util.ToastUtil;
import com.samsung.android.visionintelligence.service.spen.util.WindowTypeUtil;
import com.samsung.android.visionintelligence.service.spen.util.DeviceUtil;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import returncheck.VisionReturnChecker;

import launchcheck.LaunchValidator;

public class SpenService extends SemUiSupportService {
    private final String logTag = "[WelnetixSPen]_" + this.getClass().getSimpleName();
    private UiController uiController;
    private NotificationHelper notificationHelper;
    /**
     * Set by the first onStartCommand and not cleared anywhere in this class, so every later start
     * request returns early without rerunning the launch checks.
     */
    private AtomicBoolean serviceStarted = new AtomicBoolean(false);

    /**
     * Returns true only when no blocking condition holds. The else-if chain stops at its first
     * matching branch, and each blocking branch shows its own toast, except the own-app branch
     * when the intent has an action.
     */
    private boolean isPossibleToLaunch(Intent intent) {
        ComponentName topActivity = DeviceUtil.getTopActivity(this);
        String welnetixVisionAppName = getString(R.string.app_name);

        if (topActivity != null) {
            Log.d(logTag, "topApp::" + topActivity.getPackageName() + ", " + topActivity.getShortClassName());
        }

        // A null intent is rejected before any branch, so the later getAction and extra reads
        // never see null.
        if (intent == null) {
            Log.e(logTag, "isPossibleToLaunch : intent is null");
            return false;
        }

        // When this app is already in front, the only way through is an intent flagged as returned
        // from the vision screen. That branch falls past every other check and reaches return
        // true, so multi-window or accessibility settings are not tested in that case.
        if (topActivity != null && topActivity.getPackageName().equals(getPackageName())) {
            Log.i(logTag, "isPossibleToLaunch : Welnetix vision is Launched");
            if(VisionReturnChecker.isReturnedFromVision(intent)) {
                Log.i(logTag, "isPossibleToLaunch : But returned from Welnetix Vision. Ignored.");
                // Ignore this situation
            } else {
                // The toast is shown only for action-less intents; a rejected intent that carries
                // an action fails without any toast.
                if (intent.getAction() == null) {
                    ToastUtil.show(this, getString(R.string.vision_toast_already_using_welnetix_vision));
                }
                return false;
            }

        } else if (MultiWindowUtil.isMultiWindowMode(this)) {
            Log.i(logTag, "isPossibleToLaunch : Multiwindow is Launched");
            ToastUtil.show(this, getString(R.string.vision_toast_cannot_use_multi_window, welnetixVisionAppName));
            return false;

        } else if (DeviceUtil.isKnoxMode(this)) {
            Log.i(logTag, "isPossibleToLaunch : Knox is Launched");
            String knox = getString(R.string.vision_app_name_knox);

            // The second format argument names the secure folder when DeviceUtil reports one,
            // otherwise the generic container name.
            ToastUtil.show(this, getString(R.string.vision_toast_does_not_support, welnetixVisionAppName,
                    DeviceUtil.isSecureFolder(this) ? getString(R.string.vision_app_name_secure_folder) : knox));
            return false;
        } else if (AccessibilitySettingManager.isSwitchAccessEnabled(this)) {
            Log.e(logTag, "isPossibleToLaunch : Switch access enabled.");
            showCannotUseToast(R.string.switch_access);
            return false;
        } else if (AccessibilitySettingManager.isTalkbackEnabled(this)) {
            Log.e(logTag, "isPossibleToLaunch : Talkback enabled.");
            showCannotUseToast(R.string.talkback);
            return false;
        } else if (AccessibilitySettingManager.isMagnificationWindowEnabled(this)) {
            Log.e(logTag, "isPossibleToLaunch : magnification window enabled.");
            showCannotUseToast(R.string.magnification_window);
            return false;
        } else if (AccessibilitySettingManager.isMagnificationGestureEnabled(this)
                || AccessibilitySettingManager.isMagnificationNavigationButtonEnabled(this)) {
            Log.e(logTag, "isPossibleToLaunch : magnification gesture or navigation button enabled.");
            showCannotUseToast(R.string.magnification);
            return false;
        } else if(SemCompat.semDesktopModeEnabled(getResources().getConfiguration()) == 1) {
            Log.e(logTag, "isPossibleToLaunch : Dex mode enabled.");
            int id = R.string.dex_not_supported;
            if(FloatingSupportBV.DeviceType.TABLET == CscFeatureManager.getInstance().getDeviceType()) {
                id = R.string.dex_not_supported_tablet;
            }

            // Here the app name goes in by String.replace on every literal "%s", not by getString
            // format arguments as in the other branches.
            Toast.makeText(
                    getApplicationContext(),
                    getString(id).replace("%s", getString(R.string.app_name)),
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Fills the shared "can't use X while Y is in use" message with the app name and the feature
     * string named by featureId.
     */
    private void showCannotUseToast(int featureId) {
        ToastUtil.show(this, getString(R.string.cant_use_ps_while_ps_in_use, getString(R.string.app_name), getString(featureId)));
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        Log.i(logTag, "createLayoutParams()");
        // Starts from the base class parameters and overrides only position, size, type, flags,
        // gravity and title. Other fields keep the base values.
        WindowManager.LayoutParams lp = super.createLayoutParams();

        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.type = WindowTypeUtil.getWindowType();
        // Flags are ORed in rather than assigned, so flags the base class set survive;
        // not-focusable keeps key focus away from this window.
        lp.flags |= (WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        SemCompat.semAddExtensionFlags(lp, 131072);
        lp.gravity = Gravity.START | Gravity.TOP;
        // The current user id is appended to the title, so windows created under different users
        // get distinct titles.
        lp.setTitle("IntelligenceVisionService" + DeviceUtil.getMyUserId());

        try {
            // The cutout-mode field is looked up by name at run time. If the platform lacks it,
            // the exception is caught and logged, and the parameters are returned without that
            // setting.
            Field layoutInDisplayCutoutMode = lp.getClass().getField("layoutInDisplayCutoutMode");
            layoutInDisplayCutoutMode.setAccessible(true);
            layoutInDisplayCutoutMode.setInt(lp, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lp;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(logTag, "onConfigurationChanged()");
        // uiController is null until a start request passes every check, so changes that arrive
        // before then only reach the base class.
        if (uiController != null) {
            uiController.onConfigurationChanged(newConfig);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        Log.d(logTag, "onCreate()");
        // The theme is set before super.onCreate so that views created from this context pick it
        // up.
        super.setTheme(android.R.style.Theme_DeviceDefault_Light);
        super.onCreate();

        FeatureInitializer.initialize(getApplicationContext());

        /* Initialize notification. */
        notificationHelper = new NotificationHelper(this);
        // The notification is posted on every creation, even if the later start request is
        // rejected and the service is stopped.
        notificationHelper.showNotification("WELNETIX_VISION_CHANNEL",
                getString(R.string.app_name), R.drawable.ic_stat_notify_vision_intelligence,
                getString(R.string.app_name));
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy()");
        // Guards against onDestroy running when onCreate did not get as far as creating the
        // helper.
        if (this.notificationHelper != null) {
            notificationHelper.cancelNotification();
        }
        super.onDestroy();
    }

    /**
     * Consumes every key release by always returning true. Only BACK does anything, and only in
     * HELP mode, where it switches the UI back to normal.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && uiController != null) {
            if (uiController.getMode() == UiController.Mode.HELP) {
                // HELP mode keyUp event
                uiController.returnToNormal();
            }
        }
        return true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "onStartCommand : isNullIntent=" + intent + ", " + flags + ", " + startId);
        // getAndSet makes the check and the marking one atomic step, so of two racing start
        // requests only one reaches the launch checks.
        if (serviceStarted.getAndSet(true)) {
            Log.w(logTag, "isServiceStarted");
            return START_STICKY;
        }

        // A failed check stops the service and returns START_NOT_STICKY, so the system does not
        // restart it with a null intent.
        if (!isPossibleToLaunch(intent)) {
            Log.d(logTag, "isPossibleToLaunch::false");
            stopUiSupportService();
            return START_NOT_STICKY;
        }

        int launchMode = 8;
        // The extra is written into the same intent that LaunchValidator and UiController receive
        // next, so both see it.
        intent.putExtra("LAUNCH_MODE", launchMode);

        boolean TUTORIAL_MODE = intent.getBooleanExtra("tutorial_mode", false);
        // The tutorial flag skips LaunchValidator entirely; otherwise the validator decides
        // whether the UI is built or the service stops.
        if (TUTORIAL_MODE || LaunchValidator.isValidLaunch(getApplicationContext(), intent)) {
            uiController = new UiController(this, getWindow(), intent);
        } else {
            stopUiSupportService();
            return START_NOT_STICKY;
        }

        // The base class is called only after uiController exists, so it runs with the UI already
        // built.
        int result = super.onStartCommand(intent, flags, startId);
        Log.w(logTag, "onStartCommand::" + result);
        return result;
    }

    @Override
    public void stopUiSupportService() {
        Log.d(logTag, "stopUiSupportService()");
        super.stopUiSupportService();
    }
}
