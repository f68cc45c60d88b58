// Stand-in for the SCS translation SDK's state of a language direction on the device: ready, downloadable, or not
// offered.
package com.samsung.android.sdk.scs.ai.translation;

public enum LanguageDirectionState {
    ENABLED,
    AVAILABLE,
    UNAVAILABLE
}
