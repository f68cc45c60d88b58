// Stand-in for the vision SDK's data listener: receives the results of a running session.
package com.samsung.android.sdk.bixbyvision.vision;

public interface SbvSessionDataListener {
    void onResultAvailable(SbvSessionResult result);
}
