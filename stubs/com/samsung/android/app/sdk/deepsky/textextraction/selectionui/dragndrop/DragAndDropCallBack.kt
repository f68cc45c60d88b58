// Stand-in for the Deep Sky text extraction SDK's drag-and-drop callback: told when a drag of selected text starts.
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui.dragndrop

fun interface DragAndDropCallBack {
    fun onDragStarted()
}
