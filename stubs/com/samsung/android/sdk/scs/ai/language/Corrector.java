// Stand-in for the SCS language SDK's text corrector: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class Corrector {
    public LlmServiceObserver2 observer;

    public static void attachObserver(Corrector corrector, LlmServiceObserver2 observer) {
        corrector.observer = observer;
    }
}
