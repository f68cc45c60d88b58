// Stand-in for the vision extension framework's session request (the framework service is not available here):
// one request of an open session, its setting metadata (filled by a setter) and its input buffer.
package com.samsung.android.vexfwk.sdk.common.runtime

import android.graphics.Bitmap

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative

import functions.SuspendFunction1

class VexFwkSessionRequest {
    val settingMetadata = VexFwkMetadataNative()
    var inputBuffer: (() -> Bitmap)? = null
        private set

    /** Lets setter (called with the setting metadata) fill the request's settings. */
    fun setSettingMetadata(setter: SuspendFunction1) {
        setter.invoke(settingMetadata)
    }

    fun setInputBuffer(buffer: () -> Bitmap) {
        inputBuffer = buffer
    }
}
