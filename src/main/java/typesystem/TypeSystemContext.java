/*
 * Declares the queries a type checker runs over Kotlin types, their constructors, arguments and
 * parameters. Most inputs are kotlin-reflect marker interfaces, while many results are concrete
 * classes such as SimpleType, UnwrappedType or TypeConstructor. Element access comes in
 * count-and-index pairs: argumentsCount with getArgument, parametersCount with getParameter, and
 * asArgumentList with argumentListSize and getFromList. Nullability, capture, flexible bounds and
 * constructor kind each have their own predicates and conversions.
 */
package typesystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawTypeImpl;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.DefinitelyNotNullType;
import kotlin.reflect.jvm.internal.impl.types.DynamicType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedType;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

/**
 * Type queries over marker interfaces; the concrete return types come from kotlin-reflect's
 * internal packages.
 */
public interface TypeSystemContext {
    /**
     * An indexed alternative to getArguments; read the result through argumentListSize and
     * getFromList.
     */
    TypeArgumentListMarker asArgumentList(SimpleTypeMarker type);

    boolean isStarProjection(TypeArgumentMarker argument);

    boolean isNullableType(UnwrappedType type);

    /**
     * Accepts any KotlinTypeMarker, while lowerBound below accepts only FlexibleTypeMarker; both
     * return SimpleType.
     */
    SimpleType lowerBoundOf(KotlinTypeMarker type);

    UnwrappedType unwrapType(KotlinTypeMarker type);

    DefinitelyNotNullType asNotNullType(SimpleTypeMarker type);

    /**
     * Returns nothing, so any effect comes only from the implementation.
     */
    void prepareType(KotlinTypeMarker type);

    boolean hasRecursiveBounds(TypeParameterDescriptor parameter, TypeConstructorMarker constructor);

    /**
     * Returns NewCapturedTypeConstructor. This differs from the CapturedTypeConstructor that
     * projectionOf accepts.
     */
    NewCapturedTypeConstructor constructorOfCaptured(CapturedTypeMarker type);

    boolean isClassConstructor(TypeConstructorMarker constructor);

    /**
     * Paired with getArgument, which takes an int index into the same type's arguments.
     */
    int argumentsCount(KotlinTypeMarker type);

    /**
     * Returns a raw List, so callers must cast its elements themselves.
     */
    List getParameterList(TypeConstructorMarker constructor);

    NewCapturedType toCheckerType(SimpleTypeMarker type);

    void verifyConstructor(SimpleTypeMarker type, TypeConstructorMarker constructor);

    /**
     * Works on simple types only. normalizeType is the counterpart for any KotlinTypeMarker.
     */
    SimpleTypeMarker normalize(SimpleTypeMarker type);

    TypeVariance getArgumentVariance(TypeArgumentMarker argument);

    /**
     * Returns a raw List; elements are unchecked by the compiler.
     */
    List getArguments(KotlinTypeMarker type);

    /**
     * Upper counterpart of lowerBoundOf. upperBound accepts only FlexibleTypeMarker.
     */
    SimpleType upperBoundOf(KotlinTypeMarker type);

    /**
     * Paired with getParameter, which takes an int index.
     */
    int parametersCount(TypeConstructorMarker constructor);

    TypeArgumentMarker getArgument(KotlinTypeMarker type, int index);

    void checkSimpleType(SimpleTypeMarker type);

    boolean areEqualConstructors(TypeConstructorMarker first, TypeConstructorMarker second);

    TypeVariance getParameterVariance(TypeParameterDescriptor parameter);

    void verifySimpleType(SimpleTypeMarker type);

    UnwrappedType getArgumentType(TypeArgumentMarker argument);

    SimpleType lowerBound(FlexibleTypeMarker type);

    boolean isDenotableConstructor(TypeConstructorMarker constructor);

    boolean isCapturedNotNull(CapturedTypeMarker type);

    TypeParameterDescriptor getParameter(TypeConstructorMarker constructor, int index);

    SimpleType upperBound(FlexibleTypeMarker type);

    boolean isStubType(SimpleTypeMarker type);

    DynamicType asDynamicType(KotlinTypeMarker type);

    boolean isErrorType(KotlinTypeMarker type);

    boolean isIntersectionConstructor(TypeConstructorMarker constructor);

    /**
     * Returns a raw Collection, so element types are unchecked.
     */
    Collection getSupertypes(TypeConstructorMarker constructor);

    boolean identicalArguments(SimpleTypeMarker first, SimpleTypeMarker second);

    /**
     * Accepts only flexible types.
     */
    RawTypeImpl asRawType(FlexibleTypeMarker type);

    boolean isNothingConstructor(TypeConstructorMarker constructor);

    TypeProjection projectionOf(CapturedTypeConstructor type);

    boolean isSingleClassifier(SimpleTypeMarker type);

    boolean isPrimitiveType(SimpleTypeMarker type);

    boolean isMarkedNullable(SimpleTypeMarker type);

    CapturedTypeMarker asCapturedType(SimpleTypeMarker type);

    boolean isAnyConstructor(TypeConstructorMarker constructor);

    KotlinTypeMarker normalizeType(KotlinTypeMarker type);

    CaptureStatus captureStatus(CapturedTypeMarker type);

    /**
     * Takes the DefinitelyNotNullType that asNotNullType returns.
     */
    SimpleType getOriginalType(DefinitelyNotNullType type);

    /**
     * The capture status is passed in by the caller rather than read from the type.
     */
    SimpleType captureFromArguments(SimpleTypeMarker type, CaptureStatus status);

    int argumentListSize(TypeArgumentListMarker list);

    boolean isClassType(SimpleTypeMarker type);

    boolean isFinalClassConstructor(TypeConstructorMarker constructor);

    SimpleType asSimpleType(KotlinTypeMarker type);

    TypeArgumentMarker getFromList(TypeArgumentListMarker list, int index);

    /**
     * The boolean selects a nullable or not-null result.
     */
    SimpleType withNullability(SimpleTypeMarker type, boolean nullable);

    TypeProjectionImpl asTypeArgument(KotlinTypeMarker type);

    boolean isDefinitelyNotNull(SimpleTypeMarker type);

    UnwrappedType lowerTypeOf(CapturedTypeMarker type);

    TypeArgumentMarker getSimpleArgument(SimpleTypeMarker type, int index);

    boolean isNullable(KotlinTypeMarker type);

    /**
     * Takes simple types only. constructorOfType accepts any KotlinTypeMarker and returns the same
     * TypeConstructor class.
     */
    TypeConstructor constructorOf(SimpleTypeMarker type);

    /**
     * Takes a raw ArrayList, so callers must pass that concrete class rather than any List.
     */
    UnwrappedType intersectTypes(ArrayList types);

    /**
     * Returns a raw Set, so element types are unchecked.
     */
    Set possibleIntegerTypes(SimpleTypeMarker type);

    TypeConstructor constructorOfType(KotlinTypeMarker type);

    boolean isIntegerLiteralConstructor(TypeConstructorMarker constructor);

    boolean isCapturedProjection(CapturedTypeMarker type);
}
