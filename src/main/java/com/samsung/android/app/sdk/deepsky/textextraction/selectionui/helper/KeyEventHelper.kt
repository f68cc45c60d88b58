/*
 * Keeps a Context given at construction in a private property.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper

import android.content.Context

class KeyEventHelper(private val context: Context) {
    companion object
}
