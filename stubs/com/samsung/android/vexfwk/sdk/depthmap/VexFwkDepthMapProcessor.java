// Stand-in for the vision extension framework's depth map SDK (on Samsung devices only, not served): makes the
// processor that estimates the depth of a picture. The companion's create() makes a processor.
package com.samsung.android.vexfwk.sdk.depthmap;

public class VexFwkDepthMapProcessor {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public VexFwkDepthMapProcessor create() {
            return new VexFwkDepthMapProcessor();
        }
    }
}
