package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableWord

/**
 * An interface for receiving updates about selected text
 */
internal interface WordSelectListener {
    /** Called when a new word is selected */
    fun onWordSelected(word: SelectableWord)
}
