/*
 * Holds one product search result and a status code that starts at -1 until set.
 * cleanSamsungPayResult only sets the result to null and leaves the status as it is.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.spay;

public class SPayInfo {
    private Result sspResult;
    private int status_spay;

    public SPayInfo() {
        status_spay = -1;
    }

    public void cleanSamsungPayResult() {
        setSamsungPayResult(null);
    }

    public int getSPayStatus() {
        return status_spay;
    }

    public Result getSamsungPayResult() {
        return sspResult;
    }

    public void setSPayStatus(int status) {
        status_spay = status;
    }

    public void setSamsungPayResult(Result result) {
        sspResult = result;
    }
}
