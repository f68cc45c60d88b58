// Stand-in for the vision extension framework's image effect SDK (on Samsung devices only, not served): makes the
// processor that applies the framework's picture effects. The companion's create() makes a processor.
package com.samsung.android.vexfwk.sdk.imageeffect;

public class VexFwkImageEffectProcessor {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public VexFwkImageEffectProcessor create() {
            return new VexFwkImageEffectProcessor();
        }
    }
}
