// Stand-in for the SCS language SDK's summarizer: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class Summarizer {
    public LlmServiceObserver2 observer;

    public static void attachObserver(Summarizer summarizer, LlmServiceObserver2 observer) {
        summarizer.observer = observer;
    }
}
