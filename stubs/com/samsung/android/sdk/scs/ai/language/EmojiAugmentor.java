// Stand-in for the SCS language SDK's emoji augmentor: keeps the service observer that the app attaches, to which the
// language service answers.
package com.samsung.android.sdk.scs.ai.language;

import com.samsung.android.sdk.scs.ai.language.service.LlmServiceObserver2;

public class EmojiAugmentor {
    public LlmServiceObserver2 observer;

    public static void attachObserver(EmojiAugmentor emojiAugmentor, LlmServiceObserver2 observer) {
        emojiAugmentor.observer = observer;
    }
}
