/*
 * Keeps NetworkUtil's shared networkState and networkType in step with connectivity callbacks.
 * Each state callback writes the new state first and then calls NetworkUtil.refreshNetworkType, so
 * the refresh logs the state that was just set.
 */
package com.samsung.android.visionintelligence.connect.VisionCloud.Common;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/**
 * Implements an instance of {@link android.net.ConnectivityManager.NetworkCallback} to
 * handle changes in the network status.
 */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    @Override
    public final void onAvailable(Network network) {
        NetworkUtil.networkState = NetworkUtil$NetworkState.CONNECTED;
        Log.i("NetworkUtil",
                "onAvailable() mNetworkCallback network is CONNECTED");
        NetworkUtil.refreshNetworkType(network);
    }

    @Override
    public final void onBlockedStatusChanged(Network network, boolean blocked) {
        // Only logs; a blocked network changes neither the state nor the type.
        Log.i("NetworkUtil",
                "onBlockedStatusChanged() mNetworkCallback onBlockedStatusChanged, Type=" + NetworkUtil.networkType + ", Blocked=" + blocked);
    }

    @Override
    public final void onLosing(Network network, int maxMsToLive) {
        NetworkUtil.networkState = NetworkUtil$NetworkState.DISCONNECTING;
        Log.i("NetworkUtil",
                "onLosing() mNetworkCallback network is DISCONNECTING");
        // The network is still passed so the type reflects the transport being lost. If its
        // capabilities are already gone, the refresh yields UNKNOWN.
        NetworkUtil.refreshNetworkType(network);
    }

    @Override
    public final void onLost(Network network) {
        NetworkUtil.networkState = NetworkUtil$NetworkState.DISCONNECTED;
        Log.i("NetworkUtil",
                "onLost() mNetworkCallback network is DISCONNECTED");
        NetworkUtil.refreshNetworkType(network);
    }

    @Override
    public final void onUnavailable() {
        NetworkUtil.networkState = NetworkUtil$NetworkState.UNAVAILABLE;
        Log.i("NetworkUtil",
                "onUnavailable() mNetworkCallback network is UNAVAILABLE");
        // With no Network object, refreshNetworkType takes its null branch and sets the type to
        // UNKNOWN.
        NetworkUtil.refreshNetworkType((Network) null);
    }
}
