package metadata.version

import qb.a_2

class MetadataVersion(vararg numbers: Int) : a_2(*numbers) {
    companion object {
        /**
         * This is the oldest accepted version, 1.0.7.
         */
        @JvmField
        val firstSupportedVersion = MetadataVersion(1, 0, 7)

        init {
            MetadataVersion()
        }
    }
}
