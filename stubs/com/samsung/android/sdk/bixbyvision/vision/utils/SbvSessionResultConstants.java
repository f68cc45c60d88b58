// Stand-in for com.samsung.android.sdk.bixbyvision.vision.utils.SbvSessionResultConstants: the base of the SDK's session result (shared constants).
package com.samsung.android.sdk.bixbyvision.vision.utils;

public class SbvSessionResultConstants {
}
