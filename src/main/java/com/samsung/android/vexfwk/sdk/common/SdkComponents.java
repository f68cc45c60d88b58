/*
 * Immutable bundle of four references: a usecase, a store and two two-argument suspend functions.
 * They are assigned once in the constructor and exposed as public final fields, without checks.
 */
package com.samsung.android.vexfwk.sdk.common;

import com.samsung.android.vexfwk.session.VexFwkUsecase;

import functions.SdkStore;
import functions.SuspendFunction2;

/**
 * Holds the main components used by VexFwk SDKs.
 */
public final class SdkComponents {
    public final VexFwkUsecase usecase;
    public final SdkStore store;
    public final SuspendFunction2 processor;
    public final SuspendFunction2 fallbackProcessor;

    public SdkComponents(
        VexFwkUsecase usecase,
        SdkStore store,
        SuspendFunction2 processor,
        SuspendFunction2 fallbackProcessor
    ) {
        // Null arguments are stored as given, so any null shows up only where a field is used.
        this.usecase = usecase;
        this.store = store;
        this.processor = processor;
        this.fallbackProcessor = fallbackProcessor;
    }
}
