/*
 * Lazily creates a single shared instance whose one helper computes a side margin.
 */
package com.samsung.android.visionintelligence.main.setting.model;

import android.content.Context;

import com.samsung.android.visionintelligence.display.DisplayInfo;

public class SettingsUtil {
    private static volatile SettingsUtil instance;

    public static SettingsUtil getInstance() {
        if (instance == null) {
            synchronized (SettingsUtil.class) {
                if (instance == null) {
                    instance = new SettingsUtil();
                }
            }
        }

        return instance;
    }

    /**
     * Returns 5% of curMargin on unfolded foldables and tablets, and 0 elsewhere. For example, 40
     * gives 2.0.
     */
    public float calcMarginDP(Context context, int curMargin) {
        float margin = 0;

        if (!DisplayInfo.isUnfoldedFoldable(context) && !DisplayInfo.isTablet()) {
            return margin;
        }

        margin = (float) (curMargin * 0.05);
        return margin;
    }
}
