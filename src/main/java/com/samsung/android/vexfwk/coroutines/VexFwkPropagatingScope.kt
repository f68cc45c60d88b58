/*
 * Scope over the parent's context with a plain Job, so child failures propagate.
 */
package com.samsung.android.vexfwk.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class VexFwkPropagatingScope(parentScope: CoroutineScope) :
    VexFwkBaseScope(Job(), parentScope.coroutineContext)
