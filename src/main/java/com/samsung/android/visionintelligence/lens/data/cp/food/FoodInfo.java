/*
 * Holds the Result that one food query thread stores, for its requester to read later.
 */
package com.samsung.android.visionintelligence.lens.data.cp.food;

public class FoodInfo {

    public Result mFoodResult;

    public Result getSearchResult() {
        return mFoodResult;
    }

    public void setSearchResult(Result info) {
        mFoodResult = info;
    }
}
