/*
 * Describes one suggestion view. SuggestionView reads item for the updater choice and logging,
 * listMinHeight as both the height floor and the height cap, and enableLocalOnly to force the
 * local updater.
 */
package com.samsung.android.app.sdk.deepsky.suggestion.view

import android.os.Bundle
import com.samsung.android.app.sdk.deepsky.contract.suggestion.SuggestionItem
import com.samsung.android.app.sdk.deepsky.contract.suggestion.view.SuggestionViewSpec

interface SuggestionViewConfig {
    val item: SuggestionItem
    val listMinHeight: Int
    val enableLocalOnly: Boolean
    val viewSpec: SuggestionViewSpec
    val maxSuggestionCount: Int
    val extras: Bundle?
    val includedDataId: List<Int>
    val excludedDataId: List<Int>
}
