package typesystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.w0_2;
import kotlin.reflect.jvm.internal.impl.types.a0_2;
import kotlin.reflect.jvm.internal.impl.types.checker.j_2;
import kotlin.reflect.jvm.internal.impl.types.e1;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;
import kotlin.reflect.jvm.internal.impl.types.n0_2;
import kotlin.reflect.jvm.internal.impl.types.n_2;
import kotlin.reflect.jvm.internal.impl.types.r_2;
import kotlin.reflect.jvm.internal.impl.types.s0_2;
import kotlin.reflect.jvm.internal.impl.types.u0_2;

/**
 * Type queries over marker interfaces; the short-named return types come from kotlin-reflect's
 * internal packages.
 */
public interface TypeSystemContext {
    TypeArgumentListMarker asArgumentList(SimpleTypeMarker type);

    boolean isStarProjection(TypeArgumentMarker argument);

    boolean isNullableType(e1 type);

    /**
     * Accepts any KotlinTypeMarker, while lowerBound below accepts only FlexibleTypeMarker; both
     * return a0_2.
     */
    a0_2 lowerBoundOf(KotlinTypeMarker type);

    e1 unwrapType(KotlinTypeMarker type);

    n_2 asNotNullType(SimpleTypeMarker type);

    void prepareType(KotlinTypeMarker type);

    boolean hasRecursiveBounds(w0_2 parameter, TypeConstructorMarker constructor);

    j_2 constructorOfCaptured(CapturedTypeMarker type);

    boolean isClassConstructor(TypeConstructorMarker constructor);

    int argumentsCount(KotlinTypeMarker type);

    /**
     * Raw List: element types are unchecked at compile time, so callers cast each element.
     */
    List getParameterList(TypeConstructorMarker constructor);

    /**
     * Fully qualified because checker.b_2 and inference.b_2 share the simple name b_2.
     */
    kotlin.reflect.jvm.internal.impl.types.checker.b_2 toCheckerType(SimpleTypeMarker type);

    void verifyConstructor(SimpleTypeMarker type, TypeConstructorMarker constructor);

    SimpleTypeMarker normalize(SimpleTypeMarker type);

    TypeVariance getArgumentVariance(TypeArgumentMarker argument);

    List getArguments(KotlinTypeMarker type);

    a0_2 upperBoundOf(KotlinTypeMarker type);

    int parametersCount(TypeConstructorMarker constructor);

    /**
     * The interface declares no range check on index; out-of-range handling is left to
     * implementations.
     */
    TypeArgumentMarker getArgument(KotlinTypeMarker type, int index);

    void checkSimpleType(SimpleTypeMarker type);

    boolean areEqualConstructors(TypeConstructorMarker first, TypeConstructorMarker second);

    TypeVariance getParameterVariance(w0_2 parameter);

    void verifySimpleType(SimpleTypeMarker type);

    e1 getArgumentType(TypeArgumentMarker argument);

    /**
     * Takes only FlexibleTypeMarker, unlike lowerBoundOf which takes any KotlinTypeMarker.
     */
    a0_2 lowerBound(FlexibleTypeMarker type);

    boolean isDenotableConstructor(TypeConstructorMarker constructor);

    boolean isCapturedNotNull(CapturedTypeMarker type);

    w0_2 getParameter(TypeConstructorMarker constructor, int index);

    a0_2 upperBound(FlexibleTypeMarker type);

    boolean isStubType(SimpleTypeMarker type);

    r_2 asDynamicType(KotlinTypeMarker type);

    boolean isErrorType(KotlinTypeMarker type);

    boolean isIntersectionConstructor(TypeConstructorMarker constructor);

    /**
     * Raw Collection: elements are unchecked at compile time, so callers cast them.
     */
    Collection getSupertypes(TypeConstructorMarker constructor);

    boolean identicalArguments(SimpleTypeMarker first, SimpleTypeMarker second);

    kotlin.reflect.jvm.internal.impl.load.java.lazy.types.f_2 asRawType(FlexibleTypeMarker type);

    boolean isNothingConstructor(TypeConstructorMarker constructor);

    /**
     * Fully qualified because inference.b_2 clashes by simple name with checker.b_2.
     */
    s0_2 projectionOf(kotlin.reflect.jvm.internal.impl.resolve.calls.inference.b_2 type);

    boolean isSingleClassifier(SimpleTypeMarker type);

    boolean isPrimitiveType(SimpleTypeMarker type);

    boolean isMarkedNullable(SimpleTypeMarker type);

    CapturedTypeMarker asCapturedType(SimpleTypeMarker type);

    boolean isAnyConstructor(TypeConstructorMarker constructor);

    KotlinTypeMarker normalizeType(KotlinTypeMarker type);

    CaptureStatus captureStatus(CapturedTypeMarker type);

    a0_2 getOriginalType(n_2 type);

    a0_2 captureFromArguments(SimpleTypeMarker type, CaptureStatus status);

    int argumentListSize(TypeArgumentListMarker list);

    boolean isClassType(SimpleTypeMarker type);

    boolean isFinalClassConstructor(TypeConstructorMarker constructor);

    a0_2 asSimpleType(KotlinTypeMarker type);

    /**
     * No range check on index is declared; behaviour outside the list is up to implementations.
     */
    TypeArgumentMarker getFromList(TypeArgumentListMarker list, int index);

    a0_2 withNullability(SimpleTypeMarker type, boolean nullable);

    u0_2 asTypeArgument(KotlinTypeMarker type);

    boolean isDefinitelyNotNull(SimpleTypeMarker type);

    e1 lowerTypeOf(CapturedTypeMarker type);

    TypeArgumentMarker getSimpleArgument(SimpleTypeMarker type, int index);

    boolean isNullable(KotlinTypeMarker type);

    n0_2 constructorOf(SimpleTypeMarker type);

    /**
     * Requires a concrete ArrayList, not any List, so callers must build one.
     */
    e1 intersectTypes(ArrayList types);

    /**
     * Raw Set: element types are unchecked at compile time.
     */
    Set possibleIntegerTypes(SimpleTypeMarker type);

    n0_2 constructorOfType(KotlinTypeMarker type);

    boolean isIntegerLiteralConstructor(TypeConstructorMarker constructor);

    boolean isCapturedProjection(CapturedTypeMarker type);
}
