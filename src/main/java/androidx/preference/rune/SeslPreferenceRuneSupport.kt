/*
 * Source-only annotation carrying a Boolean flag typed as RunePreferenceType.
 */
package androidx.preference.rune

@Retention(AnnotationRetention.SOURCE)
annotation class SeslPreferenceRuneSupport(
    @SeslPreferenceRune.RunePreferenceType val value: Boolean = false
)
