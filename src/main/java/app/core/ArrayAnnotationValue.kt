/*
 * Wraps an array of annotation member values, mapping each element to the matching value node and
 * recursing into nested arrays.
 */
package app.core

class ArrayAnnotationValue constructor(parent: ChildNode?, val values: Array<Any>) : AbstractFlowHolder(parent), ListValue {

    /**
     * A new list is built on every call, and each element node gets a null parent.
     */
    override fun elements(): List<AbstractFlowHolder> = values.map { value ->
        val type = value.javaClass
        when {
            Enum::class.java.isAssignableFrom(type) -> EnumAnnotationValue(null, value as Enum<*>)
            value is Annotation -> NestedAnnotationValue(null, value)
            @Suppress("UNCHECKED_CAST")
            value is Array<*> -> ArrayAnnotationValue(null, value as Array<Any>)
            value is Class<*> -> ClassAnnotationValue(null, value)
            else -> LiteralAnnotationValue(null, value)
        }
    }
}
