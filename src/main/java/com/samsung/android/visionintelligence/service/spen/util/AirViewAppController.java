package com.samsung.android.visionintelligence.service.spen.util;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.UserHandle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class sends&receives the broadcast to control AirView from other Applications
 * For example,
 * 1) Close AirView Applications
 *
 * 2) Receive & Share AirView Setting value
 */
public class AirViewAppController {

    /**
     * Broadcast callbacks arrive on the receiver's delivery thread. Setting callbacks arrive on
     * the looper of the thread that constructed the controller.
     */
    public interface Listener {
        void onAirViewSettingChanged();
        void onReceiveAirViewSettingValue(String senderName, int settingValue);
        void onReceiveKillAirViewApp(String senderName, boolean requireAirViewSetting);
        
        void onAirButtonSettingChanged();
    }

    private static final String TAG = AirViewAppController.class.getSimpleName();

    /**
     * Used both when registering and when sending, so only holders of this permission can reach
     * the receiver or receive these broadcasts.
     */
    private final static String BROADCAST_PERMISSION = "com.samsung.android.permission.AIRVIEW_APPS_INTERACTION";

    private final static String ACTION_CLOSE_AIRVIEW_APPS = "com.samsung.android.action.CLOSE_AIRVIEW_APPS";
    private final static String ACTION_AIRVIEW_SETTING_RESTORE_VALUE = "com.samsung.android.action.AIRVIEW_SETTING_RESTORE_VALUE";

    private final String INTENT_KEY_SENDER = "sender";
    private final String INTENT_KEY_TARGET = "target";
    private final String INTENT_KEY_AIR_VIEW_SETTING_VALUE = "air_view";
    private final String INTENT_KEY_REQUIRE_AIR_VIEW_SETTING = "require_air_view_setting_value";

    /**
     * A restore broadcast carrying -1 means the sender had no backup. Receivers ignore it.
     */
    private final int INTENT_VALUE_NO_BACKUPED_AIRVIEW_SETTING_VALUE = -1;

    // Application Name of AirView, It is being used as identifier in broadcast
    public final static String AIRVIEW_APP_NAME_INTELLIGENCE_VISION = "spen_vision";
    public final static String AIRVIEW_APP_NAME_AIR_TRANSLATE = "translate";
    public final static String AIRVIEW_APP_NAME_WELNETIX_VISION = "welnetix_vision";
    public final static String AIRVIEW_APP_NAME_GLANCE = "glance";
    public final static String AIRVIEW_APP_NAME_MAGNIFY = "magnify";

    // Applications which will receive AirView Broadcasts
    private String[] mBroadcastTargetAppNames;

    private BroadcastReceiver mBroadcastReceiver;

    private Listener mListener;

    private Context mAppContext;
    // ContentResolver for Setting
    private final String SETTING_KEY_AIR_VIEW = "pen_hovering";
    private final String SETTING_KEY_AIR_BUTTON ="air_button_onoff";

    // Application name of the component which uses AirViewAppController
    private String mMyName;

    /**
     * Boxed so that null can mean no backup has been taken yet.
     */
    private Integer mBackupedAirViewSettingValue;

    private ContentObserver mAirViewSettingChangeObserver;
    private ContentObserver mAirButtonSettingChangeObserver;

    /**
     * Only builds the receiver and observers. Nothing is registered until init().
     */
    public AirViewAppController(Context appContext, String myAppName, String[] broadcastTargetAppNames) {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                String sender = intent.getStringExtra(INTENT_KEY_SENDER);
                Log.d(TAG, "onReceive : action=" + action + " sender=" + sender + " me=" + mMyName);

                if (mListener == null) {
                    Log.e(TAG, "onReceive : Listener is not present");
                    return;
                }

                switch (action) {
                    case ACTION_CLOSE_AIRVIEW_APPS:
                        ArrayList<String> targetAppNames = new ArrayList<>();
                        String[] targets = intent.getStringArrayExtra(INTENT_KEY_TARGET);
                        // A missing target list counts as empty, so no application is targeted.
                        if (targets != null) {
                            targetAppNames.addAll(Arrays.asList(targets));
                        }
                        boolean requireAirViewSetting = intent.getBooleanExtra(INTENT_KEY_REQUIRE_AIR_VIEW_SETTING, false);
                        Log.d(TAG, "onReceive : target=" + targetAppNames + " requireAirViewSetting=" + requireAirViewSetting);

                        // Only react to requests from other applications that target this one
                        if (sender == null || !sender.equals(mMyName)) {
                            // Broadcasts sent by this application are ignored. A null sender
                            // counts as another application.
                            if (targetAppNames.contains(mMyName)) {
                                mListener.onReceiveKillAirViewApp(sender, requireAirViewSetting);
                            }
                        }
                        break;
                    case ACTION_AIRVIEW_SETTING_RESTORE_VALUE:
                        // -100 marks an absent extra and is kept distinct from -1, which means the
                        // sender had no backup.
                        int airViewSettingValue = intent.getIntExtra(INTENT_KEY_AIR_VIEW_SETTING_VALUE, -100);
                        if (airViewSettingValue == -100) {
                            Log.e(TAG, "onReceive : airViewSetting value is not present");
                            break;
                        }

                        Log.d(TAG, "onReceive : airViewSettingValue=" + airViewSettingValue);
                        // If the sender of the message is this application, the value is not the original value.
                        // A value of -1 means no original airview value exists.
                        if (sender == null || !sender.equals(mMyName)){
                            if (airViewSettingValue != INTENT_VALUE_NO_BACKUPED_AIRVIEW_SETTING_VALUE) {
                                mListener.onReceiveAirViewSettingValue(sender, airViewSettingValue);
                            }
                        }

                        break;
                    default:
                        Log.e(TAG, "onReceive : Unknown action - " + action);
                        break;
                }
            }
        };

        // new Handler() binds to the constructing thread's looper, so the constructor must run on
        // a looper thread, and onChange runs there.
        mAirViewSettingChangeObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                if (mListener != null) {
                    mListener.onAirViewSettingChanged();
                }
            }
        };

        mAirButtonSettingChangeObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                if (mListener != null) {
                    mListener.onAirButtonSettingChanged();
                }
            }
        };

        // The application context is kept so the receiver and observers do not hold on to an
        // Activity.
        mAppContext = appContext.getApplicationContext();
        mMyName = myAppName;
        mBroadcastTargetAppNames = broadcastTargetAppNames;
    }

    /**
     * Start to receive the broadcast messages
     * @param listener
     */
    public void init(Listener listener) {
        Assert.assertNotNull(listener);
        // A second init() while a listener is set fails this assertion. After release() the
        // listener is null, so init() can be called again.
        Assert.assertTrueWithMessage(mListener == null, "The listener can be given just one time");
        mListener = listener;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CLOSE_AIRVIEW_APPS);
        filter.addAction(ACTION_AIRVIEW_SETTING_RESTORE_VALUE);

        // Only senders holding BROADCAST_PERMISSION are delivered to this receiver.
        mAppContext.registerReceiver(mBroadcastReceiver, filter, BROADCAST_PERMISSION, null);

        // Register setting value change observer
        registerSettingChangeObserver();
    }

    /**
     * Stop to receive the broadcast messages
     */
    public void release() {
        // Both calls share one try, so an exception from unregisterReceiver also skips
        // unregistering the observers.
        try {
            mAppContext.unregisterReceiver(mBroadcastReceiver);
            unregisterSettingChangeObserver();
        } catch (Exception e) {
            Log.e(TAG, "release : e=" + e, e);
        }

        // With the listener cleared, late broadcasts and setting changes are ignored.
        if (mListener != null) {
            mListener = null;
        }
    }

    /**
     * Backup the given airview setting value
     */
    public void backupAirViewSettingValue(int airViewSettingValue) {
        // Overwrites any earlier backup, so only the latest value is restored.
        mBackupedAirViewSettingValue = airViewSettingValue;
    }

    /**
     * Backup the current AirView setting value
     */
    public void backupAirViewSettingValue() {
        backupAirViewSettingValue(getAirViewSettingValue());
    }

    /**
     * Restore the AirView setting value with the backuped value
     */
    public void restoreAirViewSettingValue() {
        // The backup is kept after a restore, so it can be restored again.
        if (mBackupedAirViewSettingValue != null) {
            putAirViewSettingValue(mBackupedAirViewSettingValue);
        } else {
            Log.e(TAG, "restoreAirViewSettingValue : No backuped airview setting value");
        }
    }

    /**
     * Get the current AirView setting value
     */
    public int getAirViewSettingValue() {
        // A missing setting reads as 0.
        return Settings.System.getInt(mAppContext.getContentResolver(), SETTING_KEY_AIR_VIEW, 0);
    }

    /**
     * Get the current Air button setting value
     */
    public int getAirButtonSettingValue() {
        return Settings.System.getInt(mAppContext.getContentResolver(), SETTING_KEY_AIR_BUTTON, 0);
    }

    /**
     * Get the backuped AirView setting value within this class instance
     */
    public int getBackupedAirViewSettingValue() {
        // A backup must exist first: a null backup throws NullPointerException on unboxing.
        return mBackupedAirViewSettingValue;
    }

    /**
     * Set the dedicated value for AirView
     */
    public void putAirViewSettingValue(int setValue) {
        ContentResolver contentResolver = mAppContext.getContentResolver();
        Log.d(TAG, "putAirViewSettingValue::" +setValue);
        // A failed write is only logged, and the setting keeps its old value.
        try {
            Settings.System.putInt(contentResolver, SETTING_KEY_AIR_VIEW, setValue);
        } catch (SecurityException se) {
            Log.e(TAG, "putAirViewSettingValue : failed to write the setting value. e=" + se, se);
        } catch (Exception ex) {
            Log.e(TAG, "putAirViewSettingValue : "+ ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Send a BroadCast containing the current AirView setting value to other applications
     * This broadcast will be received by the Applications
     * which uses AirViewAppController and the Listener of AirViewAppController
     */
    public void sendAirViewSettingValueBroadcast(int airViewSettingValue) {
        Log.d(TAG, "sendAirViewSettingValueBroadcast");
        Assert.assertNotNull(mMyName);

        // This application's own receiver also gets this broadcast. The sender check in onReceive
        // drops it there.
        Intent intent = new Intent(ACTION_AIRVIEW_SETTING_RESTORE_VALUE);
        intent.putExtra(INTENT_KEY_SENDER, mMyName);
        intent.putExtra(INTENT_KEY_AIR_VIEW_SETTING_VALUE, airViewSettingValue);
        mAppContext.sendBroadcast(intent, BROADCAST_PERMISSION);
    }

    /**
     * Send a BroadCast to close other AirView-using applications quietly
     * @param requireAirViewSetting - Whether receiver should restore the AirView Setting value when it closed itself
     *                              or not.
     */
    public void sendKillAirViewAppBroadcast(boolean requireAirViewSetting) {
        Assert.assertNotNull(mMyName);
        Assert.assertNotNull(mBroadcastTargetAppNames);

        Intent intent = new Intent();
        intent.setAction(ACTION_CLOSE_AIRVIEW_APPS);
        intent.putExtra(INTENT_KEY_SENDER, mMyName);
        intent.putExtra(INTENT_KEY_REQUIRE_AIR_VIEW_SETTING, requireAirViewSetting);
        intent.putExtra(INTENT_KEY_TARGET, mBroadcastTargetAppNames);

        // Sent as the user given by android.os.Process.myUserHandle() rather than as the calling context's
        // user, which the setting-value broadcast uses.
        mAppContext.sendBroadcastAsUser(intent, android.os.Process.myUserHandle(), BROADCAST_PERMISSION);
    }

    private void registerSettingChangeObserver() {
        Log.d(TAG, "registerSettingChangeObserver");
        ContentResolver resolver = mAppContext.getContentResolver();

        try {
            // notifyForDescendants is false, so only changes to these exact setting keys are
            // reported.
            resolver.registerContentObserver(Settings.System.getUriFor(SETTING_KEY_AIR_VIEW), false, mAirViewSettingChangeObserver);
            resolver.registerContentObserver(Settings.System.getUriFor(SETTING_KEY_AIR_BUTTON), false, mAirButtonSettingChangeObserver);
        } catch (Exception e) {
            Log.d(TAG, "registerSettingChangeObserver : e=" + e);
        }
    }

    private void unregisterSettingChangeObserver() {
        try {
            ContentResolver resolver = mAppContext.getContentResolver();
            resolver.unregisterContentObserver(mAirViewSettingChangeObserver);
            resolver.unregisterContentObserver(mAirButtonSettingChangeObserver);
        } catch (Exception e) {
            Log.d(TAG, "unregisterSettingChangeObserver : e=" + e, e);
        }
    }
}
