/*
 * Exposes a reflected Field as a property: its member is the field, and its return type wraps the
 * field's generic type according to that type's kind.
 */
package app.core

import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Member
import java.lang.reflect.WildcardType

class FieldBackedProperty(
    val field: Field
) : SettingsState2,
    Callable2() {

    override fun getMember(): Member = field

    // Wraps the field's generic type according to its kind
    override fun getReturnType(): ReflectedType {
        val genericType = field.genericType
        // Primitive classes are checked first, so they never reach the array or classifier
        // branches.
        if (genericType is Class<*> && genericType.isPrimitive) {
            return ReflectedPrimitiveType(genericType)
        }
        return when {
            genericType is GenericArrayType || (genericType is Class<*> && genericType.isArray) ->
                ReflectedArrayType(genericType)
            genericType is WildcardType -> ReflectedWildcardType(genericType)
            else -> ReflectedClassifierType(genericType)
        }
    }

    override fun isEnumConstant() = field.isEnumConstant

    /**
     * Reports no constant value for any field.
     */
    override fun hasConstantValue() = false
}
