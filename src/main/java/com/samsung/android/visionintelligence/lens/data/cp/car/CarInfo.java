/*
 * Mutable holder of a car-lookup Result, an integer status and a success flag.
 */
package com.samsung.android.visionintelligence.lens.data.cp.car;

public class CarInfo {

    private Result mResult;

    /**
     * Starts at -1 until setStatus is called.
     */
    private int mStatus = -1;

    /**
     * Boxed, but it starts false and is only set from a primitive, so the unboxing getter never
     * sees null.
     */
    private Boolean mIsSuccess = false;

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public boolean getSearchSuccess() {
        return mIsSuccess;
    }

    public void setSearchSuccess(boolean result) {
        this.mIsSuccess = result;
    }
}
