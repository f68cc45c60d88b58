package com.samsung.android.visionintelligence.connect.VisionCloud.Common;

/**
 * Transport of the current network (NetworkCapabilities.TRANSPORT_*), UNKNOWN when there is none.
 */
public enum NetworkUtil$NetworkType {
    UNKNOWN,
    CELLULAR,
    WIFI,
    BLUETOOTH,
    ETHERNET,
    VPN,
    WIFI_AWARE,
    LOWPAN
}
