/*
 * Lets one class stand in for many single-argument functions given to SDK helpers. Based on type,
 * invoke casts obj to one concrete class and forwards it to a static helper, returning that
 * helper's value unchanged. The argument may be a session config builder, an SDK instance, OCR
 * data pieces, C2PA objects, translator metadata or a Throwable. Type 22 is the only case that
 * does its own work instead of delegating. Passing an argument that does not match the type throws
 * ClassCastException at the cast.
 */
package vision.vexfwk;

import com.samsung.android.app.sdk.deepsky.textextraction.entity.OcrEntityExtractor;
import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.app.sdk.deepsky.textextraction.textclassification.TextClassificationHelper;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.ImageTranslator;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.engine.VexImageTranslationEngine;
import com.samsung.android.sdk.scs.ai.visual.c2pa.Action;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paAssertion;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifest;
import com.samsung.android.sdk.scs.ai.visual.c2pa.C2paManifestList;
import com.samsung.android.sdk.scs.ai.visual.c2pa.ValidationStatus;
import com.samsung.android.vexfwk.imagetranslation.VexFwkTranslationCommandType;
import com.samsung.android.vexfwk.metadata.VexFwkMetadataKey;
import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative;
import com.samsung.android.vexfwk.param.VexFwkOcrResult;
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionConfigRequest;
import com.samsung.android.vexfwk.sdk.docscan.VexFwkDocDewarper;
import com.samsung.android.vexfwk.sdk.docscan.VexFwkDocRefiner;
import com.samsung.android.vexfwk.sdk.imageremovalsuggestion.VexFwkImageRemovalSuggestion;
import com.samsung.android.vexfwk.sdk.imagesegmentation.VexFwkHumanSegmentor;
import com.samsung.android.vexfwk.sdk.imagetagger.VexFwkImageTagger;
import com.samsung.android.vexfwk.sdk.imagetranslator.VexFwkImageTranslator;
import com.samsung.android.vexfwk.sdk.imgclipper.VexFwkImageClipper;

import kotlin.Unit;

import functions.SuspendFunction1;

// Single-argument callback shared by several SDK helpers; type selects the target.
public final class VexFwkFunction implements SuspendFunction1 {
    public final int type;

    public VexFwkFunction(int type) {
        this.type = type;
    }

    @Override // functions.SuspendFunction1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // Each SDK routed here has at least one case taking a
                // VexFwkSessionConfigRequest.Builder and one taking the SDK instance itself. Here
                // that is type 1 and type 0 for the removal-suggestion SDK, 2 and 3 for the human
                // segmentor, and 5 and 6 for the image tagger.
                VexFwkImageRemovalSuggestion vexFwkImageRemovalSuggestion = (VexFwkImageRemovalSuggestion) obj;
                return VexFwkImageRemovalSuggestion.e(vexFwkImageRemovalSuggestion);
            case 1:
                VexFwkSessionConfigRequest.Builder builder = (VexFwkSessionConfigRequest.Builder) obj;
                return VexFwkImageRemovalSuggestion.j(builder);
            case 2:
                VexFwkSessionConfigRequest.Builder builder2 = (VexFwkSessionConfigRequest.Builder) obj;
                return VexFwkHumanSegmentor.e(builder2);
            case 3:
                VexFwkHumanSegmentor vexFwkHumanSegmentor = (VexFwkHumanSegmentor) obj;
                return VexFwkHumanSegmentor.h(vexFwkHumanSegmentor);
            case 4:
                // Type 4 is the only case that takes an OcrEntityExtractor.Character.
                OcrEntityExtractor.Character character = (OcrEntityExtractor.Character) obj;
                return OcrEntityExtractor.a(character);
            case 5:
                VexFwkSessionConfigRequest.Builder builder3 = (VexFwkSessionConfigRequest.Builder) obj;
                return VexFwkImageTagger.k(builder3);
            case 6:
                return VexFwkImageTagger.h((VexFwkImageTagger) obj);
            case 7:
                // Types 7 and 8 take a Throwable and forward the failure to the
                // text-classification and image-translator helpers respectively.
                Throwable classificationError = (Throwable) obj;
                return TextClassificationHelper.c(classificationError);
            case 8:
                Throwable translationError = (Throwable) obj;
                return ImageTranslator.a(translationError);
            case 9:
                VexFwkOcrResult.BlockInfo blockInfo = (VexFwkOcrResult.BlockInfo) obj;
                return VexImageTranslationEngine.a(blockInfo);
            case 10:
                // Types 10 to 12 pass a C2PA assertion, an action and a validation status to the
                // manifest-builder and manifest-list helpers.
                C2paAssertion c2paAssertion = (C2paAssertion) obj;
                return C2paManifest.Builder.a(c2paAssertion);
            case 11:
                Action action = (Action) obj;
                return C2paManifest.Builder.b(action);
            case 12:
                ValidationStatus validationStatus = (ValidationStatus) obj;
                return C2paManifestList.c(validationStatus);
            case 13:
                // Types 13 to 16 cover document scanning: the dewarper takes an instance at 13 and
                // a builder at 14, and the refiner takes a builder at 15 and an instance at 16.
                VexFwkDocDewarper vexFwkDocDewarper = (VexFwkDocDewarper) obj;
                return VexFwkDocDewarper.k(vexFwkDocDewarper);
            case 14:
                VexFwkSessionConfigRequest.Builder builder6 = (VexFwkSessionConfigRequest.Builder) obj;
                return VexFwkDocDewarper.l(builder6);
            case 15:
                VexFwkSessionConfigRequest.Builder builder7 = (VexFwkSessionConfigRequest.Builder) obj;
                return VexFwkDocRefiner.q(builder7);
            case 16:
                VexFwkDocRefiner vexFwkDocRefiner = (VexFwkDocRefiner) obj;
                return VexFwkDocRefiner.s(vexFwkDocRefiner);
            case 17:
                VexFwkSessionConfigRequest.Builder builder8 = (VexFwkSessionConfigRequest.Builder) obj;
                // Types 17 to 21 all go to VexFwkImageTranslator: builders at 17 and 21, metadata
                // at 18 and 20, and the instance at 19.
                return VexFwkImageTranslator.y(builder8);
            case 18:
                VexFwkMetadataNative vexFwkMetadataNative = (VexFwkMetadataNative) obj;
                return VexFwkImageTranslator.l(vexFwkMetadataNative);
            case 19:
                VexFwkImageTranslator vexFwkImageTranslator = (VexFwkImageTranslator) obj;
                return VexFwkImageTranslator.C(vexFwkImageTranslator);
            case 20:
                VexFwkMetadataNative vexFwkMetadataNative2 = (VexFwkMetadataNative) obj;
                return VexFwkImageTranslator.s(vexFwkMetadataNative2);
            case 21:
                VexFwkSessionConfigRequest.Builder builder9 = (VexFwkSessionConfigRequest.Builder) obj;
                return VexFwkImageTranslator.k(builder9);
            case 22:
                VexFwkMetadataNative vexFwkMetadataNative3 = (VexFwkMetadataNative) obj;
                // Writes the language-list command value under TRANSLATION_COMMAND_TYPE into the
                // given metadata. The change happens in place, so the case returns the Kotlin Unit
                // singleton as its no-value result.
                vexFwkMetadataNative3.set(VexFwkMetadataKey.TRANSLATION_COMMAND_TYPE.INSTANCE, VexFwkTranslationCommandType.COMMAND_TYPE_LANGUAGE_LIST.getValue());
                return Unit.INSTANCE;
            case 23:
                OcrData.CharInfo charInfo = (OcrData.CharInfo) obj;
                // Types 23 to 27 take OCR pieces. Types 25 to 27 each hand a lower level to the
                // next level's helper: a line to BlockInfo, a word to LineInfo and a char to
                // WordInfo.
                return OcrData.e(charInfo);
            case 24:
                OcrData.CharInfo charInfo2 = (OcrData.CharInfo) obj;
                return OcrData.c(charInfo2);
            case 25:
                OcrData.LineInfo lineInfo = (OcrData.LineInfo) obj;
                return OcrData.BlockInfo.a(lineInfo);
            case 26:
                OcrData.WordInfo wordInfo = (OcrData.WordInfo) obj;
                return OcrData.LineInfo.a(wordInfo);
            case 27:
                OcrData.CharInfo charInfo3 = (OcrData.CharInfo) obj;
                return OcrData.WordInfo.a(charInfo3);
            case 28:
                VexFwkSessionConfigRequest.Builder builder10 = (VexFwkSessionConfigRequest.Builder) obj;
                // Type 28 gives the image clipper its builder.
                return VexFwkImageClipper.j(builder10);
            default:
                // The default covers 29 and every unlisted value, including negatives, and expects
                // a VexFwkImageClipper instance.
                VexFwkImageClipper vexFwkImageClipper = (VexFwkImageClipper) obj;
                return VexFwkImageClipper.e(vexFwkImageClipper);
        }
    }
}
