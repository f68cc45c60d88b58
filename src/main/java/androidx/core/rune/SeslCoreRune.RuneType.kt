/*
 * Declares an annotation kept at runtime whose only allowed boolean value, through BooleanDef, is
 * true.
 */
package androidx.core.rune

import androidx.annotation.BooleanDef

@BooleanDef(value = [true])
@Retention(AnnotationRetention.RUNTIME)
annotation class `SeslCoreRune$RuneType`
