/*
 * Callback that passes updated text mode data to the text reselect view's owner.
 */
package com.samsung.android.visionintelligence.lens.text;

import com.samsung.android.visionintelligence.lens.data.modedata.text.TextModeData;

public interface TextReselectViewUpdateListener {
    void updateTextReselectView(TextModeData textModeData);
}
