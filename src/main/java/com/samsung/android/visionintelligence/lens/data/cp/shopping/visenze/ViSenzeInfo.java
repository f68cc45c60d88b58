/*
 * Holds one search result and a status starting at -1. ViSenzeSearchMain sets the status and then
 * the result from its worker thread, and cleanResult drops the result.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.visenze;

public class ViSenzeInfo {
    private Result result;
    private int status = -1;

    public ViSenzeInfo() {
    }

    public void cleanResult() {
        setResult(null);
    }

    public int getSearchStatus() {
        return status;
    }

    public Result getViSenzeResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSearchStatus(int status) {
        this.status = status;
    }
}
