/*
 * Captures input and output paths plus two OCR result forms, and writes them into a
 * VexFwkMetadataNative when invoked. Type 0 passes all four captured values to
 * VexFwkImageTranslator.applyOcrMetadata and returns its result. Any other type writes the values
 * directly and returns Unit. In the direct path each null value is skipped, so an action built
 * with four nulls writes nothing.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator;

import com.samsung.android.vexfwk.metadata.VexFwkMetadataKey;
import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative;
import com.samsung.android.vexfwk.param.VexFwkOcrResult;
import com.samsung.android.vexfwk.param.VexFwkOcrResultKt;
import com.samsung.android.vexfwk.param.VexFwkOcrResultV2;

import functions.SuspendFunction1;

import kotlin.Unit;

public final class TranslatorOcrMetadataAction implements SuspendFunction1 {
    public final int type;
    public final String inputPath;
    public final String outputPath;
    public final VexFwkOcrResult ocrResult;
    public final VexFwkOcrResultV2 ocrResultV2;

    public TranslatorOcrMetadataAction(String inputPath, String outputPath, VexFwkOcrResult vexFwkOcrResult, VexFwkOcrResultV2 vexFwkOcrResultV2, int type) {
        this.type = type;
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.ocrResult = vexFwkOcrResult;
        this.ocrResultV2 = vexFwkOcrResultV2;
    }

    @Override // functions.SuspendFunction1
    public final Object invoke(Object metadata) {
        int i = this.type;
        // The cast comes before the switch, so every type needs a VexFwkMetadataNative argument or
        // fails with ClassCastException.
        VexFwkMetadataNative vexFwkMetadataNative = (VexFwkMetadataNative) metadata;
        switch (i) {
            case 0:
                return VexFwkImageTranslator.applyOcrMetadata(this.inputPath, this.outputPath, this.ocrResult, this.ocrResultV2, vexFwkMetadataNative);
            default:
                String input = this.inputPath;
                if (input != null) {
                    vexFwkMetadataNative.set(VexFwkMetadataKey.INPUT_PATH.INSTANCE, input);
                }
                String output = this.outputPath;
                if (output != null) {
                    vexFwkMetadataNative.set(VexFwkMetadataKey.OUTPUT_PATH.INSTANCE, output);
                }
                VexFwkOcrResult vexFwkOcrResult = this.ocrResult;
                // The first OCR form fills two keys, the main result and the additional data, both
                // derived from the same object.
                if (vexFwkOcrResult != null) {
                    vexFwkMetadataNative.set(VexFwkMetadataKey.OCR_RESULT.INSTANCE, VexFwkOcrResultKt.toResultMeta(vexFwkOcrResult));
                    vexFwkMetadataNative.set(VexFwkMetadataKey.OCR_ADDITIONAL_RESULT.INSTANCE, VexFwkOcrResultKt.toAdditionalMeta(vexFwkOcrResult));
                }
                VexFwkOcrResultV2 vexFwkOcrResultV2 = this.ocrResultV2;
                // The second form fills one key and is checked on its own, so both forms may be
                // written by one call.
                if (vexFwkOcrResultV2 != null) {
                    vexFwkMetadataNative.set(VexFwkMetadataKey.OCR_RESULT_V2.INSTANCE, vexFwkOcrResultV2.toResultMeta());
                }
                return Unit.INSTANCE;
        }
    }
}
