package com.samsung.android.app.sdk.deepsky.suggestion

import androidx.annotation.NonNull
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem

/**
 * A missing suggestion is a null response, never a null suggestionItem.
 */
interface SuggestionResponse {
    /**
     * This function gets the {@link #SuggestionItem}s returned from Service Provider.
     *
     * @return SuggestionItem, The SuggestionItem object
     */
    @get:NonNull
    val suggestionItem: SuggestionItem
}
