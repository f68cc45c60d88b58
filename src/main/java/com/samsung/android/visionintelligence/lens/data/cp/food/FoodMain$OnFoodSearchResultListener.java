package com.samsung.android.visionintelligence.lens.data.cp.food;

/**
 * Told when a food search thread ends: whether dishes were found, and the thread's id.
 */
public interface FoodMain$OnFoodSearchResultListener {
    void onComplete(boolean isSuccess, long threadId);
}
