/*
 * Version number list checked through BinaryVersion; the companion holds 1.0.7 as
 * firstSupportedVersion and builds an empty version when first loaded.
 */
package metadata.version

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

class MetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    companion object {
        @JvmField
        val firstSupportedVersion = MetadataVersion(1, 0, 7)

        init {
            MetadataVersion()
        }
    }
}
