/*
 * Immutable carrier for class-header metadata, set once in the constructor; toString shows only
 * kind and version, leaving out the string arrays, package name and integer.
 */
package metadata.header

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion

class MetadataHeader(
    @JvmField val kind: KotlinClassHeader.Kind,
    @JvmField val version: MetadataVersion?,
    @JvmField val data1: Array<String>?,
    @JvmField val data2: Array<String>?,
    @JvmField val extraStrings: Array<String>?,
    @JvmField val packageName: String?,
    @JvmField val extraInt: Int
) {

    override fun toString(): String {
        return "$kind version=$version"
    }
}
