// Stand-in for the Deep Sky SDK's common interface of a feature that may or may not be offered on the device.
package com.samsung.android.app.sdk.deepsky.common

interface FeatureSupportable {
    fun isSupported(): Boolean
}
