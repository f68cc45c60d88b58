package com.samsung.android.sdk.scs.ai.visual.c2pa

/**
 * Each list may be null rather than empty, so check both.
 */
public data class ValidationResultMap(
    /** An array of success codes.  */
    val success: List<ValidationStatus>?,
    /** An array of informational status codes.  */
    val informational: List<ValidationStatus>?,
    /** An array of failure status codes.  */
    val failure: List<ValidationStatus>?
)
