/*
 * Adds no class members, since every getter returns an empty list, and decides by mode whether a
 * deserialized function stays available. The companion's four shared instances cover modes 0 to 3.
 * Mode 1 keeps every function, while modes 0, 2 and 3 hide functions marked with the
 * platform-dependent annotation.
 */
package jvm.descriptors.provider

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilterKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassMemberProvider(@JvmField val mode: Int) : AdditionalClassPartsProvider, PlatformDependentDeclarationFilter
{
    override fun getSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> = emptyList()

    override fun getConstructors(classDescriptor: ClassDescriptor): Collection<ClassConstructorDescriptor> = emptyList()

    override fun getFunctionsNames(classDescriptor: ClassDescriptor): Collection<Name> = emptyList()

    override fun getFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<SimpleFunctionDescriptor> = emptyList()

    // Mode 1 accepts everything; the others reject members carrying the excluded annotation.
    override fun isFunctionAvailable(classDescriptor: ClassDescriptor, annotated: SimpleFunctionDescriptor): Boolean = when(mode) {
        // Mode 1 skips the annotation check entirely, so platform-dependent functions stay
        // visible.
        1 -> true
        else -> !annotated.annotations.hasAnnotation(PlatformDependentDeclarationFilterKt.getPLATFORM_DEPENDENT_ANNOTATION_FQ_NAME())
    }

    // Only the mode value tells these four instances apart.
    companion object
    {
        @JvmField
        val FIRST = ClassMemberProvider(0)

        @JvmField
        val SECOND = ClassMemberProvider(1)

        @JvmField
        val THIRD = ClassMemberProvider(2)

        @JvmField
        val FOURTH = ClassMemberProvider(3)
    }
}
