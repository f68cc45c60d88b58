// Stand-in for the SCS language SDK's smart reply writer: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class SmartReplyer {
    public LlmServiceObserver2 observer;

    public static void attachObserver(SmartReplyer smartReplyer, LlmServiceObserver2 observer) {
        smartReplyer.observer = observer;
    }
}
