// Stand-in for the SCS language SDK's observer: a local ILlmServiceObserver2 binder that a request passes to the
// language service; subclasses handle the answers.
package com.samsung.android.sdk.scs.ai.language.service;

import com.samsung.android.sivs.ai.sdkcommon.language.ILlmServiceObserver2;

public abstract class LlmServiceObserver2 extends ILlmServiceObserver2.Stub {
}
