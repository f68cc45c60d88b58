package com.samsung.android.visionintelligence.connect.VisionCloud.Common;

/**
 * State of the default network as NetworkStateCallback last saw it; UNKNOWN until a callback
 * arrives.
 */
public enum NetworkUtil$NetworkState {
    UNKNOWN,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED,
    UNAVAILABLE
}
