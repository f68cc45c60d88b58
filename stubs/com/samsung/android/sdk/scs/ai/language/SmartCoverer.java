// Stand-in for the SCS language SDK's smart cover writer: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class SmartCoverer {
    public LlmServiceObserver2 observer;

    public static void attachObserver(SmartCoverer smartCoverer, LlmServiceObserver2 observer) {
        smartCoverer.observer = observer;
    }
}
