// Stand-in for com.samsung.android.view.SemWindowManager (the device maker's platform window
// manager, not served): one shared instance. It offers no screenshot call, so callers that look
// one up by reflection get nothing, as on a device that refuses the capture.
package com.samsung.android.view;

public class SemWindowManager {
    private static final SemWindowManager INSTANCE = new SemWindowManager();

    public static SemWindowManager getInstance() {
        return INSTANCE;
    }
}
