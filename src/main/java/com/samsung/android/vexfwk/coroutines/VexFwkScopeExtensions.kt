package com.samsung.android.vexfwk.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DeferredCoroutine
import kotlinx.coroutines.LazyDeferredCoroutine
import kotlinx.coroutines.newCoroutineContext

fun <T> VexFwkBaseScope.async(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    // Merges the scope's context with the caller's context.
    val newContext = get().newCoroutineContext(context)
    // A lazy coroutine holds the block until it is started; otherwise it is active at once.
    val coroutine = if (start.isLazy)
        LazyDeferredCoroutine(newContext, block) else
        DeferredCoroutine<T>(newContext, active = true)
    // Runs the block according to the start mode, completing the returned Deferred.
    start(block, receiver = coroutine, completion = coroutine)
    return coroutine
}
