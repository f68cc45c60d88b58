/*
 * Holds the outcome of one product search: the response status code and the parsed Result, both
 * written by the search thread.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.korea11st;

public class Korea11stInfo {

    /**
     * -1 means no response status has been recorded yet.
     */
    private int status_korea11st = -1;
    private Result sspResult;

    public Result getKorea11stResult() {
        return sspResult;
    }

    public int getKorea11stStatus() {
        return status_korea11st;
    }

    public void setKorea11stResult(Result sspResult) {
        this.sspResult = sspResult;
    }

    public void setKorea11stStatus(int status_korea11st) {
        this.status_korea11st = status_korea11st;
    }
}
