// Stand-in for the vision extension framework's helper process (the SDK part that talks to the framework service,
// not served): one call to a framework session, described by a request (its use case and how the session request
// is set up) and a finally step that turns the session's outcome into the call's result of type T.
package com.samsung.android.vexfwk.sdk.common

import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionConfigRequest
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionRequest
import com.samsung.android.vexfwk.sdk.common.runtime.VexFwkSessionTotalResult
import com.samsung.android.vexfwk.session.VexFwkUsecase

class VexFwkHelperProcess<T> {
    private var request: (suspend Request.() -> Unit)? = null
    private var finally: (suspend (Result<VexFwkSessionTotalResult>) -> T)? = null

    fun setRequest(block: suspend Request.() -> Unit) {
        request = block
    }

    fun setFinally(block: suspend (Result<VexFwkSessionTotalResult>) -> T) {
        finally = block
    }

    /** What the session is opened for and how each of its requests is set up. */
    class Request {
        var usecase: VexFwkUsecase? = null
            private set
        private var onRequestSetup: (suspend (VexFwkSessionConfigRequest, VexFwkSessionRequest) -> Unit)? = null

        fun setUsecase(usecase: VexFwkUsecase) {
            this.usecase = usecase
        }

        fun setOnRequestSetup(block: suspend (VexFwkSessionConfigRequest, VexFwkSessionRequest) -> Unit) {
            onRequestSetup = block
        }
    }
}
