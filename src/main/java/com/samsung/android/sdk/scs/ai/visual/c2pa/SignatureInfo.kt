package com.samsung.android.sdk.scs.ai.visual.c2pa

/**
 * Information about the signature of a content credential.
 */
public data class SignatureInfo(
    /**
     * The issuer of the certificate that signed the asset.
     */
    val issuer: String?,
    /**
     * The serial number of the certificate that signed the asset.
     */
    val certSerialNumber: String?,
    /**
     * The date and time of the signature (if any).
     */
    val time: String?
)
