// Stand-in for the Samsung Health SDK's update request type (HealthDataResolver.UpdateRequest, kept under its
// flattened name as the SDK files use it).
package com.samsung.android.sdk.healthdata;

public interface HealthDataResolver$UpdateRequest {
}
