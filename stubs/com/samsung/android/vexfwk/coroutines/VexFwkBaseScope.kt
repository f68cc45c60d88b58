// Stand-in for the vision extension framework's coroutine scope base: a scope made of a job and a context that
// close() cancels; get() gives the scope to launch in.
package com.samsung.android.vexfwk.coroutines

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

open class VexFwkBaseScope(job: Job, context: CoroutineContext) : CoroutineScope, Closeable {
    override val coroutineContext: CoroutineContext = context + job

    fun get(): CoroutineScope = this

    override fun close() {
        cancel()
    }
}
