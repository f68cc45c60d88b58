// Stand-in for com.samsung.android.sdk.bixbyvision.vision.utils.SbvBaseSessionConstants: the base of the SDK's session classes (shared constants).
package com.samsung.android.sdk.bixbyvision.vision.utils;

public class SbvBaseSessionConstants {
}
