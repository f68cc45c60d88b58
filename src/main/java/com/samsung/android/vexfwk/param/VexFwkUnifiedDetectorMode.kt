/*
 * Lists detector modes, each with an integer value, as a Parcelable enum that works through the
 * shared parcelable helper in its companion.
 */
package com.samsung.android.vexfwk.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
enum class VexFwkUnifiedDetectorMode(val value: Int): Parcelable {
    OBJECT_DETECTION(0),
    OBJECT_DETECTION_AND_CLASSIFICATION(1);

    // Supplies the Parcelize-generated CREATOR to the base parcelable helper
    companion object: VexFwkParamBaseParcelable<VexFwkUnifiedDetectorMode>({
        parcelableCreator<VexFwkUnifiedDetectorMode>()
    })
}
