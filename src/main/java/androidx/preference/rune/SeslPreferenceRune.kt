package androidx.preference.rune

class SeslPreferenceRune {

    /**
     * Boolean value-constraint annotation, kept at runtime unlike SeslPreferenceRuneSupport.
     */
    @BooleanDef(true)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RunePreferenceType
}
