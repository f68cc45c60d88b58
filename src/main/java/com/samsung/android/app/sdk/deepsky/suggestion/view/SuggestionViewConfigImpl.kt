/*
 * Holds the settings for a suggestion view behind SuggestionViewConfig; every getter returns its
 * constructor value unchanged, except the two id lists, which turn null into an empty list.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.os.Bundle
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewSpec

/**
 * listMinHeightParam has no default but follows defaulted parameters, so a caller who skips any of
 * those must pass it by name.
 */
data class SuggestionViewConfigImpl(
    private val itemParam: SuggestionItem,
    private val viewSpecParam: SuggestionViewSpec,
    private val maxSuggestionCountParam: Int,
    private val enableLocalOnlyParam: Boolean,
    private val extrasParam: Bundle? = null,
    private val includedIdParam: List<Int>? = null,
    private val excludedIdParam: List<Int>? = null,
    private val listMinHeightParam: Int
) : SuggestionViewConfig {
    override val viewSpec: SuggestionViewSpec
        get() = viewSpecParam

    override val maxSuggestionCount: Int
        get() = maxSuggestionCountParam
    override val enableLocalOnly: Boolean
        get() = enableLocalOnlyParam

    override val extras: Bundle?
        get() = extrasParam

    override val item: SuggestionItem
        get() = itemParam

    /**
     * A null list and an empty list both read as empty here, yet equals still tells the two
     * configs apart, because it compares the raw parameters.
     */
    override val includedDataId: List<Int>
        get() = includedIdParam ?: emptyList()

    override val excludedDataId: List<Int>
        get() = excludedIdParam ?: emptyList()

    override val listMinHeight: Int
        get() = listMinHeightParam
}
