package com.samsung.android.app.sdk.deepsky.suggestion.view

import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem

interface SuggestionViewConfig {
    val item: SuggestionItem
    /**
     * Caps this view's height when it is not measured exactly, and is the minimum drawing height.
     */
    val listMinHeight: Int
    val enableLocalOnly: Boolean
}
