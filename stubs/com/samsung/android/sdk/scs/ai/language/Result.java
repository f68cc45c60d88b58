// Stand-in for the SCS language SDK's result: one answer bundle of a language service (its text under "response").
package com.samsung.android.sdk.scs.ai.language;

import android.os.Bundle;

public class Result {
    public static final String KEY_RESPONSE = "response";

    private final Bundle mBundle;

    public Result(Bundle bundle) {
        mBundle = bundle;
    }

    public String getContent() {
        return mBundle != null ? mBundle.getString(KEY_RESPONSE) : null;
    }

    public Bundle getBundle() {
        return mBundle;
    }
}
