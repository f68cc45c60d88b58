/*
 * Returns, on each get call, a value chosen by an int code fixed at construction. Codes 0 through
 * 21 each pick one branch, and any other value, negatives included, falls to the default. Most
 * branches call b() on a Companion type, code 0 yields an empty list, and code 3 depends on a flag
 * read at call time.
 */
package com.samsung.android.scs.ai.sdkcommon.tts;

import com.samsung.android.vexfwk.ocr.VexFwkImageOcrResultVersion;
import com.samsung.android.vexfwk.param.VexFwkBokehEffectFeature;
import com.samsung.android.vexfwk.param.VexFwkBokehEffectParams;
import com.samsung.android.vexfwk.param.VexFwkBokehEffectParamsV1;
import com.samsung.android.vexfwk.param.VexFwkDepthMapParams;
import com.samsung.android.vexfwk.param.VexFwkDocumentRefinerModes;
import com.samsung.android.vexfwk.param.VexFwkDocumentRefinerParams;
import com.samsung.android.vexfwk.param.VexFwkDocumentRefinerResult;
import com.samsung.android.vexfwk.param.VexFwkFocalLengthParams;
import com.samsung.android.vexfwk.param.VexFwkImageEffectParams;
import com.samsung.android.vexfwk.param.VexFwkImageEnhancerParams;
import com.samsung.android.vexfwk.param.VexFwkImageTaggerResult;
import com.samsung.android.vexfwk.param.VexFwkImageTaggerV2Result;
import com.samsung.android.vexfwk.param.VexFwkObjectRemoverMode;
import com.samsung.android.vexfwk.param.VexFwkOcrAdditionalMeta;
import com.samsung.android.vexfwk.param.VexFwkOcrResultMeta;
import com.samsung.android.vexfwk.param.VexFwkOcrResultMetaV2;
import com.samsung.android.vexfwk.param.VexFwkUnifiedDetectorMode;
import com.samsung.android.vexfwk.param.VexFwkUnifiedDetectorResult;
import com.samsung.android.vexfwk.sdk.common.VexFwkHelperBase;
import com.samsung.android.vexfwk.sdk.imagetranslator.VexFwkImageTranslatorV2;

import java.util.Collections;
import java.util.function.Supplier;

import kotlin.collections.EmptyList;

// Supplies the value selected by the type given at construction.
public final class FactorySupplier implements Supplier {
    /**
     * Selector read by get; it is final, so one instance takes the same branch on every call,
     * though code 3 can still give different values as its flag changes.
     */
    public final int type;

    public FactorySupplier(int type) {
        this.type = type;
    }

    public final Object get() {
        switch (this.type) {
            case 0:
                // Collections.emptyList returns a shared immutable list, so callers cannot add to
                // it.
                return Collections.emptyList();
            case 1:
                return ((VexFwkHelperBase.Companion) null).a();
            case 2:
                return VexFwkImageTranslatorV2.h();
            case 3:
                // The flag is read through getValue on each call and not cached here, so a later
                // call can take the other path.
                if (((Boolean) com.samsung.android.vexfwk.sdk.unifiedDetector.a_2.c.getValue()).booleanValue()) {
                    return com.samsung.context.sdk.samsunganalytics.internal.sender.LogSenderHelpers.t(VexFwkUnifiedDetectorMode.OBJECT_DETECTION);
                }
                // Kotlin's EmptyList singleton is the result when the flag is false.
                return EmptyList.INSTANCE;
            case 4:
                return ((VexFwkImageOcrResultVersion.Companion) null).b();
            case 5:
                return ((VexFwkBokehEffectFeature.Companion) null).b();
            case 6:
                return ((VexFwkBokehEffectParams.Companion) null).b();
            case 7:
                return ((VexFwkBokehEffectParamsV1.Companion) null).b();
            case 8:
                return ((VexFwkDepthMapParams.Companion) null).b();
            case 9:
                return ((VexFwkDocumentRefinerModes.Companion) null).b();
            case 10:
                return VexFwkDocumentRefinerParams.Companion.b();
            case 11:
                return VexFwkDocumentRefinerResult.Companion.b();
            case 12:
                return ((VexFwkFocalLengthParams.Companion) null).b();
            case 13:
                return ((VexFwkImageEffectParams.Companion) null).b();
            case 14:
                return ((VexFwkImageEnhancerParams.Companion) null).b();
            case 15:
                return ((VexFwkImageTaggerResult.Companion) null).b();
            case 16:
                return ((VexFwkImageTaggerV2Result.Companion) null).b();
            case 17:
                return ((VexFwkObjectRemoverMode.Companion) null).b();
            case 18:
                return ((VexFwkOcrAdditionalMeta.Companion) null).b();
            case 19:
                return ((VexFwkOcrResultMeta.Companion) null).b();
            case 20:
                return ((VexFwkOcrResultMetaV2.Companion) null).b();
            case 21:
                return ((VexFwkUnifiedDetectorMode.Companion) null).b();
            // Catches every code outside 0..21, so an unexpected code yields this result instead
            // of an error.
            default:
                return ((VexFwkUnifiedDetectorResult.Companion) null).b();
        }
    }
}
