/*
 * Scope over the parent's context with a SupervisorJob, so one child's failure leaves siblings
 * running.
 */
package com.samsung.android.vexfwk.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal class VexFwkSupervisedScope(parentScope: CoroutineScope) :
    VexFwkBaseScope(SupervisorJob(), parentScope.coroutineContext)
