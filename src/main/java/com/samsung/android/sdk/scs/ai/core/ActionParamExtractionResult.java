/*
 * Carries one extraction call's resultCode and reply bundle; until the setters run, the bundle is
 * null and the status 0.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;

public class ActionParamExtractionResult {
    Bundle retBundle;
    int status;

    public Bundle getBundle() { return retBundle; }

    public int getResult() { return status; }

    public void setBundle(Bundle bundle) {
        retBundle = bundle;
    }

    public void setResult(int newResult) {
        status = newResult;
    }
}
