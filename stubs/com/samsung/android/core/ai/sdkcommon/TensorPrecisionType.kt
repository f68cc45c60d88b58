// Stand-in for the device maker's on-device AI SDK enum of tensor precisions (not served): the numeric format a
// tensor's values are held in. Nothing in the tree names its constants; these are the usual tensor precisions.
// It travels in a parcel by its constant's name (tensor.parcel.TensorPrecisionTypeCreator reads it back).
package com.samsung.android.core.ai.sdkcommon

enum class TensorPrecisionType {
    FLOAT32,
    FLOAT16,
    INT8,
}
