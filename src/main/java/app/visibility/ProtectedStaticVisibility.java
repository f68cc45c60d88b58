package app.visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.h1_2;
import kotlin.reflect.jvm.internal.impl.descriptors.l1_2;

public final class ProtectedStaticVisibility extends l1_2 {

    /**
     * One shared instance named "protected_static" with its public-API flag set to true.
     */
    public static final ProtectedStaticVisibility PROTECTED_STATIC = new ProtectedStaticVisibility("protected_static", true);

    @Override
    public final l1_2 c() {
        return h1_2.c;
    }

    @Override
    public final String b() {
        // The static part sits inside a comment so the rendered text still reads as protected.
        return "protected/*protected static*/";
    }

    public ProtectedStaticVisibility(String visibilityName, boolean isPublicApi) {
        super(visibilityName, isPublicApi);
    }
}
