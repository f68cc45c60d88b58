package com.samsung.android.vexfwk

import android.system.OsConstants

/**
 * This enum class defines the error codes of the framework.
 */
enum class VexFwkError(val code: Int) {
    /**
     * Unknown error occurred. It is unclassified error.
     */
    UNKNOWN_ERROR(Int.MIN_VALUE),

    /**
     * Request timed out.
     */
    TIME_OUT(-OsConstants.ETIMEDOUT),

    /**
     * Connection has been lost.
     */
    DEAD_OBJ(-OsConstants.EPIPE),

    /**
     * Not initialized or not connected.
     */
    NO_INIT(-OsConstants.ENODEV),

    /**
     * Bad value.
     */
    BAD_VALUE(-OsConstants.EINVAL);

    companion object {

        /**
         * Returns the enum constant of this type with the corresponding error code.
         * If the code does not have a corresponding `VexFwkError`, [UNKNOWN_ERROR] will be returned.
         *
         * @param code an error code to convert.
         * @return [VexFwkError]
         */
        @JvmStatic
        fun from(code: Int): VexFwkError {
            // Codes are negated errno values such as -EINVAL. Any unmatched code, including zero
            // and positive values, falls back to UNKNOWN_ERROR. If two constants shared a code,
            // the first declared would win.
            return values().firstOrNull { it.code == code } ?: UNKNOWN_ERROR
        }
    }
}
