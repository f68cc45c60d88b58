/*
 * Single-method callback that receives a finished BaseModeData through onComplete.
 */
package com.samsung.android.visionintelligence.lens.data.datasource;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

public interface CompleteResponse {
    void onComplete(BaseModeData data);
}
