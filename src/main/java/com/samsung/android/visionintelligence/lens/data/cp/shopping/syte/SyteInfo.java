/*
 * Holder for one search outcome, filled by SyteSearchMain's worker thread: status starts at -1,
 * and result stays null until setResult, which cleanReult resets.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.syte;

public class SyteInfo {
    private Result result;
    private int status = -1;

    public void cleanReult() {
        this.setResult(null);
    }

    public int getSearchStatus() {
        return status;
    }

    public Result getSyteResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSearchStatus(int status) {
        this.status = status;
    }
}
