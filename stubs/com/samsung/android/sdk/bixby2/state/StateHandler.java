// Stand-in for the voice assistant SDK's state handler: the app tells the assistant its current state (JSON) on request.
package com.samsung.android.sdk.bixby2.state;

public class StateHandler {
    private Callback mCallback;

    public abstract static class Callback {
        public abstract String onAppStateRequested();
    }

    public void updateStateChange(Callback callback) {
        mCallback = callback;
    }

    public String requestAppState() {
        return mCallback != null ? mCallback.onAppStateRequested() : null;
    }
}
