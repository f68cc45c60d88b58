package constants

/** Annotation argument classes whose values are passed to an annotation visitor as they are. */
object ConstantValueTypes {
    @JvmField
    val TYPES: Set<Class<*>> = setOf(
        Int::class.javaObjectType, Char::class.javaObjectType, Byte::class.javaObjectType,
        Long::class.javaObjectType, Short::class.javaObjectType, Boolean::class.javaObjectType,
        Double::class.javaObjectType, Float::class.javaObjectType,
        IntArray::class.java, CharArray::class.java, ByteArray::class.java, LongArray::class.java,
        ShortArray::class.java, BooleanArray::class.java, DoubleArray::class.java, FloatArray::class.java,
        Class::class.java, String::class.java,
    )
}
