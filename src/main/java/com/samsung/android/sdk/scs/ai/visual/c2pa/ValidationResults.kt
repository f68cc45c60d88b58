/*
 * Holds the active manifest's validation results, which Gson maps from the "activeManifest" key.
 */
package com.samsung.android.sdk.scs.ai.visual.c2pa

import com.google.gson.annotations.SerializedName

public data class ValidationResults(
    @SerializedName("activeManifest")
    val activeManifest: ValidationResultMap?
)
