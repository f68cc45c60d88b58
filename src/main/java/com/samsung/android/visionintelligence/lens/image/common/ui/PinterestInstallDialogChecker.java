/*
 * Decides when to show a prompt to install an app, using a counter kept in a private
 * SharedPreferences file whose file name and key are the same string. Callers raise the counter
 * with addCount, clear it with resetCount, and ask shouldShowPopup. That method returns false
 * whenever the package is installed and otherwise checks the counter against a fixed schedule.
 */
package com.samsung.android.visionintelligence.lens.image.common.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

public class PinterestInstallDialogChecker {
    private static final String TAG = "PinterestInstallDialogChecker";
    private final static String pinterest_install_popup_count = "pinterest_install_popup_count";
    private SharedPreferences sharedPreferences;

    public PinterestInstallDialogChecker(Context context) {
        sharedPreferences = context.getSharedPreferences(pinterest_install_popup_count, Context.MODE_PRIVATE);
    }

    public boolean addCount() {
        // A missing key reads as 0, so the first call stores 1. commit writes synchronously and
        // returns whether the write succeeded.
        int temp = this.sharedPreferences.getInt(pinterest_install_popup_count, 0);
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putInt(pinterest_install_popup_count, temp + 1);
        return editor.commit();
    }

    public int getCount() {
        return this.sharedPreferences.getInt(pinterest_install_popup_count, 0);
    }

    public boolean isPinterestAppInstalled(Context context) {
        try {
            // Flag 0 requests no extra information. The lookup throws NameNotFoundException when
            // the package is absent, and that exception is the not-installed signal.
            context.getPackageManager().getApplicationInfo("com.pinterest", 0);
            Log.d(TAG, "pinterest app is installed");
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "pinterest app is not installed");
            return false;
        }
    }

    public void resetCount() {
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        // Removing the key makes getCount fall back to 0.
        editor.remove(pinterest_install_popup_count);
        editor.commit();
    }

    public boolean shouldShowPopup(Context context) {
        boolean isPinterestAppInstalled = isPinterestAppInstalled(context);
        boolean result = false;
        if (isPinterestAppInstalled) {
            return result;
        }

        int count = getCount();
        Log.d(TAG, "count: " + count);
        // Shows at counts 5, 15, 30, 45 and so on. Count 0 also qualifies because 0 % 15 == 0, so
        // a fresh or reset counter asks to show. For example, count 20 gives false and count 30
        // gives true.
        if (count == 5 || count == 15) {
            result = true;
        } else if (count % 15 == 0) {
            result = true;
        }
        return result;
    }
}
