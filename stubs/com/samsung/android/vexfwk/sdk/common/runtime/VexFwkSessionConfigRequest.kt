// Stand-in for the vision extension framework's session configuration request: the use case a session is opened
// for and its setting metadata, put together with a Builder.
package com.samsung.android.vexfwk.sdk.common.runtime

import com.samsung.android.vexfwk.metadata.VexFwkMetadataNative
import com.samsung.android.vexfwk.session.VexFwkUsecase

class VexFwkSessionConfigRequest private constructor(
    val usecase: VexFwkUsecase?,
    val settingMetadata: VexFwkMetadataNative,
) {
    class Builder {
        private var usecase: VexFwkUsecase? = null
        private val settingMetadata = VexFwkMetadataNative()

        fun setUsecase(usecase: VexFwkUsecase): Builder = apply { this.usecase = usecase }

        /** Lets setter fill the setting metadata. */
        fun setSettingMetadata(setter: (VexFwkMetadataNative) -> Unit): Builder = apply { setter(settingMetadata) }

        fun build(): VexFwkSessionConfigRequest = VexFwkSessionConfigRequest(usecase, settingMetadata)
    }
}
