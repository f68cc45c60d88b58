/*
 * Holds a context and an AppSearch, and checkIfAccessAllowed returns true without checking either
 * one.
 */
package com.samsung.android.app.sdk.deepsky.nedgesuggestion

import android.content.Context
import com.samsung.android.app.sdk.deepsky.common.AppSearch

internal class NudgeSuggestionImpl(
    private val context: Context,
    private val appSearch: AppSearch,
) {

    companion object

    fun checkIfAccessAllowed() = true

}
