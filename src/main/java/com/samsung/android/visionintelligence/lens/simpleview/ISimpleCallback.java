/*
 * Declares the calls a simple view makes on its host, along with the three LayoutScale values
 * passed to ExtendFragmentLayout.
 */
package com.samsung.android.visionintelligence.lens.simpleview;

import com.samsung.android.visionintelligence.define.visionCameraDefine$ResponseResult;

public interface ISimpleCallback {

    void setBlurWindow(boolean blur);

    void ExtendFragmentLayout(LayoutScale layoutScale);

    void completeResponse(visionCameraDefine$ResponseResult resultStatus);

    void RunVoiceAssistant(String textToVoice);

    void setStartIntentFlag(boolean flag);

    void setVisibilityProgressBar(boolean flag);

    enum LayoutScale {
        smallLayout,
        middleLayout,
        fullLayout
    }

    /**
     * These two overloads take the toast text as a string resource id or as a CharSequence.
     */
    void runBVToast(int text, int duration);
    void runBVToast(CharSequence text, int duration);

    void finishApplication();
}
