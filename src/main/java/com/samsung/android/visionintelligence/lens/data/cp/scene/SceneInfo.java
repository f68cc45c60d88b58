/*
 * Holder that SceneSearchMain fills with the HTTP status and parsed result before notifying its
 * listener; the status stays -1 until set.
 */
package com.samsung.android.visionintelligence.lens.data.cp.scene;

public class SceneInfo {
    private Result mResult = null;
    private int mStatus = -1;

    public Result getResult() {
        return this.mResult;
    }

    public int getStatus() {
        return this.mStatus;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }
}
