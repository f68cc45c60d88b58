/*
 * Holds the latest search result together with a multi-item flag and a status code, set and read
 * through plain accessors. cleanResult clears the flag and the result.
 */
package com.samsung.android.visionintelligence.lens.data.cp.shopping.yandex;

public class YandexMarketInfo {
    private Result result;
    private int multiItemFlag = 0;
    /**
     * Starts at -1. cleanResult does not touch it, so it keeps its last value after a reset.
     */
    private int status = -1;

    public YandexMarketInfo() {
    }

    public void cleanResult() {
        setMultiItemFlagAs(0);
        setResult(null);
    }

    public int getMultiItemFlag() {
        return this.multiItemFlag;
    }

    public int getSearchStatus() {
        return this.status;
    }

    public Result getYandexResult() {
        return this.result;
    }

    public void setMultiItemFlagAs(int multiItemFlag) {
        this.multiItemFlag = multiItemFlag;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setSearchStatus(int status) {
        this.status = status;
    }
}
