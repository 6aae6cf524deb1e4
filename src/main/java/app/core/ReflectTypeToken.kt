/*
 * Wraps a reflection Type in a token whose subclass fromType picks by kind; equality, hash and
 * text all derive from getType().
 */
package app.core

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class ReflectTypeToken : Marker7 {

    abstract fun getType(): Type

    companion object {

        @JvmStatic
        fun fromType(type: Type): ReflectTypeToken {
            return when {
                type is Class<*> && type.isPrimitive -> PrimitiveTypeToken(type)
                // Because && binds tighter than ||, both array classes and any GenericArrayType
                // land here; primitive classes never reach this.
                type is Class<*> && type.isArray || type is GenericArrayType -> ArrayTypeToken(type)
                type is WildcardType -> WildcardTypeResolver(type)
                else -> ClassTypeToken(type)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is ReflectTypeToken && getType() == other.getType()
    }

    override fun hashCode(): Int {
        return getType().hashCode()
    }

    override fun toString(): String {
        return "${javaClass.name}: ${getType()}"
    }
}
