package com.samsung.android.visionintelligence.main.setting.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class ContactUsController {
    public static final String TAG = "ContactUsController";
    public Context mContext = null;
    private String mMembersPakageName = "com.samsung.android.voc";

    public ContactUsController(Context context){
        mContext = context;
    }

    /**
     * Returns true only when the activity was actually started. It returns false when the package
     * is missing, the intent resolves to nothing, or the version is too old. The intent carries
     * this app's own package name as the "packageName" extra.
     */
    public boolean StartSamsungMembersApp() {

        Uri uri = Uri.parse("voc://view/contactUs");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        Log.d(TAG, "pakageName = " + mContext.getPackageName());
        intent.putExtra("packageName", mContext.getPackageName());
        intent.putExtra("appId", "YOUR_APP_ID");

        // The install check comes first, so resolveActivity is skipped when the package is absent.
        if (!isPackageInstalled() || intent.resolveActivity(mContext.getPackageManager()) == null) {
            Log.d(TAG, "Please install Samsung Members");
            return false;
        }

        // The check looks up the package again and returns false if it can no longer be found.
        if (isSupportedVersion(mMembersPakageName)) {
            Log.d(TAG, "startActivity : contact us");
            mContext.startActivity(intent);
            return true;
        } else {
            Log.d(TAG, "Contact us is not supported at this Samsung Members version.");
            return false;
        }
    }

    public boolean isPackageInstalled() {
        PackageManager packageManager = mContext.getPackageManager();
        boolean app_installed = false;
        try {
            // The returned PackageInfo is unused; only whether the lookup throws
            // NameNotFoundException decides the result.
            packageManager.getPackageInfo(mMembersPakageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    private boolean isSupportedVersion(String packageName) {
        boolean isSupportVersion = false;
        try {
            // The comparison is inclusive: versionCode 170001000 passes, and 170000999 fails.
            int min = 170001000;
            if (mContext.getPackageManager().getPackageInfo(packageName, 0).versionCode >= min) {
                isSupportVersion = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isSupportVersion = false;
        }
        return isSupportVersion;
    }
}
