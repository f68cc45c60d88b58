// Stand-in for the SCS speech recognition SDK's dictation types (how long an utterance the recogniser expects).
package com.samsung.android.sdk.scs.ai.asr_6_0;

public enum DictationType {
    DEFAULT,
    SHORT,
    LONG
}
