/*
 * Computes the Java Type of the type argument at index from the owner's Java type. A plain Class
 * yields its component type for arrays and Object otherwise. A generic array accepts only index 0
 * and yields its generic component type. A parameterized type takes the indexed entry from the
 * lazy argument list, replacing a wildcard with its first lower bound, or else its first upper
 * bound. Any other owner type, including null, throws.
 */
package app.core

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

import kotlin.reflect.jvm.internal.KotlinReflectionInternalError

class TypeArgumentComputer(
    private val index: Int,
    private val container: KTypeOwner,
    private val argumentsLazy: Lazy<List<*>>
) : ResultSupplier {
    override fun invoke(): Type? {
        return when (val androidToJavaType = container.owner.computeJavaType?.invoke()) {
            is Class<*> -> {
                if (androidToJavaType.isArray) {
                    androidToJavaType.componentType
                } else {
                    Any::class.java
                }
            }
            is GenericArrayType -> {
                if (index != 0) throw KotlinReflectionInternalError("Array type has been queried for a non-0th argument: ${container.owner}")
                androidToJavaType.genericComponentType
            }
            is ParameterizedType -> {
                var argument = argumentsLazy.value[index] as Type
                if (argument is WildcardType) {
                    // For example, ? super Integer gives Integer, ? extends Number gives Number,
                    // and a bare ? gives Object through its upper bound.
                    argument = argument.lowerBounds.firstOrNull() ?: argument.upperBounds.first()
                }
                argument
            }
            else -> throw KotlinReflectionInternalError("Non-generic type has been queried for arguments: ${container.owner}")
        }
    }

}
