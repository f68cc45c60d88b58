// Stand-in for the vision extension framework's VexFwkDocRefinerCapabilityType: the document refining steps a device offers.
package com.samsung.android.vexfwk.docscan

enum class VexFwkDocRefinerCapabilityType(val value: Int) {
    DOCUMENT_DETECTION(0),
    DEWARP(1),
    ENHANCEMENT(2);

    companion object {
        fun fromInt(value: Int): VexFwkDocRefinerCapabilityType =
            entries.firstOrNull { it.value == value } ?: throw IllegalArgumentException("Unknown value $value")
    }
}
