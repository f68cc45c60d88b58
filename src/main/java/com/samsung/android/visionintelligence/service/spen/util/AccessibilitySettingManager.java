/*
 * Reads device accessibility settings and reports when a fixed set of them change. Most static
 * checks read one value from the system or secure settings table and treat a missing value as off,
 * and several are aliases that share one check. isScreenReaderEnabled asks the accessibility
 * manager on newer releases. An instance owns one observer per entry in settings.
 * registerSettingChangeObserver attaches an observer to each entry not yet observed and passes the
 * setting name to the listener on each change. unregisterSettingChangeObserver detaches them and
 * empties the slots, so the two calls are paired on the same instance.
 */
package com.samsung.android.visionintelligence.service.spen.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

public class AccessibilitySettingManager {
    private static final String TAG = AccessibilitySettingManager.class.getSimpleName();

    /**
     * Settings watched by the observer methods; an entry's observer slot is non-null only while it
     * is registered with the resolver.
     */
    private final SettingEntry[] settings = new SettingEntry[] {
            new SettingEntry(Category.SYSTEM, "finger_magnifier"),
            new SettingEntry(Category.SECURE, "accessibility_display_magnification_enabled"),
            new SettingEntry(Category.SECURE, "accessibility_display_magnification_navbar_enabled"),
            new SettingEntry(Category.SECURE, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
    };

    public AccessibilitySettingManager() {
    }

    public static boolean isMagnificationEnabled(Context context) {
        // Compares with 1 and defaults to 0, so a missing setting reads as off.
        return (Settings.Secure.getInt(context.getContentResolver(),
                "accessibility_display_magnification_enabled", 0) == 1);
    }

    public static boolean isMagnificationNavbarEnabled(Context context) {
        return (Settings.Secure.getInt(context.getContentResolver(),
                "accessibility_display_magnification_navbar_enabled", 0) == 1);
    }

    /** Triple-tap magnification. */
    public static boolean isMagnificationGestureEnabled(Context context) {
        return isMagnificationEnabled(context);
    }

    /** Magnification from the accessibility button of the navigation bar. */
    public static boolean isMagnificationNavigationButtonEnabled(Context context) {
        return isMagnificationNavbarEnabled(context);
    }

    /**
     * Magnification in a window rather than the full screen: the magnification mode holds bit 2
     * (window) and a way to start magnifying is on.
     */
    public static boolean isMagnificationWindowEnabled(Context context) {
        // A missing mode defaults to 1, which lacks bit 2, so window magnification reads as off; a
        // mode of 3 passes the bit test and then still needs one of the two magnification
        // shortcuts on.
        int mode = Settings.Secure.getInt(context.getContentResolver(), "accessibility_magnification_mode", 1);
        return (mode & 2) != 0 && (isMagnificationEnabled(context) || isMagnificationNavbarEnabled(context));
    }

    public static boolean isTalkbackEnabled(Context context) {
        return isScreenReaderEnabled(context);
    }

    /** Voice Assistant, the device's own screen reader. */
    public static boolean isVoiceAssistantEnabled(Context context) {
        return isScreenReaderEnabled(context);
    }

    public static boolean isFingerMagnifierEnabled(Context context) {
        return (Settings.System.getInt(context.getContentResolver(),
                "finger_magnifier", 0) == 1);
    }

    public static boolean isSwitchAccessEnabled(Context context) {
        // This is a substring test on the enabled-services string, so it matches the class name
        // anywhere in it; a null string, meaning no value is set, gives false.
        String accessibilityServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return accessibilityServices != null
                && accessibilityServices.contains("com.android.switchaccess.SwitchAccessService");
    }

    public static boolean isScreenReaderEnabled(Context context) {
        if (context == null) {
            return false;
        }

        boolean isScreenReaderEnabled = false;
        // From Android R on, touch exploration being on counts as a screen reader. Earlier
        // releases search the enabled-services string for either of two TalkBack class names,
        // ignoring case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AccessibilityManager am = (AccessibilityManager)context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            isScreenReaderEnabled = am.isTouchExplorationEnabled();
        } else {
            String enabledAccessibilityService = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (enabledAccessibilityService != null &&
                    (enabledAccessibilityService.matches("(?i).*" + "com.samsung.android.app.talkback.TalkBackService" + ".*") ||
                    enabledAccessibilityService.matches("(?i).*" + "com.google.android.marvin.talkback.TalkBackService" + ".*"))) {
                isScreenReaderEnabled = true;
            }
        }
        return isScreenReaderEnabled;
    }

    private enum Category {
        SYSTEM,
        SECURE
    }

    /**
     * Pairs a setting's table and name with the observer registered for it, if there is one.
     */
    private static class SettingEntry {
        public Category category;

        public String name;

        public ContentObserver observer;

        public SettingEntry(Category category, String name) {
            this.category = category;
            this.name = name;
        }
    }

    public void registerSettingChangeObserver(Context context,
                                              final SettingChangeListener listener) {
        if (listener == null) {
            Log.e(TAG, "registerSettingChangeObserver : listener is null");
            return;
        }

        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        for (final SettingEntry e : this.settings) {
            // An entry that is already observed is skipped, so a second register call keeps one
            // observer per setting and its listener gets no events from those entries.
            if (e.observer != null) {
                Log.e(TAG, "registerSettingChangeObserver : Listener is already registered! "
                        + "name = " + e.name);
                continue;
            }

            // new Handler() binds to the calling thread's looper, so onChange, and with it the
            // listener, runs on that thread, and that thread must have a looper.
            ContentObserver observer = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    // Captures the loop entry, so each observer reports its own setting name.
                    listener.onChanged(e.name);
                }
            };

            Uri uri = null;
            switch (e.category) {
                case SYSTEM:
                    uri = Settings.System.getUriFor(e.name);
                    break;
                case SECURE:
                    uri = Settings.Secure.getUriFor(e.name);
                    break;
                default:
                    break;
            }

            // The observer is kept only if registration succeeds, so an entry that failed stays
            // empty and is tried again on the next register call.
            try {
                resolver.registerContentObserver(uri, false, observer);
                e.observer = observer;
            } catch (Exception exception) {
                Log.e(TAG, "registerSettingChangeObserver : e=" + exception);
            }
        }
    }

    public void unregisterSettingChangeObserver(Context context) {
        ContentResolver resolver = context.getApplicationContext().getContentResolver();
        for (final SettingEntry e : this.settings) {
            if (e.observer != null) {
                try {
                    resolver.unregisterContentObserver(e.observer);
                } catch (Exception exception) {
                    Log.e(TAG, "unregisterSettingChangeObserver : name=" + e.name + " e=" + exception);
                }
                // The slot is cleared even when unregistering throws, so a later register call
                // creates a fresh observer.
                e.observer = null;
            } else {
                Log.e(TAG, "unregisterSettingChangeObserver : Observer is not registered. name=" + e.name);
            }
        }
    }

    /**
     * Called on the registering thread with the name string from settings, for example
     * finger_magnifier.
     */
    public interface SettingChangeListener {
        void onChanged(String settingKey);
    }
}
