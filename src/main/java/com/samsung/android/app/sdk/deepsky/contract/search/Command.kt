/*
 * Lists the command ids and resolves an id string back to its command.
 */
package com.samsung.android.app.sdk.deepsky.contract.search

internal enum class Command(val id: String) {
    UNKNOWN("unknown"),
    STATE("state"),
    CANCEL("cancel");

    companion object {
        fun fromId(id: String): Command {
            // Exact, case-sensitive match; any id not listed gives UNKNOWN.
            return values().firstOrNull { it.id == id } ?: UNKNOWN
        }
    }
}
