/*
 * Declares a marker annotation with no members that is kept only in source.
 */
package androidx.core.view

@Retention(AnnotationRetention.SOURCE)
annotation class `SemBlurCompat$SeslBlurMode`
