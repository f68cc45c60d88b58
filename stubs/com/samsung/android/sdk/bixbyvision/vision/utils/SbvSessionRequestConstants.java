// Stand-in for com.samsung.android.sdk.bixbyvision.vision.utils.SbvSessionRequestConstants: the base of the SDK's session request (shared constants).
package com.samsung.android.sdk.bixbyvision.vision.utils;

public class SbvSessionRequestConstants {
}
