/*
 * Minimal SuggestionResponse implementation that returns the SuggestionItem given at construction
 * and also stores a Context.
 */
package com.samsung.android.app.sdk.deepsky.suggestion

import android.content.Context
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem

class SuggestionResponseImpl(
    private val context: Context,
    override val suggestionItem: SuggestionItem,
) : SuggestionResponse
