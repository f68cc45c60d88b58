/*
 * Declares two object-remover quality modes as a parcelable enum whose companion passes the
 * Parcelize-generated creator to the shared parcelable base.
 */
package com.samsung.android.vexfwk.param

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.parcelableCreator

@Parcelize
enum class VexFwkObjectRemoverMode : Parcelable {
    LOW_QUALITY,
    HIGH_QUALITY;

    companion object : VexFwkParamBaseParcelable<VexFwkObjectRemoverMode>({
        parcelableCreator<VexFwkObjectRemoverMode>()
    })
}
