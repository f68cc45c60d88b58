/*
 * Holds what the inference runnable reads from a service reply: the result code and, on success,
 * the whole reply bundle.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;

public class GenericInferenceResult {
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
