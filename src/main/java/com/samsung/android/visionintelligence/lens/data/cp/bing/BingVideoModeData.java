/*
 * Video mode data whose title is its mode name, with a fixed number passed to the parent.
 */
package com.samsung.android.visionintelligence.lens.data.cp.bing;

public class BingVideoModeData extends BingModeData {
    public BingVideoModeData(String modeName) {
        super(modeName, 10001);
    }

    @Override
    public String getTitle() {
        return getModeName();
    }
}
