/*
 * Builds chains of steps that pass each result to the next, running every step either on one
 * shared worker thread or on the main dispatcher. Each added step wraps the previous one, so
 * nothing runs until start launches the nested sequence on the main dispatcher and reports the
 * outcome.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.util

import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal object SingleThreadCoroutineSwitcher {
    // All background tasks share one worker thread.
    private val threadContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    fun newChain(): Chain<Unit> {
        // The first step yields Unit, so the first task receives Unit as its receiver.
        return Chain {}
    }
    class Chain<Param>(private val priorTask: suspend () -> Param) {
        // Runs the preceding step, then hands its result to task on the given context.
        internal suspend fun <Return> doTask(
            context: CoroutineContext,
            task: Param.() -> Return
        ): Return {
            val tempResult: Return
            // All earlier steps finish in the caller's context before the switch to the given
            // context.
            val param = priorTask.invoke()
            withContext(context) {
                tempResult = task.invoke(param)
            }
            return tempResult
        }
        fun <Return> onBackground(task: Param.() -> Return): Chain<Return> {
            return Chain { doTask(threadContext, task) }
        }
        fun <Return> onMain(task: Param.() -> Return): Chain<Return> {
            return Chain { doTask(Dispatchers.Main, task) }
        }
        fun start(
            onSuccess: (Param.() -> Unit)? = null,
            onError: (Throwable.() -> Unit)? = null
        ): Job {
            val chain = this
            return CoroutineScope(Dispatchers.Main).launch {
                // Any Throwable from any step, cancellation included, goes to onError and is
                // dropped when onError is null.
                try {
                    val param = chain.priorTask.invoke()
                    onSuccess?.invoke(param)
                } catch (e: Throwable) { onError?.invoke(e) }
            }
        }
    }
}
