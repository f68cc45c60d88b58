/*
 * Runs once the install-popup request has finished. It takes a string resource from the session
 * result metadata, or falls back to the caller's key, and passes the distinct required language
 * pack codes to LanguagePackInstaller.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator

import android.content.Context

import com.samsung.android.sdk.ocr.service.DebugLogger
import com.samsung.android.vexfwk.imagetranslation.LanguagePackInstaller
import com.samsung.android.vexfwk.imagetranslation.VexFwkLanguagePackInfo
import com.samsung.android.vexfwk.metadata.VexFwkMetadataKey
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionTotalResult

internal suspend fun showInstallPopupAsyncFinally(
    result: Result<VexFwkSessionTotalResult>,
    requiredLanguagePack: List<VexFwkLanguagePackInfo>,
    activityContext: Context,
    resourceKey: String
) {
    // If the request failed, the exception is logged and then rethrown by getOrThrow, so the
    // installer is never called.
    val resourceValue = result
        .onFailure { DebugLogger.log("Failed to process request : ", it, VexFwkImageTranslatorV2.TAG) }
        .getOrThrow()
        .resultMetadata
        .get(VexFwkMetadataKey.STRING_RESOURCE) ?: resourceKey

    // Duplicate codes are dropped, so packs with codes a, a and b give [a, b].
    val requiredLanguagePackCodes = requiredLanguagePack.map { it.languagePackCode }.distinct()

    // More than two distinct codes open the download screen with the codes as a list. Two or fewer
    // are joined with commas, so ["en","ko"] becomes "en,ko", and sent with the resource value.
    if (requiredLanguagePackCodes.size > 2) {
        LanguagePackInstaller(activityContext).goToLangPackDownload(
            requiredLanguagePackCodes.toCollection(ArrayList())
        )
    } else {
        val parmaString = requiredLanguagePackCodes.joinToString(",")
        LanguagePackInstaller(activityContext).requestLangPackDownload(
            parmaString,
            resourceValue
        )
    }
}
