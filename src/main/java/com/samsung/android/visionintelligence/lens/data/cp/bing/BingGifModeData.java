/*
 * A BingModeData for GIF results, built with mode id 10002 and titled by its mode name.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

public class BingGifModeData extends BingModeData {
    public BingGifModeData(String modeName) {
        super(modeName, 10002);
    }

    @Override
    public String getTitle() {
        return getModeName();
    }
}
