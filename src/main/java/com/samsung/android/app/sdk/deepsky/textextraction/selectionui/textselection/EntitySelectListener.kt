/*
 * Callback interface with a single method that is passed the selected SelectableEntity.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.textselection

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableEntity

interface EntitySelectListener {
    fun onEntitySelected(entity: SelectableEntity)
}
