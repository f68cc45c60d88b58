// Stand-in for the SCS language SDK's writing composer: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class WritingComposer {
    public LlmServiceObserver2 observer;

    public static void attachObserver(WritingComposer writingComposer, LlmServiceObserver2 observer) {
        writingComposer.observer = observer;
    }
}
