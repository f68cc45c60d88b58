/*
 * Single-argument suspend function that passes its stored detection type, together with the
 * invoked argument, to one of three detector operations chosen by kind. The argument's expected
 * type follows from kind: metadata for 0, a session config builder for 1, and a detector instance
 * for any other value.
 */
package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative;
import com.samsung.android.vexfwk.param.VexFwkDocumentDetectionType;
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionConfigRequest;

import functions.SuspendFunction1;

public final class DocDetectorCallback implements SuspendFunction1 {
    public final VexFwkDocumentDetectionType documentType;
    public final int kind;

    public DocDetectorCallback(VexFwkDocumentDetectionType documentType, int kind) {
        this.kind = kind;
        this.documentType = documentType;
    }

    @Override
    public final Object invoke(Object targetObject) {
        // A mismatched argument type fails with ClassCastException only when invoke runs.
        switch (this.kind) {
            case 0: {
                return VexFwkDocDetector.processMetadata(this.documentType, (VexFwkMetadataNative) targetObject);
            }
            case 1: {
                return VexFwkDocDetector.configureSession(this.documentType, (VexFwkSessionConfigRequest.Builder) targetObject);
            }
            default: {
                return VexFwkDocDetector.applyDetectionType(this.documentType, (VexFwkDocDetector) targetObject);
            }
        }
    }
}
