/*
 * Gatekeeper run before the map app is opened: it reports whether the map package is both
 * installed and enabled, and when it is not, it shows a dialog that leads the user to fix that. A
 * missing package gets a download dialog whose button opens the package's store page, but only
 * when the store app is installed. A disabled package gets a dialog whose button opens the system
 * app-details settings page. The activity is held weakly, and every method re-reads it and gives
 * up when it has been collected; checkDownload is the public entry that drives the private
 * helpers.
 */
package com.samsung.android.visionintelligence.lens.bst;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.samsung.android.visionintelligence.R;
import com.samsung.android.visionintelligence.util.logging.SAUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class BstBaiduMapChecker {
    private static final String TAG = "BstBaiduMapChecker";
    private static final String BAIDU_MAP_PACKAGE_NAME = "com.baidu.BaiduMap";
    private static final String SAMSUNG_APP_STORE_PACKAGE_NAME = "com.sec.android.app.samsungapps";
    private static final String BAIDU_MAP_SAMSUNG_STORE_URI =
            "samsungapps://ProductDetail/com.baidu.BaiduMap";
    /**
     * Weak, so a checker kept past the activity's life does not pin it; every reader must
     * null-check what get() returns.
     */
    private final WeakReference<Activity> mRef;

    public BstBaiduMapChecker(Activity activity) {
        mRef = new WeakReference<>(activity);
    }

    /**
     * Builds the title and message by inserting the product-name string into format resources,
     * then shows a two-button dialog. The positive button opens the system app-details page for
     * packageName through a "package:" URI with NEW_TASK added. Both buttons log an analytics
     * event before dismissing.
     */
    private void ShowEnablePopup(String packageName) {
        Activity activity = mRef.get();
        if (activity == null) {
            Log.e(TAG, "showDialog: activity is null. ");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Resources resources = activity.getResources();
        String productName = resources.getString(R.string.bst_shortcut_map);
        String title = String.format(resources.getString(R.string.bst_baidu_map_disabled_title),
                productName);
        String message = String.format(resources.getString(R.string.bst_baidu_map_disabled_message),
                productName);
        builder.setTitle(title).setMessage(message);
        builder.setNegativeButton(
                R.string.bst_baidu_map_disabled_cancel_btn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        SAUtil.sendSAEventLog("8266");
                        dialogInterface.dismiss();
                    }
                }
        );
        builder.setPositiveButton(
                R.string.bst_baidu_map_disabled_enable_btn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                            int which) {
                        SAUtil.sendSAEventLog("8267");
                        dialogInterface.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + packageName);
                        intent.setData(uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }
        );
        builder.create().show();
    }


    /**
     * Reads the enabled flag from the package's ApplicationInfo. It defaults to true when the
     * activity is gone, the name is null or the lookup throws, for example when the package is not
     * found. So only a package the system reports as disabled yields false.
     */
    private boolean isEnabled(String packageName) {
        Activity activity = mRef.get();
        if (activity == null) {
            Log.e(TAG, "isEnabled: activity is null.");
            return true;
        }

        if (packageName == null) {
            return true;
        }
        try {
            ApplicationInfo appInfo =
                    activity.getPackageManager().getApplicationInfo(packageName, 0);
            return appInfo.enabled;
        } catch (Exception e) {
            Log.e(TAG, "isEnabled e:" + e.toString());
        }
        return true;
    }

    /**
     * Scans the whole installed-application list for an exact package-name match instead of
     * looking the name up directly. A missing activity or a null name counts as installed; an
     * empty list gives false.
     */
    private boolean isInstalled(String packageName) {
        Activity activity = mRef.get();
        if (activity == null) {
            Log.e(TAG, "isInstalled: activity is null.");
            return true;
        }

        if (packageName == null) {
            return true;
        }
        List<ApplicationInfo> appList =
                activity.getPackageManager().getInstalledApplications(
                        PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : appList) {
            if (packageName.equals(appInfo.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The intent has no action or component, so the system resolves it from the URI scheme alone.
     */
    private void launchAppStore(String uri) {
        Activity activity = mRef.get();
        if (activity == null) {
            Log.e(TAG, "launchAppStore: activity is null.");
            return;
        }

        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        intent.putExtra("type", "cover");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        activity.startActivity(intent);
    }

    /**
     * The positive button checks for the store package at click time, not when the dialog is
     * built. With no store installed, the click only closes the dialog, because AlertDialog
     * buttons dismiss by default.
     */
    private void showDownloadDialog() {
        Activity activity = mRef.get();
        if (activity == null) {
            Log.e(TAG, "showDialog: activity is null. ");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        Resources resources = activity.getResources();
        String productName = resources.getString(R.string.bst_shortcut_map);
        builder.setTitle(
                String.format(resources.getString(R.string.bst_baidu_map_no_download), productName)
        );
        builder.setMessage(
                String.format(resources.getString(R.string.bst_baidu_map_download_message),
                        productName)
        );
        builder.setPositiveButton(
                R.string.bst_baidu_map_download_btn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                            int which) {
                        // The store page can only be opened when the Samsung store is present
                        if (isInstalled(SAMSUNG_APP_STORE_PACKAGE_NAME)) {
                            SAUtil.sendSAEventLog("8269");
                            launchAppStore(BAIDU_MAP_SAMSUNG_STORE_URI);
                        }
                    }
                }
        );
        builder.setNegativeButton(
                R.string.bst_baidu_map_download_cancel_btn,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface,
                            int which) {
                        SAUtil.sendSAEventLog("8268");
                        dialogInterface.dismiss();
                    }
                }
        );
        builder.show();
    }


    /**
     * Returns true only when the map package is installed and enabled, which is the caller's
     * signal to open it. Every other path returns false: either the activity is gone or a dialog
     * has just been shown. The dialogs are asynchronous, so false does not mean the user declined;
     * the caller stops, and the user must repeat the action after fixing the app.
     */
    public boolean checkDownload() {
        Activity activity = mRef.get();
        if (activity == null) {
            Log.e(TAG, "check: activity is null.");
            return false;
        }
        if (isInstalled(BAIDU_MAP_PACKAGE_NAME)) {
            if (isEnabled(BAIDU_MAP_PACKAGE_NAME)) {
                Log.d(TAG, "baidu map is enabled");
                return true;
            } else {
                Log.d(TAG, "baidu map isn't enabled");
                ShowEnablePopup(BAIDU_MAP_PACKAGE_NAME);
            }
        } else {
            Log.d(TAG, "baidu map isn't installed");
            showDownloadDialog();
        }
        return false;
    }
}
