/*
 * Converts plain Kotlin values into Value objects: each scalar type gets its own wrapper, and each
 * primitive array becomes a ValueList tagged with its element type, built by passing every element
 * back through toValue.
 */
package app.core

object ValueFactory {

    @JvmStatic
    fun toValue(`object`: Any?): Value? {
        return when (`object`) {
            is String -> StringValue(`object`)
            is Byte -> ByteConstant(`object`)
            is Short -> ShortValue(`object`)
            is Int -> ArtworkLoadFunction(`object`)
            is Long -> LongValue(`object`)
            is Float -> PrimitiveValue(`object`)
            is Double -> DoubleConstant(`object`)
            is Char -> CharConstant(`object`)
            is Boolean -> PrimitiveValue(`object`)
            is ByteArray -> toValueList(`object`.toList(), ValueType.BYTE)
            is ShortArray -> toValueList(`object`.toList(), ValueType.SHORT)
            is IntArray -> toValueList(`object`.toList(), ValueType.INT)
            is LongArray -> toValueList(`object`.toList(), ValueType.LONG)
            is FloatArray -> toValueList(`object`.toList(), ValueType.FLOAT)
            is DoubleArray -> toValueList(`object`.toList(), ValueType.DOUBLE)
            is BooleanArray -> toValueList(`object`.toList(), ValueType.BOOLEAN)
            is CharArray -> toValueList(`object`.toList(), ValueType.CHAR)
            // A null input gives a NullValue, while an unsupported type such as a List or an
            // object array gives null.
            null -> NullValue()
            else -> null
        }
    }

    @JvmStatic
    fun toValueList(list: List<*>, type: ValueType): ValueList {
        // Elements whose conversion returns null are dropped, so the result can be shorter than
        // the input.
        val values = list.copy().mapNotNull { toValue(it) }
        return ValueList(values) { (it as TreeNode).getNode().getValue(type) }
    }
}
