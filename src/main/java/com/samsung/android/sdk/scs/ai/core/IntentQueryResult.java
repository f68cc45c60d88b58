/*
 * Plain holder for a status code and a reply bundle, with the same shape as
 * GenericInferenceResult, set and read through its accessors.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;

public class IntentQueryResult {
    Bundle retBundle;
    int status;

    public Bundle getBundle() {
        return retBundle;
    }

    public int getResult() {
        return status;
    }

    public void setBundle(Bundle retBundle) {
        this.retBundle = retBundle;
    }

    public void setResult(int status) {
        this.status = status;
    }
}
