// Stand-in for the vision extension framework's metadata keys: each names one value of a session's setting or result
// metadata and the type of that value.
package com.samsung.android.vexfwk.metadata

import com.samsung.android.vexfwk.imagetranslation.VexFwkLanguagePackInfo
import com.samsung.android.vexfwk.param.VexFwkLanguageDirection
import com.samsung.android.vexfwk.param.VexFwkOcrAdditionalMeta
import com.samsung.android.vexfwk.param.VexFwkOcrResultMeta
import com.samsung.android.vexfwk.param.VexFwkOcrResultMetaV2

sealed class VexFwkMetadataKey<T>(val name: String) {
    object INPUT_PATH : VexFwkMetadataKey<String>("input_path")
    object OUTPUT_PATH : VexFwkMetadataKey<String>("output_path")
    object RESULT_CODE : VexFwkMetadataKey<Int>("result_code")
    object TRANSLATION_COMMAND_TYPE : VexFwkMetadataKey<Int>("translation_command_type")
    object TRANSLATION_RESULT_CODE : VexFwkMetadataKey<Int>("translation_result_code")
    object TRANSLATION_ERROR_MESSAGE : VexFwkMetadataKey<String>("translation_error_message")
    object STRING_RESOURCE_NAME : VexFwkMetadataKey<String>("string_resource_name")
    object STRING_RESOURCE : VexFwkMetadataKey<String>("string_resource")
    object DOCUMENT_DETECTION_TYPE : VexFwkMetadataKey<Int>("document_detection_type")
    object LANGUAGE_DIRECTIONS : VexFwkMetadataKey<List<VexFwkLanguageDirection>>("language_directions")
    object REQUIRED_LANGUAGES : VexFwkMetadataKey<List<VexFwkLanguagePackInfo>>("required_languages")
    object OCR_RESULT : VexFwkMetadataKey<VexFwkOcrResultMeta>("ocr_result")
    object OCR_ADDITIONAL_RESULT : VexFwkMetadataKey<VexFwkOcrAdditionalMeta>("ocr_additional_result")
    object OCR_RESULT_V2 : VexFwkMetadataKey<VexFwkOcrResultMetaV2>("ocr_result_v2")

    override fun toString(): String = name
}
