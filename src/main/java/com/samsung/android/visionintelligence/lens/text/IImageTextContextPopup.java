package com.samsung.android.visionintelligence.lens.text;

import android.view.View;

/**
 * Popup shown for image text; update and dismiss act on it after showAtLocation.
 */
public interface IImageTextContextPopup {
    void showAtLocation(View anchor, int result, int orientation, String sub_intent_stage, boolean useVoiceTalk);

    void update(boolean flag);

    void dismiss();
}
