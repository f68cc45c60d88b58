// Stand-in for the Samsung AndroidX fork's BooleanDef (not in the served androidx.annotation): marks an annotation
// whose boolean element may only take the listed values.
package androidx.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.ANNOTATION_TYPE})
public @interface BooleanDef {
    boolean[] value() default {};
}
