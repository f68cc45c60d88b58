/*
 * Grants access unconditionally: checkIfAccessAllowed always returns true.
 */
package com.samsung.android.app.sdk.deepsky.suggestion

import android.content.Context

class SuggestionRequestProxy(private val context: Context) {
    fun checkIfAccessAllowed(): Boolean {
        return true
    }
}
