package model

/**
 * Three flags combined with a list of values, as one emission of a four-source combine.
 */
data class FlagState(val first: Boolean, val second: Boolean, val third: Boolean, val values: List<*>)
