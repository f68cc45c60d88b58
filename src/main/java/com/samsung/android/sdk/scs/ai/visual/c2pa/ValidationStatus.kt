package com.samsung.android.sdk.scs.ai.visual.c2pa

/**
 * All three fields are nullable, so callers must handle missing values.
 */
public data class ValidationStatus(
    /** The type of validation result.  */
    val code: String?,
    /** URL of the manifest this status refers to.  */
    val url: String?,
    /** Explanation of the status.  */
    val explanation: String?
)
