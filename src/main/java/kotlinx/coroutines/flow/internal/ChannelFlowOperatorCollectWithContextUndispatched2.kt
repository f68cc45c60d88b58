package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

// Suspending block that hands the collector back to the operator
internal suspend fun collectWithContextUndispatched(cont: kotlinx.coroutines.flow.Flow<Any?>, collector: FlowCollector<Any?>) {
    // The collector reaches the operator unchanged; this function does nothing besides the one
    // call.
    cont.collect(collector)
}
