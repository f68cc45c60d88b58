package jvm.descriptors.provider

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.o_2

class ClassMemberProvider(@JvmField val mode: Int) : MemberProvider, ClassFilter
{
    // Every member query returns an empty list in every mode, so the four instances differ only in
    // shouldIncludeClass.
    override fun getFunctions(classDescriptor: ClassDescriptor): Collection<*> = emptyList<Any?>()

    override fun getConstructors(classDescriptor: ClassDescriptor): Collection<*> = emptyList<Any?>()

    override fun getProperties(classDescriptor: ClassDescriptor): Collection<*> = emptyList<Any?>()

    override fun getFunctionsByName(name: Name, classDescriptor: ClassDescriptor): Collection<*> = emptyList<Any?>()

    // Mode 1 accepts everything; the others reject members carrying the excluded annotation.
    override fun shouldIncludeClass(classDescriptor: ClassDescriptor, annotated: o_2): Boolean = when(mode) {
        1 -> true
        else -> !annotated.annotations.c(FilterAnnotations.EXCLUDED)
    }

    companion object
    {
        // Only SECOND (mode 1) accepts everything; FIRST, THIRD and FOURTH filter identically.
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
