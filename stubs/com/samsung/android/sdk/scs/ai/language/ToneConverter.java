// Stand-in for the SCS language SDK's tone converter: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class ToneConverter {
    public LlmServiceObserver2 observer;

    public static void attachObserver(ToneConverter toneConverter, LlmServiceObserver2 observer) {
        toneConverter.observer = observer;
    }
}
