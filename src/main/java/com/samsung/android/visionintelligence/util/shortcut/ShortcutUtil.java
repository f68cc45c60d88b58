/*
 * Turns launcher entry points of this package on and off by enabling or disabling activity
 * components through the PackageManager, and shows short toasts reporting the change. Each public
 * method takes a class name, which is resolved against the fixed package into a ComponentName.
 * existShortcut compares the component's current setting with state 1, while install and uninstall
 * write state 1 or 2 through one helper that skips the write when the state already matches. The
 * toast methods build their message by putting the app name in place of "%s" in a string resource.
 */
package com.samsung.android.visionintelligence.util.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.visionintelligence.R;

public class ShortcutUtil {
    private static final String mPackageName = "com.samsung.android.visionintelligence";
    public static final String mClassName = "com.samsung.android.visionintelligence.main.DummyActivity";
    public static final String mClassNameMakeup = "com.samsung.android.visionintelligence.main.ShortcutMakeupActivity";

    /**
     * True only when the component is explicitly enabled (state 1); the default state 0, which
     * defers to the manifest, and the disabled state 2 both read as false.
     */
    public static boolean existShortcut(Context context, String className) {
        return context.getPackageManager().getComponentEnabledSetting(getShortComponentName(className)) == 1;
    }

    /**
     * createRelative treats a class name starting with "." as relative to the package; the
     * constants above are full names, so they pass through unchanged.
     */
    private static ComponentName getShortComponentName(String className) {
        return ComponentName.createRelative(mPackageName, className);
    }

    public static void installAppIcon(Context context, String className) {
        setComponentEnabledSetting(context, getShortComponentName(className), 1);
    }

    /**
     * Writes only when the current state differs from newState. Flag 1 is DONT_KILL_APP, so the
     * running app is not killed by the change. Any exception, such as one for an unknown
     * component, is printed and swallowed, so callers get no failure signal.
     */
    private static void setComponentEnabledSetting(Context context, ComponentName componentName, int newState) {
        try {
            if (context.getPackageManager().getComponentEnabledSetting(componentName) != newState) {
                context.getPackageManager().setComponentEnabledSetting(componentName, newState, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showShortCutAdded(Context context) {
        // A literal replace, not String.format: if the resource has no "%s", the message is shown
        // unchanged.
        Toast makeText = Toast.makeText(context, context.getString(R.string.shortcut_added).replace("%s", context.getString(R.string.app_name)), Toast.LENGTH_SHORT);
        TextView textView = (TextView) makeText.getView().findViewById(16908299);
        if (textView != null) {
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        makeText.show();
    }

    public static void showShortCutRemoved(Context context) {
        Toast makeText = Toast.makeText(context, context.getString(R.string.shortcut_removed).replace("%s", context.getString(R.string.app_name)), Toast.LENGTH_SHORT);
        TextView textView = (TextView) makeText.getView().findViewById(16908299);
        if (textView != null) {
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        makeText.show();
    }

    public static void unInstallAppIcon(Context context, String className) {
        // State 2 explicitly disables the component, so existShortcut then returns false.
        setComponentEnabledSetting(context, getShortComponentName(className), 2);
    }
}
