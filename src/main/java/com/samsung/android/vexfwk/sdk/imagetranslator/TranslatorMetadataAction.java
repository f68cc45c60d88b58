/*
 * Wraps one captured string and a type code into a suspend-style callback whose invoke applies
 * that string to its argument. Types 0 and 1 hand the string and a VexFwkMetadataNative to two
 * translator helpers. Types 2 to 4 write a command type and the string into the metadata
 * themselves and return Unit. Type 5 and every other value pass the string and an OcrData.WordInfo
 * to OcrData helpers. The argument's required class follows from the type, so a mismatch ends in
 * ClassCastException.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator;

import com.samsung.android.app.sdk.deepsky.textextraction.result.OcrData;
import com.samsung.android.vexfwk.imagetranslation.VexFwkTranslationCommandType;
import com.samsung.android.vexfwk.metadata.VexFwkMetadataKey;
import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative;

import functions.SuspendFunction1;

import kotlin.Unit;

public final class TranslatorMetadataAction implements SuspendFunction1 {
    /**
     * Fixed at construction; any value outside 0 to 5, negatives included, takes the default
     * OcrData branch.
     */
    public final int type;
    public final String value;

    public TranslatorMetadataAction(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override // functions.SuspendFunction1
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return VexFwkImageTranslator.applyTextMetadata(this.value, (VexFwkMetadataNative) obj);
            case 1:
                return VexFwkImageTranslator.applyTextMetadataAlternate(this.value, (VexFwkMetadataNative) obj);
            case 2:
                String str = this.value;
                VexFwkMetadataNative vexFwkMetadataNative = (VexFwkMetadataNative) obj;
                // Cases 2 and 3 both request the language list and differ only in storing the
                // string as OUTPUT_PATH or INPUT_PATH.
                vexFwkMetadataNative.set(VexFwkMetadataKey.TRANSLATION_COMMAND_TYPE.INSTANCE, VexFwkTranslationCommandType.COMMAND_TYPE_LANGUAGE_LIST.getValue());
                vexFwkMetadataNative.set(VexFwkMetadataKey.OUTPUT_PATH.INSTANCE, str);
                return Unit.INSTANCE;
            case 3:
                String str2 = this.value;
                VexFwkMetadataNative vexFwkMetadataNative2 = (VexFwkMetadataNative) obj;
                vexFwkMetadataNative2.set(VexFwkMetadataKey.TRANSLATION_COMMAND_TYPE.INSTANCE, VexFwkTranslationCommandType.COMMAND_TYPE_LANGUAGE_LIST.getValue());
                vexFwkMetadataNative2.set(VexFwkMetadataKey.INPUT_PATH.INSTANCE, str2);
                return Unit.INSTANCE;
            case 4:
                String str3 = this.value;
                VexFwkMetadataNative vexFwkMetadataNative3 = (VexFwkMetadataNative) obj;
                // Only case 4 sends the string-resource command, with the string as the resource
                // name.
                vexFwkMetadataNative3.set(VexFwkMetadataKey.TRANSLATION_COMMAND_TYPE.INSTANCE, VexFwkTranslationCommandType.COMMAND_TYPE_STRING_RESOURCE.getValue());
                vexFwkMetadataNative3.set(VexFwkMetadataKey.STRING_RESOURCE_NAME.INSTANCE, str3);
                return Unit.INSTANCE;
            case 5:
                return OcrData.processWordInfo(this.value, (OcrData.WordInfo) obj);
            default:
                return OcrData.processWordInfoAlternate(this.value, (OcrData.WordInfo) obj);
        }
    }
}
