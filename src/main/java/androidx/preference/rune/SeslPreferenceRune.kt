/*
 * Nests a runtime-kept annotation whose only allowed Boolean value is true.
 */
package androidx.preference.rune

import androidx.annotation.BooleanDef

class SeslPreferenceRune {

    @BooleanDef(true)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RunePreferenceType
}
