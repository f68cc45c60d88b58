/*
 * Holds static helpers in a few groups: deciding which integer-coded modes are supported or
 * visible, reflection and generic-type utilities, turning annotation instances into visitor calls
 * for Kotlin reflection descriptors, Material theme and shape helpers, and path checks used while
 * copying file trees. The mode helpers are layered. isModeSupported sorts a mode with
 * isDiscoverCardMode and isAccessibilityMode and then checks feature-config entries. isVisibleMode
 * adds a per-context feature-enabled test, and the list and string builders further down combine
 * these results in fixed orders. The type helpers call one another: getSupertypeArgument and
 * getRawClass use resolveTypeVariable, which walks supertypes through getParameterizedSupertype.
 */
package com.bumptech.glide

import android.animation.TimeInterpolator
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.core.view.ViewCompat
import constants.ConstantValueTypes
import app.vision.feature.VisionFeatureConfig
import androidx.core.graphics.PathParser
import app.vision.preview.PreviewRegion
import reflection.ReflectionUtils
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.resources.MaterialAttributes
import com.samsung.android.visionintelligence.define.visionCameraDefine
import app.precondition.VisionUtils
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaStaticClassScope
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.renderer.KeywordStringsGenerated
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.io.path.OnErrorResult
import kotlin.io.path.relativeTo
import java.io.FileNotFoundException
import java.lang.reflect.GenericArrayType
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.nio.file.FileVisitResult
import java.security.cert.X509Certificate

/**
 * The class is abstract, and its only concrete code sits in the companion. The abstract members at
 * the end are left for subclasses to supply.
 */
abstract class VisibleModeHelper {
    companion object {
        const val UNSET_VALUE = 0

        @JvmStatic
        fun createInstantiationError(
            c: Class<*>,
            e: ReflectiveOperationException
        ): IllegalArgumentException {
            val sb = StringBuilder()
            sb.append("unable to create new instance of class ")
            sb.append(c.name)
            val problems: MutableList<String?> =
                ArrayList()

            // Arrays, primitives and void are mutually exclusive cases, and each of them gets
            // exactly one reason.
            if (c.isArray) {
                problems.add("because it is an array")
            } else if (c.isPrimitive) {
                problems.add("because it is primitive")
            } else if (c == Void::class.java) {
                problems.add("because it is void")
            } else {

                // Interfaces are tested before abstract because an interface's modifiers also
                // carry the abstract flag, so testing abstract first would mislabel it.
                if (Modifier.isInterface(c.modifiers)) {
                    problems.add("because it is an interface")
                } else if (Modifier.isAbstract(c.modifiers)) {
                    problems.add("because it is abstract")
                }
                if (c.enclosingClass != null && !Modifier.isStatic(c.modifiers)) {
                    problems.add("because it is not static")
                }
                // getConstructor only finds public constructors, so it is tried only for public
                // classes. A non-public class gets the hedged "possibly" reason instead.
                if (!Modifier.isPublic(c.modifiers)) {
                    problems.add("possibly because it is not public")
                } else {
                    try {
                        c.getConstructor()
                    } catch (noSuchMethodException: NoSuchMethodException) {
                        problems.add("because it has no accessible default constructor")
                    }
                }
            }

            // The first reason is preceded by a single space and each later one by " and ". With
            // no reasons, the message ends at the class name.
            var first = true
            for (problem in problems) {
                if (!first) {
                    sb.append(" and")
                } else {
                    first = false
                }
                sb.append(" ").append(problem)
            }

            return IllegalArgumentException(sb.toString(), e)
        }

        @JvmStatic
        fun isArrayType(type: Type): Boolean {
            // Covers both generic array types such as List<String>[] or T[] and plain array
            // classes such as String[].
            return type is GenericArrayType || (type is Class<*> && type.isArray)
        }

        @JvmStatic
        fun isAssignableEitherWay(a: Class<*>, b: Class<*>): Boolean {
            // Also true when a and b are the same class.
            return a.isAssignableFrom(b) || b.isAssignableFrom(a)
        }

        @JvmStatic
        fun isAccessibilityMode(mode: Int): Boolean {
            // Matches exactly five values. isModeSupported sends these to its accessibility
            // branch, where 9021 passes this test but falls to the false case of the when.
            return (mode == 9021
                    || mode == 9016
                    || mode == 9019
                    || mode == 9020
                    || mode == 9017)

        }

        @JvmStatic
        fun isTextRelatedMode(mode: Int): Boolean {
            // 9013 and 4 also pass isDiscoverOrTextMode, while 65 passes only this test.
            return mode == 9013 || mode == 65 || mode == 4
        }

        @JvmStatic
        fun isDiscoverOrTextMode(mode: Int): Boolean {
            return mode == 9013 || mode == 4
        }

        @JvmStatic
        fun isDiscoverCardMode(mode: Int): Boolean {
            // 9013 is in this set as well as in the text sets. Because isModeSupported tests this
            // set first, 9013 is routed to the discover branch.
            return mode == 9013 || mode == 256
                    || mode == 9015
                    || mode == 10001
                    || mode == 10002
                    || mode == 10003
        }

        @JvmStatic
        fun isEdgeEffectStretchType(): Boolean {
            val className = "com.samsung.android.rune.ViewRune"
            val methodName = "hidden_isEdgeEffectStretchType"

            val method = ReflectionUtils.findMethod(className, methodName)
            // Starts at false, so a method that can't be found yields false without invoking
            // anything.
            var result: Any? = false

            if (method != null) {
                result = ReflectionUtils.invokeMethod(className, method)
            }

            // The type check also turns a null or non-Boolean result into false.
            return if (result is Boolean) {
                (result as Boolean?)!!
            } else {
                false
            }
        }

        @JvmStatic
        fun isFunctionCall(str: String, prefix: String): Boolean {
            // Checks only the prefix-plus-parenthesis start and the closing parenthesis. For
            // example, isFunctionCall("path(M0 0)", "path") is true and isFunctionCall("path",
            // "path") is false; the parentheses inside are not checked for balance.
            return str.startsWith("$prefix(") && str.endsWith(")")
        }

        @JvmStatic
        fun isUpperCaseAt(index: Int, s: String): Boolean {
            // '[' is the character right after 'Z', so only ASCII A to Z count; an accented
            // capital returns false. The index must be within s, or the lookup throws.
            val ch = s[index]
            return 'A' <= ch && ch < '['
        }

        @JvmStatic
        fun isBlankChar(c: Char): Boolean {
            // Combining the two tests also catches no-break spaces such as U+00A0, which are space
            // characters but not Java whitespace.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun asIterable(any: Any): Iterable<*> {
            // Any Iterable is returned as is. Anything else must be an array, which is checked
            // through VisionUtils.checkArgument.
            if (any is Iterable<*>) {
                return any
            }
            val c: Class<*> = any.javaClass
            VisionUtils.checkArgument(
                c.isArray, "not an array or Iterable: %s", c
            )
            // A primitive array can't be cast to Array<Any?>, so it gets a read-only list view
            // that reads and boxes each element through reflection on every get. Object arrays are
            // wrapped with asList, which is backed by the same array.
            return if (c.componentType!!.isPrimitive) {
                object : AbstractList<Any?>() {
                    override val size: Int get() = java.lang.reflect.Array.getLength(any)
                    override fun get(index: Int): Any? = java.lang.reflect.Array.get(any, index)
                }
            } else {
                (any as Array<Any?>).asList()
            }
        }

        @JvmStatic
        fun newInstanceOrThrow(c: Class<*>): Any {
            return try {
                // Only access and instantiation failures are converted through
                // createInstantiationError. An exception thrown by the constructor itself is not
                // caught here.
                c.newInstance()
            } catch (e: IllegalAccessException) {
                throw createInstantiationError(c, e)
            } catch (e: InstantiationException) {
                throw createInstantiationError(c, e)
            }
        }

        /**
         * Invokes each member method declared by annotationClass on the annotation instance, in
         * the order getDeclaredMethods returns them. It then chooses a visitor call from the
         * runtime class of the returned value and recurses for nested annotations, both single and
         * in arrays.
         */
        @JvmStatic
        fun addAnnotationArguments(
            visitor: AnnotationArgumentVisitor,
            annotation: Annotation,
            annotationClass: Class<*>
        ) {
            for (method in annotationClass.declaredMethods) {
                val any: Any = try {
                    // A member whose invocation throws IllegalAccessException is skipped. Other
                    // failures from invoke propagate.
                    method.invoke(annotation)!!
                } catch (ignored: IllegalAccessException) {
                    continue
                }
                val name: Name =
                    Name.identifier(method.name)
                // This is a var because an enum constant with a body has its own anonymous
                // subclass, and the enum branch replaces that subclass with its enclosing class.
                var annotationArgumentClass: Class<*> = any.javaClass
                when {
                    annotationArgumentClass == Class::class.java -> {
                        visitor.visitClassLiteral(name, classToConstantValue(any as Class<*>))
                    }

                    // Values whose class appears in ConstantValueTypes.TYPES are handed to the
                    // visitor unchanged.
                    ConstantValueTypes.TYPES.contains(annotationArgumentClass) -> {
                        visitor.visit(name, any)
                    }

                    Enum::class.java.isAssignableFrom(annotationArgumentClass) -> {
                        // For a constant with a body, isEnum is false on its class, and
                        // enclosingClass is the enum type, whose class id is what gets reported.
                        if (!annotationArgumentClass.isEnum) {
                            annotationArgumentClass = annotationArgumentClass.enclosingClass
                        }
                        visitor.visitEnum(
                            name,
                            ReflectClassUtilKt.getClassId(annotationArgumentClass),
                            Name.identifier((any as Enum<*>).name)
                        )
                    }

                    Annotation::class.java.isAssignableFrom(annotationArgumentClass) -> {
                        // At runtime, annotation instances are proxy objects that implement the
                        // annotation interface, so the first implemented interface is taken as the
                        // annotation type.
                        val nestedAnnotationClass = annotationArgumentClass.getInterfaces().first()
                        val innerVisitor: AnnotationArgumentVisitor? =
                            visitor.visitAnnotation(
                                name,
                                ReflectClassUtilKt.getClassId(nestedAnnotationClass)
                            )
                        // A null visitor means the caller wants no arguments for that nested
                        // annotation, so recursion is skipped.
                        if (innerVisitor != null) {
                            addAnnotationArguments(
                                innerVisitor,
                                any as Annotation,
                                nestedAnnotationClass
                            )
                        }
                    }

                    annotationArgumentClass.isArray -> {
                        val arrayVisitor: AnnotationArrayArgumentVisitor? = visitor.visitArray(name)
                        if (arrayVisitor != null) {
                            val componentClass = annotationArgumentClass.componentType

                            // The array's component type is the declared enum class itself, so no
                            // enclosing-class correction is needed here. One class id is reused
                            // for every element.
                            if (componentClass.isEnum) {
                                val enumClassId: ClassId =
                                    ReflectClassUtilKt.getClassId(componentClass)
                                for (enumEntry in (any as Array<*>)) {
                                    arrayVisitor.visitEnum(
                                        enumClassId,
                                        Name.identifier((enumEntry as Enum<*>).name)
                                    )
                                }
                            } else if (componentClass == Class::class.java) {
                                for (classElement in any as Array<*>) {
                                    arrayVisitor.visitClassLiteral(classToConstantValue(classElement as Class<*>))
                                }
                            } else if (Annotation::class.java.isAssignableFrom(componentClass)) {
                                for (annotationElement in any as Array<*>) {
                                    val arrayElementVisitor: AnnotationArgumentVisitor? =
                                        arrayVisitor.visitAnnotation(
                                            ReflectClassUtilKt.getClassId(componentClass)
                                        )
                                    if (arrayElementVisitor != null) {
                                        addAnnotationArguments(
                                            arrayElementVisitor,
                                            annotationElement as Annotation,
                                            componentClass
                                        )
                                    }
                                }
                            } else {
                                // Elements of any other component type are passed to visit one at
                                // a time.
                                for (arrayElement in any as Array<*>) {
                                    arrayVisitor.visit(arrayElement)
                                }
                            }
                            // Closes the array visitor only after every element has been emitted.
                            // Likewise, visitor.visitEnd() below runs once, after all members.
                            arrayVisitor.visitEnd()
                        }
                    }

                    else -> throw UnsupportedOperationException(
                        "Unsupported annotation argument value ($annotationArgumentClass): $any"
                    )
                }
            }
            visitor.visitEnd()
        }

        @JvmStatic
        fun renderName(name: Name): String {
            val raw: String = name.asString()
            // Keywords, and names containing any character other than a letter, digit or
            // '_', are wrapped in backticks. For example, "my-name" renders as `my-name`.
            if (KeywordStringsGenerated.KEYWORDS.contains(raw)) {
                // Keywords are tested first. For example, a name "fun" renders as `fun` even
                // though it contains only letters.
                return "`" + name.asString() + "`"
            }
            for (element in raw) {
                if (!Character.isLetterOrDigit(element) && element != '_') {
                    return "`" + name.asString() + "`"
                }
            }
            return name.asString()
        }

        @JvmStatic
        fun renderQualifiedName(names: List<Name>): String {
            // Joins the names with dots, and each segment is escaped on its own. For example, [a,
            // in] gives "a.`in`".
            val sb = StringBuilder()
            for (name in names) {
                if (sb.isNotEmpty()) {
                    sb.append(".")
                }
                sb.append(renderName(name))
            }
            return sb.toString()
        }

        @JvmStatic
        fun collapseRenderedBounds(
            lowerRendered: String,
            lowerPrefix: String,
            upperRendered: String,
            upperPrefix: String,
            foldedPrefix: String
        ): String? {
            // Folds a pair of rendered bounds into one string when both carry their expected
            // prefix. For example, lowerRendered "kotlin.collections.MutableList<T>" with
            // lowerPrefix "kotlin.collections.Mutable", upperRendered "kotlin.collections.List<T>"
            // with upperPrefix "kotlin.collections.", and foldedPrefix
            // "kotlin.collections.(Mutable)" leave "List<T>" on both sides, so the result is
            // "kotlin.collections.(Mutable)List<T>".
            if (lowerRendered.startsWith(lowerPrefix) && upperRendered.startsWith(upperPrefix)) {
                val simpleLower = lowerRendered.substring(lowerPrefix.length)
                val simpleUpper = upperRendered.substring(upperPrefix.length)
                val prefix = "$foldedPrefix$simpleLower"
                if (simpleLower == simpleUpper) {
                    return prefix
                }
                // When the remainders differ only in nullability, "!" is appended to the folded
                // form. Otherwise the method falls through to null.
                if (isNullableVariant(simpleLower, simpleUpper)) {
                    return "$prefix!"
                }
            }
            return null
        }

        @JvmStatic
        fun isNullableVariant(lower: String, upper: String): Boolean {
            // Three tests, tried in order. "String" and "String?" match the first, and "(A) -> B"
            // and "((A) -> B)?" match the third. The first test strips every '?' in upper,
            // including ones inside type arguments.
            return lower == upper.replace("?", "") ||
                    upper.endsWith("?") && lower + "?" == upper ||
                    "($lower)?" == upper
        }

        @JvmStatic
        fun classToConstantValue(clazz: Class<*>): ClassLiteralValue {
            // Peels off array dimensions first, so the base class is handled alone. For example,
            // int[][] gives a dimension count of 2 with base int.
            var arrayDimensions = 0
            var clazz = clazz
            while (clazz.isArray) {
                arrayDimensions++
                clazz = clazz.componentType
            }
            if (clazz.isPrimitive) {
                // void becomes kotlin.Unit.
                if (clazz == Void.TYPE) {
                    return ClassLiteralValue(
                        ClassId.topLevel(StandardNames.FqNames.unit.toSafe()),
                        arrayDimensions
                    )
                }
                val primitiveType =
                    JvmPrimitiveType.get(clazz.name).primitiveType
                // One dimension is folded into the primitive array type. For example, int[][]
                // becomes IntArray with 1 remaining dimension, and plain int becomes Int with 0.
                if (arrayDimensions > 0) {
                    arrayDimensions--
                    return ClassLiteralValue(
                        ClassId.topLevel(primitiveType.arrayTypeFqName),
                        arrayDimensions
                    )
                }
                return ClassLiteralValue(
                    ClassId.topLevel(primitiveType.typeFqName),
                    arrayDimensions
                )
            }
            val classId = ReflectClassUtilKt.getClassId(clazz)

            val fqName = classId.asSingleFqName()
            // Java classes that have a Kotlin counterpart, such as java.lang.String, are reported
            // under the Kotlin class id. Unmapped classes keep their Java id.
            val kotlinClassId: ClassId? =
                JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(fqName)

            val actualClassId = kotlinClassId ?: classId
            return ClassLiteralValue(actualClassId, arrayDimensions)
        }

        @JvmStatic
        fun isVisibleMode(context: Context, configMode: Int, captureMode: Int): Boolean {
            // Both checks are always evaluated and logged. The result is true only when the mode
            // is supported and its feature is enabled for this context.
            val supportMode: Boolean = isModeSupported(configMode, captureMode)
            val featureEnable: Boolean = VisionUtils.isFeatureEnabled(context, configMode)
            Log.i(
                "d",
                "visibleMode : $configMode - support : $supportMode - enable : $featureEnable"
            )
            return supportMode && featureEnable
        }

        @JvmStatic
        fun closeWithSuppressed(autoCloseable: AutoCloseable?, e: Throwable?) {
            if (autoCloseable == null) {
                return
            }
            if (e == null) {
                autoCloseable.close()
                return
            }
            try {
                autoCloseable.close()
            } catch (closeException: Throwable) {
                e.addSuppressed(closeException)
            }
        }

        @JvmStatic
        fun isVisibleModeForModeButton(context: Context, configMode: Int, captureMode: Int): Boolean {
            // Returns exactly what isVisibleMode returns and adds one more debug log line.
            val ret: Boolean = isVisibleMode(context, configMode, captureMode)

            Log.d("d", "visibleMode4Modebutton:  visibleMode : $configMode - visible : $ret")

            return ret
        }

        @JvmStatic
        fun resolveEntryPath(
            base: java.nio.file.Path,
            source: java.nio.file.Path,
            target: java.nio.file.Path,
            entry: java.nio.file.Path
        ): java.nio.file.Path {
            val subPath: java.nio.file.Path = try {
                // relativeTo throws when entry can't be expressed relative to base, for instance
                // with different roots. The message is extended with both paths and the original
                // kept as the cause.
                entry.relativeTo(base)
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("${e.message}\nthis path: $entry\nbase path: $base", e)
            }

            // Resolving the string form rather than the Path lets base and source belong to
            // different file system providers.
            val newPath = source.resolve(subPath.toString())
            val normalizedSubPath = newPath.normalize()

            // Path.startsWith compares whole name elements, so /t2 does not count as inside /t.
            // The returned path is the unnormalized newPath.
            if (!normalizedSubPath.startsWith(target)) {
                throw java.nio.file.FileSystemException(
                    entry.toString(), newPath.toString(),
                    "Copying files to outside the specified target directory is prohibited. The directory being recursively copied might contain an entry with an illegal name."
                )
            }

            return newPath
        }

        @JvmStatic
        @OptIn(kotlin.io.path.ExperimentalPathApi::class)
        inline fun handleFileVisitError(
            onError: (java.nio.file.Path, java.nio.file.Path, Exception) -> OnErrorResult,
            base: java.nio.file.Path,
            source: java.nio.file.Path,
            target: java.nio.file.Path,
            file: java.nio.file.Path,
            exception: Exception
        ): FileVisitResult {
            // Computes the destination first, so an entry escaping target throws before onError is
            // called. The when needs no else branch because OnErrorResult has just these two
            // values.
            val requestedPath = resolveEntryPath(base, source, target, file)
            return when (onError(file, requestedPath, exception)) {
                OnErrorResult.TERMINATE -> FileVisitResult.TERMINATE
                OnErrorResult.SKIP_SUBTREE -> FileVisitResult.SKIP_SUBTREE
            }
        }

        @JvmStatic
        fun replaceValueParameters(
            hiddenTypes: List<KotlinType>,
            oldValueParameters: Collection<ValueParameterDescriptor>,
            function: CallableDescriptor
        ): ArrayList<ValueParameterDescriptorImpl> {
            val pairs = hiddenTypes.zip(oldValueParameters)
            // A vararg element type is derived again from the new type through the function's
            // built-ins, rather than copied from the old parameter.
            return pairs
                .mapTo(ArrayList(pairs.size)) { (type, parameter) ->
                    ValueParameterDescriptorImpl(
                        function,
                        null,
                        parameter.index,
                        parameter.annotations,
                        parameter.name,
                        type,
                        parameter.declaresDefaultValue(),
                        parameter.isCrossinline,
                        parameter.isNoinline,
                        if (parameter.varargElementType != null) DescriptorUtilsKt.getBuiltIns(function)
                            .getArrayElementType(type) else null,
                        parameter.source
                    )
                }
        }

        @JvmStatic
        fun createModeHandler(flag: Int): CornerTreatment {
            return when (flag) {
                // Every flag other than 1, 0 included, selects the rounded corner.
                0 -> RoundedCornerTreatment()
                // A new treatment instance is created on every call.
                1 -> CutCornerTreatment()
                else -> RoundedCornerTreatment()
            }
        }

        @JvmStatic
        fun charsEqualOptionalIgnoreCase(c: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c == c2) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val c1 = c.uppercaseChar()
            val c22 = c2.uppercaseChar()
            if (c1 == c22) {
                return true
            }
            return c1.lowercaseChar() == c22.lowercaseChar()
        }

        @JvmStatic
        fun getSupertypeArgument(type: Type, rawClass: Class<*>, index: Int): Type? {
            val supertype = getParameterizedSupertype(type, rawClass) ?: return null
            val arg = supertype.actualTypeArguments[index]
            return if (arg is TypeVariable<*>) {
                resolveTypeVariable(listOf<Type>(type), arg as TypeVariable<*>) ?: arg
            } else arg
        }

        @JvmStatic
        fun getParameterizedSupertype(context: Type?, supertype: Class<*>): ParameterizedType? {
            // Only a Class or a ParameterizedType can start the walk. Wildcards, type variables
            // and generic arrays give null at once.
            if (context !is Class<*> && context !is ParameterizedType) {
                return null
            }

            var current: Type? = context

            // Stops at Object or when a step has no generic superclass. Matching and interface
            // search happen only at ParameterizedType steps, while a plain Class step only moves
            // up to its generic superclass.
            outer@ while (current != null && current != Any::class.java) {
                val rawType: Class<*>
                if (current is Class<*>) {
                    rawType = current
                } else {
                    val parameterized = current as ParameterizedType
                    rawType = parameterized.rawType as Class<*>

                    if (rawType == supertype) {
                        return parameterized
                    }

                    if (supertype.isInterface) {
                        // The first generic interface assignable to the wanted interface is
                        // followed, and continue@outer skips the superclass step for that round.
                        for (genericInterface in rawType.genericInterfaces) {
                            val genericInterfaceType = if (genericInterface is Class<*>) genericInterface
                            else (genericInterface as ParameterizedType).rawType as Class<*>

                            if (supertype.isAssignableFrom(genericInterfaceType)) {
                                current = genericInterface
                                continue@outer
                            }
                        }
                    }
                }

                current = rawType.genericSuperclass
            }

            return null
        }

        // Resolves type variables and returns the erased class; wildcard types fail the check
        @JvmStatic
        fun getRawClass(context: List<Type?>, type: Type?): Class<*> {
            var resolved = type
            if (resolved is TypeVariable<*>) {
                // A type variable that can't be resolved becomes null. That null passes the
                // wildcard check below and yields Object.
                resolved = resolveTypeVariable(context, resolved)
            }
            if (resolved is GenericArrayType) {
                // Builds a zero-length array of the component's raw class just to obtain its array
                // class. For example, List<String>[] gives the class of List[].
                return java.lang.reflect.Array.newInstance(getRawClass(context, getComponentType2(resolved)), 0).javaClass
            }
            if (resolved is Class<*>) {
                return resolved
            }
            if (resolved is ParameterizedType) {
                return resolved.rawType as Class<*>
            }
            VisionUtils.checkArgument(resolved == null, "wildcard type is not supported: %s", resolved)
            return Any::class.java
        }

        @JvmStatic
        fun getComponentType2(type: Type): Type? {
            return if (type is GenericArrayType) {
                type.genericComponentType
            } else {
                (type as Class<*>).componentType
            }
        }

        @JvmStatic
        fun parseControlPoint(index: Int, values: Array<String>): Float {
            val value = values[index].toFloat()
            if (value < 0.0f || value > 1.0f) {
                throw IllegalArgumentException(
                    "Motion easing control point value must be between 0 and 1; instead got: $value"
                )
            }
            return value
        }

        // Walks up to the nearest class or enum superclass and returns its static scope
        @JvmStatic
        fun findSuperclassStaticScope(
            descriptor: ClassDescriptor
        ): LazyJavaStaticClassScope? {
            var superClass: ClassDescriptor? = null
            for (element in descriptor.defaultType.constructor.supertypes) {
                val supertype = element as KotlinType
                // Any and Any? supertypes are skipped. The first class or enum classifier
                // found is used.
                if (KotlinBuiltIns.isAnyOrNullableAny(supertype)) {
                    continue
                }
                // Interfaces and type parameters fail the class-or-enum test, so they are passed
                // over.
                val classifier = supertype.constructor.declarationDescriptor
                if (DescriptorUtils.isClassOrEnumClass(classifier)) {
                    superClass = classifier as ClassDescriptor
                    break
                }
            }
            if (superClass == null) {
                return null
            }
            val staticScope =
                superClass.staticScope as? LazyJavaStaticClassScope
            // Recurses upward until a Java static class scope is found, or returns null once no class or
            // enum supertype remains.
            return staticScope ?: findSuperclassStaticScope(superClass)
        }

        @JvmStatic
        fun getThemeIntOrDefault(context: Context, attr: Int, defaultValue: Int): Int {
            val value = MaterialAttributes.resolve(context, attr)
            return if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
                value.data
            } else defaultValue
        }

        @JvmStatic
        fun resolveMotionEasing(context: Context, attr: Int, fallback: Interpolator): TimeInterpolator {
            val easing = TypedValue()
            val found = context.theme.resolveAttribute(attr, easing, true)
            if (!found) {
                return fallback
            }
            // Because references are resolved, an @interpolator resource also arrives as a string,
            // namely its file path. That path matches neither function form and so reaches the
            // loader at the end.
            if (easing.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for"
                            + " ?attr/motionEasing*Interpolator attributes or a string for"
                            + " ?attr/motionEasing* attributes."
                )
            }
            val easingString: String = easing.string.toString()
            if (isFunctionCall(easingString, "cubic-bezier") || isFunctionCall(easingString, "path")) {
                val interpolator: PathInterpolator
                if (isFunctionCall(easingString, "cubic-bezier")) {
                    val point1 =
                        easingString.substring(13, easingString.length - 1).split(",").toTypedArray()
                    if ((point1.size != 4)) {
                        throw IllegalArgumentException(
                            ("Motion easing theme attribute must have 4 control points if using bezier"
                                    + " curve format; instead got: "
                                    + point1.size)
                        )
                    }
                    // All four values, the y coordinates included, must lie in 0 to 1 under
                    // parseControlPoint.
                    val controlPoint1 = parseControlPoint(0, point1)
                    val controlPoint2 = parseControlPoint(1, point1)
                    val controlPoint3 = parseControlPoint(2, point1)
                    val controlPoint4 = parseControlPoint(3, point1)
                    interpolator = PathInterpolator(
                        controlPoint1,
                        controlPoint2,
                        controlPoint3,
                        controlPoint4
                    )
                } else if (isFunctionCall(easingString, "path")) {
                    // 5 is the length of "path(", so only the path data between the parentheses is
                    // parsed.
                    val pathData = easingString.substring(5, easingString.length - 1)
                    val path = Path()
                    val nodes = PathParser.createNodesFromPathData(pathData)
                    // Only nodesToPath is wrapped, and its failures are rethrown with the path
                    // data in the message. Failures from createNodesFromPathData propagate
                    // unchanged.
                    try {
                        PathParser.PathDataNode.nodesToPath(nodes, path)
                    } catch (e: RuntimeException) {
                        throw RuntimeException("Error in parsing $pathData", e)
                    }
                    interpolator = PathInterpolator(path)
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $easingString")
                }
                return interpolator
            }
            return AnimationUtils.loadInterpolator(context, easing.resourceId)
        }

        @JvmStatic
        fun resolveTypeVariable(context: List<Type?>, unknown: TypeVariable<*>): Type? {
            val declaredByRaw: GenericDeclaration? = unknown.genericDeclaration

            if (declaredByRaw is Class<*>) {

                val declaredBy = declaredByRaw

                var resolvedSupertype: ParameterizedType? = null
                var i = context.size
                // The prefix decrement searches context from its last element to its first. An
                // empty context skips the search and yields null.
                while (resolvedSupertype == null && --i >= 0) {
                    resolvedSupertype = getParameterizedSupertype(context[i], declaredBy)
                }
                if (resolvedSupertype != null) {
                    val typeParams = declaredBy.typeParameters
                    var index = 0
                    while (index < typeParams.size) {
                        if (typeParams[index] == unknown) {
                            break
                        }
                        index++
                    }
                    val result = resolvedSupertype.actualTypeArguments[index]
                    // An argument that is itself a type variable is resolved again against the
                    // same context. If that fails, the variable is returned as it is.
                    if (result is TypeVariable<*>) {
                        val unknownResult = resolveTypeVariable(context, result)
                        if (unknownResult != null) {
                            return unknownResult
                        }
                    }
                    return result
                }
            }

            return null
        }

        @JvmStatic
        fun applyBackgroundElevation(view: ViewGroup, dp: Float) {
            // The value is passed to setElevation without any conversion.
            val bg: Drawable? = view.background
            // Backgrounds that are not a MaterialShapeDrawable are left untouched.
            if (bg is MaterialShapeDrawable) {
                val s: MaterialShapeDrawable = bg as MaterialShapeDrawable
                s.setElevation(dp)
            }
        }

        @JvmStatic
        fun updateParentOffset(view: View, background: MaterialShapeDrawable) {
            // Runs only while the elevation overlay is enabled. The elevation is summed over
            // every View ancestor.
            if (background.isElevationOverlayEnabled) {
                var drawOffset = 0f
                var parent = view.parent
                // The walk ends at the first parent that is not a View, such as the window root,
                // so a detached view gets a sum of 0.
                while (parent is View) {
                    drawOffset += ViewCompat.getElevation(parent)
                    parent = parent.parent
                }
                // The drawable redraws only when the sum changes, so repeated calls on an
                // unchanged hierarchy cause no redraw.
                background.setParentAbsoluteElevation(drawOffset)
            }
        }

        @JvmStatic
        fun updateBackgroundOffset(view: ViewGroup) {
            val bg: Drawable? = view.background
            if (bg is MaterialShapeDrawable) {
                updateParentOffset(view, bg as MaterialShapeDrawable)
            }
        }

        @JvmStatic
        fun isFoldableDualDisplay(): Boolean {
            val className = "com.samsung.android.rune.ViewRune"
            val methodName = "hidden_supportFoldableDualDisplay"

            val method: Method? = ReflectionUtils.findMethod(className, methodName)
            var result: Any? = false

            if (method != null) {
                result = ReflectionUtils.invokeMethod(className, method)
            }

            return if (result is Boolean) {
                (result as Boolean?)!!
            } else {
                false
            }
        }

        @JvmStatic
        fun isFoldableNoSubDisplay(): Boolean {
            val className = "com.samsung.android.rune.ViewRune"
            val methodName = "hidden_supportFoldableNoSubDisplay"

            val method: Method? = ReflectionUtils.findMethod(className, methodName)
            var result: Any? = false

            if (method != null) {
                result = ReflectionUtils.invokeMethod(className, method)
            }

            return if (result is Boolean) {
                (result as Boolean?)!!
            } else {
                false
            }
        }

        @JvmStatic
        fun addUniqueMode(mode: Int, modes: ArrayList<Int>): Boolean {
            if (!modes.contains(mode)) {
                modes.add(mode) // 모드 추가
                return true // 모드가 추가되었음을 반환
            } else {
                Log.d("d", "$mode is already added")
                return false
            }
        }

        @JvmStatic
        fun isModeSupported(mode: Int, captureMode: Int): Boolean {
            if (isDiscoverCardMode(mode)) {
                val isSupported = isDiscoverModeSupported(mode, captureMode)
                androidx.activity.StringLogHelpers.logDebugFlag("isDiscoverMode : ", "d", isSupported)
                return isSupported
            }
            if (isAccessibilityMode(mode)) {
                // startedCamera is called for every accessibility mode, but its result decides
                // only mode 9019.
                val isColorDetectorSupported = visionCameraDefine.startedCamera(captureMode)
                val isSupported = when (mode) {
                    9016 -> VisionFeatureConfig.INSTANCE.getSceneDescriberCp() != null
                    9017 -> true
                    9019 -> isColorDetectorSupported
                    9020 -> VisionFeatureConfig.INSTANCE.getTextReaderCp() != null
                    else -> false
                }
                Log.d("d", "supportModeAccessibility : $mode | $isSupported")
                androidx.activity.StringLogHelpers.logDebugFlag("isBasicAccessibilityMode : ", "d", isSupported)
                return isSupported
            }
            // Modes 4, 65 and 9018 all depend on the same getTextCp entry. Any other value here,
            // such as 1, is unsupported.
            val isSupported = when (mode) {
                4 -> VisionFeatureConfig.INSTANCE.getTextCp() != null
                65 -> VisionFeatureConfig.INSTANCE.getTextCp() != null
                9018 -> VisionFeatureConfig.INSTANCE.getTextCp() != null
                else -> false
            }
            Log.d("d", "supportMode : $mode | $isSupported")
            return isSupported
        }

        @JvmStatic
        fun capitalize(s: String): String {
            if (s.isEmpty()) {
                return s
            }

            val ch = s[0]
            if ('a' <= ch && ch < '{') {
                return "" + ch.uppercaseChar() + s.substring(1)
            }

            return s
        }

        @JvmStatic
        fun isDiscoverModeSupported(mode: Int, captureMode: Int): Boolean {
            var isItemSupported = false
            when (mode) {
                256 -> isItemSupported =
                    VisionFeatureConfig.INSTANCE.getImageSearchCp() != null

                9013 -> {
                    val isImageSearchSupported =
                        isDiscoverModeSupported(256, captureMode)
                    val isBingSupported =
                        isDiscoverModeSupported(9015, captureMode)
                    isItemSupported = isImageSearchSupported || isBingSupported
                }

                9015 -> isItemSupported =
                    VisionFeatureConfig.INSTANCE.getBingSearchCp() != null
            }

            Log.d("d", "supportModeDiscover : $mode | $isItemSupported")
            return isItemSupported
        }

        @JvmStatic
        @Throws(java.nio.file.FileSystemException::class)
        fun validateFileName(entry: java.nio.file.Path) {
            // Only the last name element is checked. A root path has no file name, maps to "" and
            // is accepted.
            when (entry.fileName?.toString() ?: "") {
                ".\\", "./", "../", "..\\", ".", ".." -> throw java.nio.file.FileSystemException(entry.toString(), null, "Illegal file name")
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun toTypedArray(elementType: Class<*>, collection: Collection<*>): Any {
            if (elementType.isPrimitive) {
                val array: Any? = java.lang.reflect.Array.newInstance(elementType, collection.size)
                var i = 0
                for (x in collection) java.lang.reflect.Array.set(array, i++, x)
                return array!!
            }

            val typedArray = java.lang.reflect.Array.newInstance(elementType, collection.size) as Array<Any?>
            return (collection as java.util.Collection<*>).toArray(typedArray)
        }

        @JvmStatic
        fun clampFloat(value: Float, min: Float, max: Float): Float {
            // Assumes min <= max, since the lower bound is tested first. A NaN input fails both
            // comparisons and is returned unchanged.
            if (value < min) {
                // For example, clampFloat(1.5f, 0f, 1f) returns 1f.
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun toLowerCaseAscii(s: String): String {
            // Only ASCII A to Z are lowered; every other character, including accented capitals,
            // is kept. The output therefore has the same length as the input.
            val builder = StringBuilder(s.length)
            for (i in 0 until s.length) {
                var ch = s[i]
                if ('A' <= ch && ch < '[') {
                    ch = Character.toLowerCase(ch)
                }
                builder.append(ch)
            }
            return builder.toString()
        }

        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            // The lower bound wins when the bounds are reversed. For example, clampInt(5, 10, 0)
            // returns 10.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun pickVisibleMode(context: Context, captureMode: Int): Int {
            val isSupported = isVisibleMode(context, 9013, captureMode)
            val isTextModeSupported = isVisibleMode(context, 65, captureMode)
            val isHandwritingTextModeSupported = isVisibleMode(context, 4, captureMode)
            val isSceneDescriberModeCameraSupported = isVisibleMode(context, 9016, captureMode)
            val isAccessibilityModeAllowed = isVisibleMode(context, 9017, captureMode)
            val isTextReaderSupported = isVisibleMode(context, 9020, captureMode)
            val isColorDetectorSupported = isVisibleMode(context, 9019, captureMode)
            return when {
                isAccessibilityModeAllowed -> 9017
                isSupported -> 9013
                isTextModeSupported -> 65
                isHandwritingTextModeSupported -> 4
                isSceneDescriberModeCameraSupported -> 9016
                isTextReaderSupported -> 9020
                isColorDetectorSupported -> 9019
                else -> 1000000000
            }
        }

        @JvmStatic
        fun getVisibleModesString(context: Context, enable: Boolean): String {
            val sb = StringBuilder()
            Log.d("d", "getVisibleModesWelnetixVision")
            // The list order fixes the order of entries in the output.
            val defaultVisibleModes = intArrayOf(
                256,
                65,
                4,
                9013,
                9016,
                9017,
                9019,
                9020,
            )
            val modes: ArrayList<Int> = ArrayList<Int>()

            for (mode in defaultVisibleModes) {
                // Support is checked with a capture mode of 0. The enabled setting filters the
                // result only when enable is true.
                var isSupported = isModeSupported(mode, 0)


                val isEnabled =
                    VisionUtils.isFeatureEnabled(context, mode)

                Log.d("d", "visibleModeWithSetting : $mode - support : $isSupported - enable : $isEnabled")

                if (enable) {
                    isSupported = isSupported && isEnabled
                }
                if (isSupported) {
                    // The list contains no duplicates, so each supported mode is added once, in
                    // list order.
                    if (isModeSupported(mode, 0) && !modes.contains(mode)) {
                        modes.add(mode)
                        Log.d("d", "add $mode mode")
                    } else {
                        Log.d("d", "$mode is already added")
                    }
                }
            }

            for (mode in modes) {
                // Each mode's text is followed by ';', so two modes give "A;B;" and no modes give
                // an empty string.
                sb.append(com.samsung.android.visionintelligence.define.viConstant.getStringOfMode(mode)).append(';')
            }

            return sb.toString()
        }

        @JvmStatic
        fun getVisibleDiscoveryModes(region: PreviewRegion?): ArrayList<Int>? {
            Log.d("d", "getVisibleDiscoveryModes")
            if (region == null) {
                Log.w("d", "info null")
                return null
            }

            val discoveryModes = ArrayList<Int>()

            // 현재 모드가 지원되는지 확인
            val supportImgSearchMode =
                isModeSupported(256, 99)
            val supportBingEntityMode =
                isModeSupported(9015, 99) && (region.isPerson || region.isLandmark || region.isAnimal || region.isPlant)

            if (supportImgSearchMode) {
                if (addUniqueMode(256, discoveryModes)) {
                    Log.d("d", "Add Image card")
                }
            }
            if (supportBingEntityMode) {
                if (addUniqueMode(10003, discoveryModes)) {
                    Log.d("d", "Add Bing Image card")
                }
                if (addUniqueMode(10002, discoveryModes)) {
                    Log.d("d", "Add Bing Gif card")
                }
                if (addUniqueMode(10001, discoveryModes)) {
                    Log.d("d", "Add Bing Video card")
                }
                if (addUniqueMode(9015, discoveryModes)) {
                    Log.d("d", "Add Bing Entity card")
                }
            }
            return discoveryModes
        }

        @JvmStatic
        fun getAllVisibleModes(region: PreviewRegion?): ArrayList<Int>? {
            if (region == null) {
                Log.w("d", "info null")
                return null
            }

            val allModes: ArrayList<Int>? = getVisibleDiscoveryModes(region)

            // 모든 활성화된 모드를 저장할 리스트
            val allVisibleModes = ArrayList<Int>(allModes!!)

            val extendedModesList = ArrayList<Int>()

            // 지원되는 카메라 모드를 체크하고, 추가할 수 있는 경우 리스트에 추가
            val supportSceneDescriberMode =
                isModeSupported(9016, 99)
            val supportObjectIdentifierMode = isModeSupported(
                9017,
                99
            )
            val supportColorDetectorMode =
                isModeSupported(9019, 99)
            val supportTextReaderMode =
                isModeSupported(9020, 99)

            if (supportSceneDescriberMode) {
                if (addUniqueMode(
                        9016,
                        extendedModesList
                    )
                ) {
                    Log.d("d", "Add scene describer card")
                }
            }
            if (supportObjectIdentifierMode) {
                if (addUniqueMode(
                        9017,
                        extendedModesList
                    )
                ) {
                    Log.d("d", "Add object identifier card")
                }
            }
            if (supportColorDetectorMode) {
                if (addUniqueMode(
                        9019,
                        extendedModesList
                    )
                ) {
                    Log.d("d", "Add color detector card")
                }
            }
            if (supportTextReaderMode) {
                if (addUniqueMode(9020, extendedModesList)) {
                    Log.d("d", "Add text reader card")
                }
            }

            // 지원되는 카메라 모드를 allVisibleModes에 추가
            allVisibleModes.addAll(extendedModesList)

            // 텍스트 및 추출 텍스트 모드가 지원되는지 확인하고 추가
            val supportTextMode = isModeSupported(65, 99)
            val supportExtractTextMode =
                isModeSupported(4, 99)
            val supportDiscoverMode = isModeSupported(9013, 99)

            // These additions are checked against the whole combined list, not just the extended
            // group.
            if (supportTextMode) {
                if (addUniqueMode(65, allVisibleModes)) {
                    Log.d("d", "Add text card")
                }
            }
            if (supportExtractTextMode) {
                if (addUniqueMode(4, allVisibleModes)) {
                    Log.d("d", "Add extract text card")
                }
            }
            if (supportDiscoverMode) {
                if (addUniqueMode(9013, allVisibleModes)) {
                    Log.d("d", "Add discover card")
                }
            }

            return allVisibleModes
        }

        @JvmStatic
        fun openWebUrl(context: Context, url: String?) {
            try {
                Log.d("d", "goToWeb: $url")
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setData(Uri.parse(url))
                context.startActivity(intent)
            } catch (e: Exception) {
                Log.d("d", "Exception: " + e.message)
            }
        }
    }

    abstract val request: okhttp3.Request?

    @Throws(FileNotFoundException::class)
    abstract fun getLength(): Long

    /**
     * The nullable parameter and result mean a subclass may accept a missing certificate or return
     * none.
     */
    abstract fun pinCertificate(certificate: X509Certificate?): X509Certificate?

    @Throws(FileNotFoundException::class)
    abstract fun writeTo(sink: okio.BufferedSink?)

    /**
     * All four arguments are untyped or nullable, so the subclass decides how flag and item are
     * read and whether binding may be null.
     */
    abstract fun bindItem(
        flag: Any?,
        item: Any?,
        position: Int,
        binding: androidx.databinding.ViewDataBinding?
    )
}
