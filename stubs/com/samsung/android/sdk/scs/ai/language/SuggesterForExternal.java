// Stand-in for the SCS language SDK's suggester for other apps: keeps the service observer that the app attaches,
// to which the language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class SuggesterForExternal {
    public LlmServiceObserver2 observer;

    public static void attachObserver(SuggesterForExternal suggesterForExternal, LlmServiceObserver2 observer) {
        suggesterForExternal.observer = observer;
    }
}
