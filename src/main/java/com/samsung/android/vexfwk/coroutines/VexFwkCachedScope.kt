/*
 * Coroutine scope that runs on a cached thread pool under a SupervisorJob, so one failing child
 * does not cancel its siblings; close releases the base scope first, then the dispatcher, then the
 * pool.
 */
package com.samsung.android.vexfwk.coroutines

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

class VexFwkCachedScope(
    private val executorService: ExecutorService = Executors.newCachedThreadPool(),
    private val dispatcher: ExecutorCoroutineDispatcher =
        executorService.asCoroutineDispatcher()
) : VexFwkBaseScope(SupervisorJob(), dispatcher) {

    override fun close() {
        super.close()
        dispatcher.close()
        executorService.shutdown()
        // Blocks the caller up to 3000 ms while running tasks finish.
        executorService.awaitTermination(3000L, TimeUnit.MILLISECONDS)
    }
}
