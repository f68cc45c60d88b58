// Stand-in for the vision extension framework's portrait bokeh SDK (on Samsung devices only, not served): makes the
// effect that blurs the background behind a person. The app only makes instances of it (v and m, its two factories).
package com.samsung.android.vexfwk.sdk.bokeheffect;

public class VexFwkPortraitBokehEffect {
    public static VexFwkPortraitBokehEffect v() {
        return new VexFwkPortraitBokehEffect();
    }

    public static VexFwkPortraitBokehEffect m() {
        return new VexFwkPortraitBokehEffect();
    }
}
