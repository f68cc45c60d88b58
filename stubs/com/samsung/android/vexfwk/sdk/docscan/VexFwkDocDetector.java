// Stand-in for the vision extension framework's document detector SDK: remembers which kind of document to look for
// and passes it to the framework session (its use case and setting metadata).
package com.samsung.android.vexfwk.sdk.docscan;

import com.samsung.android.vexfwk.metadata.VexFwkMetadataKey;
import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative;
import com.samsung.android.vexfwk.param.VexFwkDocumentDetectionType;
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionConfigRequest;
import com.samsung.android.vexfwk.session.VexFwkUsecase;

import kotlin.Unit;

public class VexFwkDocDetector {
    private VexFwkDocumentDetectionType detectionType = VexFwkDocumentDetectionType.DOCUMENT;

    public VexFwkDocumentDetectionType getDetectionType() {
        return detectionType;
    }

    public void setDetectionType(VexFwkDocumentDetectionType type) {
        new DocDetectorCallback(type, 2).invoke(this);
    }

    /** The session configuration for detecting documents of the current type. */
    public VexFwkSessionConfigRequest createSessionConfig() {
        VexFwkSessionConfigRequest.Builder builder = new VexFwkSessionConfigRequest.Builder();
        new DocDetectorCallback(detectionType, 1).invoke(builder);
        return builder.build();
    }

    public static Unit processMetadata(VexFwkDocumentDetectionType type, VexFwkMetadataNative metadata) {
        metadata.set(VexFwkMetadataKey.DOCUMENT_DETECTION_TYPE.INSTANCE, type.getValue());
        return Unit.INSTANCE;
    }

    public static Unit configureSession(VexFwkDocumentDetectionType type, VexFwkSessionConfigRequest.Builder builder) {
        builder.setUsecase(VexFwkUsecase.DOCUMENT_DETECTION)
                .setSettingMetadata(metadata -> (Unit) new DocDetectorCallback(type, 0).invoke(metadata));
        return Unit.INSTANCE;
    }

    public static Unit applyDetectionType(VexFwkDocumentDetectionType type, VexFwkDocDetector detector) {
        detector.detectionType = type;
        return Unit.INSTANCE;
    }
}
