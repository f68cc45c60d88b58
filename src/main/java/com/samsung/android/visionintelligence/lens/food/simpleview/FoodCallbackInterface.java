/*
 * Callback with one method for a successful health-service connection and one for a failed one.
 */
package com.samsung.android.visionintelligence.lens.food.simpleview;

public interface FoodCallbackInterface {
    void onConnectSHealthSuccess();
    void onConnectSHealthFail();
}
