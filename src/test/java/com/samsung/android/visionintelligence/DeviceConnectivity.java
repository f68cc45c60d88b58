package com.samsung.android.visionintelligence;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;

/**
 * The device's connectivity service (robolectric.properties): as on a phone, a default-network callback hears at
 * once of the network the device is connected to (Robolectric's own only keeps the callback).
 */
@Implements(ConnectivityManager.class)
public class DeviceConnectivity extends ShadowConnectivityManager {
    @Implementation
    @Override
    protected void registerDefaultNetworkCallback(ConnectivityManager.NetworkCallback callback) {
        super.registerDefaultNetworkCallback(callback);
        Network network = getActiveNetwork();
        NetworkInfo info = getActiveNetworkInfo();
        if (network != null && info != null && info.isConnected()) {
            callback.onAvailable(network);
        }
    }
}
