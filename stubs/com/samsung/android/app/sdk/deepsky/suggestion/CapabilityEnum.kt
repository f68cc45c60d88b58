// Stand-in for the Deep Sky suggestion SDK's capabilities a suggestion can be asked for (UNKNOWN: none named).
package com.samsung.android.app.sdk.deepsky.suggestion

enum class CapabilityEnum {
    UNKNOWN,
}
