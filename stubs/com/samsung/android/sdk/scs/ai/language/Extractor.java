// Stand-in for the SCS language SDK's extractor: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class Extractor {
    public LlmServiceObserver2 observer;

    public static void attachObserver(Extractor extractor, LlmServiceObserver2 observer) {
        extractor.observer = observer;
    }
}
