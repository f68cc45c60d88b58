// Stand-in for the vision extension framework's focal length SDK (on Samsung devices only, not served): makes the
// processor that estimates the focal length a picture was taken with. The companion's create() makes a processor.
package com.samsung.android.vexfwk.sdk.focallength;

public class VexFwkFocalLengthProcessor {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public VexFwkFocalLengthProcessor create() {
            return new VexFwkFocalLengthProcessor();
        }
    }
}
