/*
 * Wraps a reflected array type, given either as a generic array type or as an array Class, and
 * resolves its element type once at construction through fromType. rawType returns that element
 * token, while getType returns the original Type unchanged.
 */
package app.core

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

class ArrayTypeToken(@JvmField val genericType: Type) : ReflectTypeToken(), RawTypeProvider {
    /**
     * Computed eagerly, so constructing with a non-array Class or any other kind of Type, such as
     * a parameterized type, throws IllegalArgumentException right away.
     */
    @JvmField
    val componentType: ReflectTypeToken = when (genericType) {
        is GenericArrayType -> fromType(genericType.genericComponentType)
        is Class<*> -> {
            if (genericType.isArray) {
                fromType(genericType.componentType)
            } else {
                throw IllegalArgumentException("Not an array type (${genericType.javaClass}): $genericType")
            }

        }
        else -> {
            throw IllegalArgumentException("Not an array type (${genericType.javaClass}): $genericType")
        }
    }

    override fun rawType(): TypeDescriptor {
        return componentType
    }

    override fun getType(): Type {
        return genericType
    }
}
