// Stand-in for the vision extension framework's metadata keys: each names one value of a session's setting or result
// metadata and the type of that value.
package com.samsung.android.vexfwk.metadata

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

    override fun toString(): String = name
}
