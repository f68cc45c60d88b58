/*
 * Mutable holder shared between a JD search thread and its caller, carrying the search status (-1
 * until set) and the result.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.jd;

public class JDInfo {

    private int status = -1;
    private Result result;

    public Result getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
