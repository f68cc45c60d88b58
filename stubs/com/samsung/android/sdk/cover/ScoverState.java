// Stand-in for the Samsung cover SDK's cover state: whether the flip cover is open (switch state true).
package com.samsung.android.sdk.cover;

public class ScoverState {
    private final boolean mSwitchState;

    public ScoverState(boolean switchState) {
        mSwitchState = switchState;
    }

    public boolean getSwitchState() {
        return mSwitchState;
    }
}
