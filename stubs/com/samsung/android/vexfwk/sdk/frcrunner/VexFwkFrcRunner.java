// Stand-in for the vision extension framework's frame rate conversion runner (on Samsung devices only, not served):
// makes the runner that interpolates video frames. create() makes a runner.
package com.samsung.android.vexfwk.sdk.frcrunner;

public class VexFwkFrcRunner {
    public static VexFwkFrcRunner create() {
        return new VexFwkFrcRunner();
    }
}
