// Stand-in for the vision extension framework's metadata: the values of a session's settings or results, by key.
package com.samsung.android.vexfwk.metadata

class VexFwkMetadataNative {
    private val values = HashMap<VexFwkMetadataKey<*>, Any?>()

    fun <T> set(key: VexFwkMetadataKey<T>, value: T) {
        values[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: VexFwkMetadataKey<T>): T? = values[key] as T?

    fun <T> getOrThrow(key: VexFwkMetadataKey<T>): T =
        get(key) ?: throw NoSuchElementException("no value for $key")

    fun contains(key: VexFwkMetadataKey<*>): Boolean = values.containsKey(key)
}
