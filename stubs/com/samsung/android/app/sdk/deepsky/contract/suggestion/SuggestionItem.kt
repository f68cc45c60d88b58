// Stand-in for the Deep Sky suggestion contract's answer to one request: its id, the suggestions, extras (such as
// the suggestion view service version), the height its view asks for, and whether it may be shown.
package com.samsung.android.app.sdk.deepsky.contract.suggestion

import android.os.Bundle

data class SuggestionItem(
    val id: String,
    val items: List<SuggestionData> = emptyList(),
    val extras: Bundle? = null,
    val height: Int = 0,
) {
    /** An item without suggestions has nothing to show. */
    val valid: Boolean get() = id.isNotEmpty() && items.isNotEmpty()
}
