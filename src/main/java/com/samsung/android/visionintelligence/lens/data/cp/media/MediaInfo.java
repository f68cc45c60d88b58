/*
 * Holds the outcome of one media search: a status code that starts at -1, the Result it produced,
 * and a success flag that starts false. Every accessor is a plain get or set with no checks.
 */
package com.samsung.android.visionintelligence.lens.data.cp.media;

public class MediaInfo {
    private int status_media = -1;
    private Result mediaResult;
    /**
     * Boxed, but the constructor and setter only ever store non-null values, so unboxing in
     * getSearchSuccess cannot throw.
     */
    private Boolean isSuccess;

    public MediaInfo() {
        isSuccess = false;
    }

    public int getMediaStatus() {
        return status_media;
    }

    public Result getMediaResult() {
        return mediaResult;
    }

    public boolean getSearchSuccess() {
        return isSuccess;
    }

    public void setMediaStatus(int state) {
        status_media = state;
    }

    public void setMediaResult(Result result) {
        mediaResult = result;
    }

    public void setSearchSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
