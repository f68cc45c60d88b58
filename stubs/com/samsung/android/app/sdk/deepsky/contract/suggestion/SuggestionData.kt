// Stand-in for the deepsky suggestion SDK's SuggestionData: one suggestion (title, description, icon, target url)
// as the suggestion service returns it; actionUrl is the url a click on it opens.
package com.samsung.android.app.sdk.deepsky.contract.suggestion

import android.net.Uri
import android.os.Bundle

data class SuggestionData(
    val id: String,
    val title: String? = null,
    val description: String? = null,
    val icon: Uri? = null,
    val url: String? = null,
    val suggestionFrom: String = "",
    val extras: Bundle? = null,
    val actionUrl: String? = null,
)
