// Stand-in for the vision extension framework's parcelable parameter codec base: reads and writes a parameter
// value through its Parcelable creator.
package com.samsung.android.vexfwk.param

import android.os.Parcel
import android.os.Parcelable

abstract class VexFwkParamBaseParcelable<T : Parcelable>(private val creatorSupplier: () -> Parcelable.Creator<T>) {
    fun fromParcel(parcel: Parcel): T = creatorSupplier().createFromParcel(parcel)

    fun toParcel(value: T, parcel: Parcel) {
        value.writeToParcel(parcel, 0)
    }
}
