// Stand-in for the vision SDK's session event listener: the session life-cycle events a client receives.
package com.samsung.android.sdk.bixbyvision.vision;

public interface SbvSessionEventListener {
    void onConfigured();

    void onStarted();

    void onStopped();

    void onPaused();

    void onResumed();

    void onReleased();

    void onDestroyed();

    void onError(int code, String errorMessage);

    void onPropertySet(int key, boolean success);
}
