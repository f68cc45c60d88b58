/*
 * Sets up a helper process that requests the install popup with a fixed resource. Its finally step
 * then opens the language pack installer for the given packs.
 */
package com.samsung.android.vexfwk.sdk.imagetranslator

import android.content.Context
import android.util.Log

import com.samsung.android.vexfwk.imagetranslation.VexFwkLanguagePackInfo
import com.samsung.android.vexfwk.sdk.common.VexFwkHelperProcess

internal suspend fun VexFwkHelperProcess<Unit>.showInstallPopupAsyncProcess(
    requiredLanguagePack: List<VexFwkLanguagePackInfo>,
    activityContext: Context
) {
    Log.i(VexFwkImageTranslatorV2.TAG, "showInstallPopupAsync")

    // The same value names the request and is the fallback key in the finally step, so the two
    // always match.
    val resource = "translate"

    setRequest(ShowInstallPopupAsyncRequest (resource))
    setFinally { showInstallPopupAsyncFinally(it, requiredLanguagePack, activityContext, resource) }
}
