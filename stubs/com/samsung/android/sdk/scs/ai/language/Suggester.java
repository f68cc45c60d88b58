// Stand-in for the SCS language SDK's suggester: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class Suggester {
    public LlmServiceObserver2 observer;

    public static void attachObserver(Suggester suggester, LlmServiceObserver2 observer) {
        suggester.observer = observer;
    }
}
