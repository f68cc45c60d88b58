/*
 * Declares a source-only annotation holding one boolean, false by default, marked with the rune
 * type annotation.
 */
package androidx.core.rune

@Retention(AnnotationRetention.SOURCE)
annotation class SeslCoreRuneSupport(@`SeslCoreRune$RuneType` val value: Boolean = false)
