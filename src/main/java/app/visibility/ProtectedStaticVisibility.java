/*
 * Defines one shared Kotlin reflection visibility, PROTECTED_STATIC, named protected_static and
 * marked as public API. It normalizes to plain protected and displays as protected, with the
 * protected static note inside a comment.
 */
package app.visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectedStaticVisibility extends Visibility {

    public static final ProtectedStaticVisibility PROTECTED_STATIC = new ProtectedStaticVisibility("protected_static", true);

    @Override
    public final Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }

    @Override
    public final String getInternalDisplayName() {
        return "protected/*protected static*/";
    }

    public ProtectedStaticVisibility(String visibilityName, boolean isPublicApi) {
        super(visibilityName, isPublicApi);
    }
}
