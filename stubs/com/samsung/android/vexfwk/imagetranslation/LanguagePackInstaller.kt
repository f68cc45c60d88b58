// Stand-in for the vision extension framework's language pack installer, which hands language pack downloads to
// the device's language pack service (not available here): the requests are logged and kept, and nothing is
// downloaded.
package com.samsung.android.vexfwk.imagetranslation

import android.content.Context
import android.util.Log

class LanguagePackInstaller(private val context: Context) {
    /** Opens the download screen listing the packs. */
    fun goToLangPackDownload(languagePackCodes: ArrayList<String>) {
        Log.i(TAG, "goToLangPackDownload $languagePackCodes (no language pack service)")
        synchronized(requested) { requested.addAll(languagePackCodes) }
    }

    /** Asks to download the comma-separated packs, explained by the string resource named resource. */
    fun requestLangPackDownload(languagePackCodes: String, resource: String) {
        Log.i(TAG, "requestLangPackDownload $languagePackCodes for $resource (no language pack service)")
        synchronized(requested) { requested.addAll(languagePackCodes.split(",").filter { it.isNotEmpty() }) }
    }

    companion object {
        private const val TAG = "LanguagePackInstaller"

        /** The pack codes asked for so far. */
        @JvmStatic
        val requested: MutableList<String> = ArrayList()
    }
}
