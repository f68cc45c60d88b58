package com.samsung.android.vexfwk.sdk.imagetranslator

import com.samsung.android.vexfwk.imagetranslation.VexFwkTranslationCommandType
import com.samsung.android.vexfwk.metadata.VexFwkMetadataKey
import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative
import com.samsung.android.vexfwk.sdk.common.VexFwkHelperProcess
import com.samsung.android.vexfwk.session.VexFwkUsecase

/**
 * The request of showInstallPopupAsync: an image translation session asked for the string resource named
 * resource (the text of the install popup), which comes back as STRING_RESOURCE.
 */
internal fun ShowInstallPopupAsyncRequest(resource: String): suspend VexFwkHelperProcess.Request.() -> Unit = {
    setUsecase(VexFwkUsecase.IMAGE_TRANSLATION)
    setOnRequestSetup { _, request ->
        request.setSettingMetadata { metadata ->
            metadata as VexFwkMetadataNative
            metadata.set(VexFwkMetadataKey.TRANSLATION_COMMAND_TYPE, VexFwkTranslationCommandType.COMMAND_TYPE_STRING_RESOURCE.value)
            metadata.set(VexFwkMetadataKey.STRING_RESOURCE_NAME, resource)
        }
    }
}
