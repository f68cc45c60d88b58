package com.samsung.android.visionintelligence.apps;

/** Told when a background check has finished with a result worth acting on. */
public interface ThreadListener {
    void onFinish();
}
