/*
 * Rebuilds TensorPrecisionType constants from a Parcel by reading the name as a string; a null
 * string fails the !! check, and an unknown name makes valueOf throw.
 */
package tensor.parcel

import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.core.ai.sdkcommon.TensorPrecisionType

class TensorPrecisionTypeCreator() : Parcelable.Creator<TensorPrecisionType>
{
    public override fun createFromParcel(source: Parcel): TensorPrecisionType = TensorPrecisionType.valueOf(source.readString()!!)

    public override fun newArray(size: Int): Array<TensorPrecisionType?> = arrayOfNulls(size)
}
