/*
 * Names the states a promise can report and resolves a state id string to one.
 */
package com.samsung.android.app.sdk.deepsky.contract.search

internal enum class PromiseState(val id: String) {
    PENDING("pending"),
    FULFILLED("fulfilled"),
    REJECTED("rejected"),
    UNKNOWN("unknown");

    companion object {
        fun fromId(id: String): PromiseState {
            // Ids that match no state give UNKNOWN instead of an error.
            return values().firstOrNull { it.id == id } ?: UNKNOWN
        }
    }
}
