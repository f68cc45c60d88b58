/*
 * Rebuilds network monitoring each time any activity is created. NetworkUtil's static callback is
 * unregistered, its shared state and type are reset to UNKNOWN, and the callback is registered
 * again as the default-network callback on the system ConnectivityManager taken from the
 * application context. All the other lifecycle hooks are empty, so registration happens only on
 * activity creation.
 */
package app.imageactivity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.samsung.android.visionintelligence.VIapplication;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil$NetworkState;
import com.samsung.android.visionintelligence.connect.VisionCloud.Common.NetworkUtil$NetworkType;

public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final VIapplication application;

    public AppLifecycleCallbacks(VIapplication application) {
        this.application = application;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        VIapplication application = this.application;
        Context c = application.getApplicationContext();

        // Runs before registration because ConnectivityManager rejects a callback that is already
        // registered, and the same NetworkUtil.networkCallback object is registered on every
        // activity creation.
        NetworkUtil.unregisterNetworkCallback();

        ConnectivityManager connectivityManager;

        NetworkUtil.networkState = NetworkUtil$NetworkState.UNKNOWN;
        NetworkUtil.networkType = NetworkUtil$NetworkType.UNKNOWN;
        // With no context, both fields stay UNKNOWN and nothing is registered, so network changes
        // go untracked until a later activity creation gets a context.
        if (c == null) {
            Log.e("NetworkUtil", "registerNetworkCallback : context is null");
        } else {
            connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkUtil.connectivityManager = connectivityManager;
            connectivityManager.registerDefaultNetworkCallback(NetworkUtil.networkCallback);
            Log.d("NetworkUtil", "registerDefaultNetworkCallback, Initialized state=" + NetworkUtil.networkState);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
