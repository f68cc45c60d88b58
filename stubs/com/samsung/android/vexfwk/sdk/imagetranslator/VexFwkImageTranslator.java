// Stand-in for the vision extension framework's image translator SDK: the app makes instances of it and has it hand a
// translation result to the app's callback.
package com.samsung.android.vexfwk.sdk.imagetranslator;

import com.samsung.android.app.sdk.deepsky.textextraction.translate.TranslateCallback;
import com.samsung.android.vexfwk.metadata.VexFwkMetadataKey;
import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative;
import com.samsung.android.vexfwk.param.VexFwkOcrResult;
import com.samsung.android.vexfwk.param.VexFwkOcrResultKt;
import com.samsung.android.vexfwk.param.VexFwkOcrResultV2;

import kotlin.Unit;

public class VexFwkImageTranslator {
    public static void deliverTranslation(TranslateCallback callback, Object result) {
        callback.onTranslated(result);
    }

    /**
     * Fills a translation request's settings: the paths and the OCR results that are given (null ones stay
     * unset).
     */
    public static Unit applyOcrMetadata(String inputPath, String outputPath, VexFwkOcrResult ocrResult,
                                        VexFwkOcrResultV2 ocrResultV2, VexFwkMetadataNative metadata) {
        if (inputPath != null) {
            metadata.set(VexFwkMetadataKey.INPUT_PATH.INSTANCE, inputPath);
        }
        if (outputPath != null) {
            metadata.set(VexFwkMetadataKey.OUTPUT_PATH.INSTANCE, outputPath);
        }
        if (ocrResult != null) {
            metadata.set(VexFwkMetadataKey.OCR_RESULT.INSTANCE, VexFwkOcrResultKt.toResultMeta(ocrResult));
            metadata.set(VexFwkMetadataKey.OCR_ADDITIONAL_RESULT.INSTANCE, VexFwkOcrResultKt.toAdditionalMeta(ocrResult));
        }
        if (ocrResultV2 != null) {
            metadata.set(VexFwkMetadataKey.OCR_RESULT_V2.INSTANCE, ocrResultV2.toResultMeta());
        }
        return Unit.INSTANCE;
    }
}
