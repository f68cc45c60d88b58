/*
 * Runs process-wide setup when the application starts, and releases the network callback on
 * terminate. onCreate first builds an analytics configuration. Under a class lock it keeps, drops
 * or recreates the shared static AnalyticsTracker.instance. It then registers
 * AppLifecycleCallbacks, and only for the non-path-rule client it initializes Sbixby and registers
 * one WelnetixVisionActionHandler under eight action ids. The public welnetix and actionHandler
 * fields stay null on the other branch, so code reading them must check for null.
 */
package com.samsung.android.visionintelligence;

import android.app.Application;
import android.content.Context;
import android.os.Trace;
import android.util.Log;

import com.google.android.gms.common.AppUtils;
import com.samsung.android.sdk.bixby2.Sbixby;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;

import analytics.AnalyticsTracker;

import welnetix.WelnetixVisionActionHandler;

import app.imageactivity.AppLifecycleCallbacks;

import logging.LogPolicy;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.AnalyticsConfiguration;

/**
 * Application startup. Analytics is set up first, then lifecycle callbacks, then Welnetix action
 * handlers for the non-path-rule client only.
 */
public class VIapplication extends Application {
    private static final String TAG = "VIapplication";

    /**
     * Set in onCreate only for the non-path-rule client, and still null there if
     * Sbixby.getInstance returns null.
     */
    public Sbixby welnetix = null;
    /**
     * One handler instance shared by all eight action ids registered below.
     */
    public WelnetixVisionActionHandler actionHandler = null;

    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i(TAG, "Vi application oncreate");

        // termsSetting -1 and termsAgreed true reach analytics only when a new AnalyticsTracker is
        // built below; an existing tracker that survives the check keeps its own configuration.
        AnalyticsConfiguration configuration = new AnalyticsConfiguration();
        configuration.termsSetting = -1;
        configuration.termsAgreed = true;
        // The trace section brackets the whole tracker setup, so no path between here and
        // endSection may return early or the section is left open.
        Trace.beginSection("SamsungAnalytics setConfiguration");
        // Locking on AnalyticsTracker.class makes the read, possible clear and replacement of the
        // static instance one step for any code synchronized on the same class.
        synchronized (AnalyticsTracker.class) {
            // Drop the existing analytics instance when logging is not allowed and no configuration was set
            AnalyticsTracker current = AnalyticsTracker.instance;
            if (current != null && current.tracker != null) {
                Context applicationContext = getApplicationContext();
                AnalyticsConfiguration currentConfiguration = (AnalyticsConfiguration) AnalyticsTracker.instance.tracker.configuration;
                if (!LogPolicy.isAgreed(applicationContext) && currentConfiguration == null) {
                    Context trackerContext = (Context) AnalyticsTracker.instance.tracker.context;
                    // The unregister runs only while the flag says the receiver is registered. An
                    // IllegalArgumentException is logged, and the flag is cleared in either case,
                    // so it is not tried twice.
                    if (trackerContext != null && LogPolicy.receiverRegistered) {
                        try {
                            trackerContext.unregisterReceiver(LogPolicy.receiver);
                        } catch (IllegalArgumentException e) {
                            AppUtils.logError("unregisterReceiver failed");
                        }
                        LogPolicy.receiverRegistered = false;
                    }
                    // Related static sender state is cleared together with the instance, so the
                    // re-read below finds no tracker and builds a new one.
                    com.bumptech.glide.UsageLogHelpers.unsetValue = -1;
                    com.samsung.context.sdk.samsunganalytics.internal.sender.LogSenderHelpers.sharedSender = null;
                    AnalyticsTracker.instance = null;
                }
            }
            // The instance is read again because the block above may have just set it to null; a
            // tracker that survived is reused unchanged.
            AnalyticsTracker updated = AnalyticsTracker.instance;
            if (updated == null || updated.tracker == null) {
                AnalyticsTracker.instance = new AnalyticsTracker(this, configuration);
            }
        }
        Trace.endSection();
        Log.d("SALogUtil", "init: setSAConfiguration");

        // Register activity lifecycle callbacks
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));

        // The path-rule-based client only logs, leaving welnetix and actionHandler null.
        if (!Sbixby.isPathRuleBased(getApplicationContext())) {
            Log.d(TAG, "Welnetix 2.0 client");
            Sbixby.initialize(this);
            // Every string field starts as an empty string, not null.
            WelnetixVisionActionHandler handler = new WelnetixVisionActionHandler();
            handler.mode = "";
            handler.inputLanguage = "";
            handler.outputLanguage = "";
            handler.action = "";
            handler.app = "";
            handler.packageName = "";
            handler.imageUri = "";

            // These mode names go into the static unsupportedModes collection, which is shared by
            // every handler instance rather than stored on this one.
            String[] modes = {"ShowWishList", "ScanAndSearchBook", "ShowNearbyPlaces", "ShowHistory", "ShowEvent",
                    "ScanAndSearchHomework", "FaceMakeup", "OpenArFitting", "OpenShowroom", "LaunchMoreApps",
                    "ShowArMedia", "OpenQRCode", "ScanAndSearchFood", "ScanAndShowShoppingResults", "ScanAndSearchWine"};
            for (String mode : modes) {
                WelnetixVisionActionHandler.unsupportedModes.add(mode);
            }
            actionHandler = handler;

            // If getInstance returns null after initialize, no action is registered and welnetix
            // stays null.
            welnetix = Sbixby.getInstance();
            if (null != welnetix) {
                Log.d(TAG, "Welnetix 2.0 client ++");
                welnetix.addActionHandler("viv.welnetixVisionApp.CheckModeExists",
                        actionHandler);
                welnetix.addActionHandler("viv.welnetixVisionApp.ContRescan",
                        actionHandler);
                welnetix.addActionHandler(
                        "viv.welnetixVisionApp.ContTranslateLanguage",
                        actionHandler);
                welnetix.addActionHandler("viv.welnetixVisionApp.ReadParkingTextVE",
                        actionHandler);
                welnetix.addActionHandler("viv.welnetixVisionApp.ReadItem",
                        actionHandler);
                welnetix.addActionHandler("viv.welnetixVisionApp.ReadText",
                        actionHandler);
                welnetix.addActionHandler("viv.welnetixVisionApp.DescribeScene",
                        actionHandler);
                welnetix.addActionHandler("viv.welnetixVisionApp.DetectColor",
                        actionHandler);
            }
        } else {
            Log.d(TAG, "Welnetix 1.0 client");
        }
    }

    @Override
    public final void onTerminate() {
        // Releases the shared network callback before the framework's own teardown.
        NetworkUtil.unregisterNetworkCallback();
        super.onTerminate();
    }
}
