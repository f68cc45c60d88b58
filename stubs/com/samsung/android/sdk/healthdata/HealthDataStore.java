// Stand-in for the Samsung Health SDK's data store connection. The Health service lives in the Samsung Health app
// (another program): connecting succeeds when that app is installed, otherwise it fails with an error the user
// can resolve by installing it. Listener calls arrive on the main thread.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class HealthDataStore {
    public static final String HEALTH_PACKAGE_NAME = "com.sec.android.app.shealth";
    private static String sClientPackageName;

    public interface ConnectionListener {
        void onConnected();

        void onConnectionFailed(HealthConnectionErrorResult error);

        void onDisconnected();
    }

    private final Context mContext;
    private final ConnectionListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mConnected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        mContext = context;
        mListener = listener;
        sClientPackageName = context.getPackageName();
    }

    public static String getClientPackageName() {
        return sClientPackageName;
    }

    public void connectService() {
        boolean installed;
        try {
            mContext.getPackageManager().getPackageInfo(HEALTH_PACKAGE_NAME, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        final boolean healthInstalled = installed;
        mHandler.post(() -> {
            if (healthInstalled) {
                mConnected = true;
                mListener.onConnected();
            } else {
                mListener.onConnectionFailed(
                        new HealthConnectionErrorResult(HealthConnectionErrorResult.PLATFORM_NOT_INSTALLED, true));
            }
        });
    }

    public void disconnectService() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }
}
