// Stand-in for the Samsung Health SDK's entry point: initialise before connecting a HealthDataStore.
package com.samsung.android.sdk.healthdata;

import android.content.Context;

public class HealthDataService {
    private static Context sContext;

    public void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static Context getContext() {
        return sContext;
    }
}
