/*
 * Single-method callback through which mode results are delivered as BaseModeData.
 */
package lens;

import com.samsung.android.visionintelligence.lens.data.modedata.BaseModeData;

public interface ModeDataListener {
    void onModeData(BaseModeData baseMode);
}
