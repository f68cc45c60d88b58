package com.samsung.android.visionintelligence.connect.VisionCloud.Common;

/**
 * Country of the telephony network: China, elsewhere (Global), or Unknown when there is no
 * telephony or no network country.
 */
public enum NetworkUtil$NetworkCountryIso {
    China,
    Global,
    Unknown
}
