/*
 * Wraps a reflected Java Method as a JavaMethod, turning its annotation default value, type
 * parameters, value parameters and generic return type into descriptor objects. Every property is
 * recomputed from the method on each read, so nothing is cached between calls.
 */
package app.core

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.WildcardType

class JavaMethodDescriptor(val method: Method) : JavaMemberBase(), JavaMethod {

    /**
     * method.defaultValue is non-null only for an annotation member that declares a default; the
     * value is wrapped by its runtime kind, enums first, each with a null name.
     */
    val defaultValue: ValueProvider?
        get() = method.defaultValue
            ?.let {
                val classList = TypeDescriptors.classList
                when {
                    Enum::class.java.isAssignableFrom(it.javaClass) -> EnumArgument(null, it as Enum<*>)
                    it is Annotation -> AnnotationArgument(null, it)
                    it is Array<*> -> ArrayArgument(null, it as Array<Any?>)
                    it is Class<*> -> ClassArgument(null, it)
                    else -> LiteralArgument(null, it)
                }
            }

    override val member: Member = method

    override val typeParameters: List<TypeVariableImpl>
        get() = method.typeParameters.map { TypeVariableImpl(it) }

    override val valueParameters: List<JavaValueParameter>
        get() = buildValueParameters(method.genericParameterTypes, method.parameterAnnotations, method.isVarArgs)

    /**
     * Builds and wraps the default value again on every call just to test for null.
     */
    override fun hasDefaultValue() = defaultValue != null

    override val returnType: Marker7
        get() = method.genericReturnType.let { t ->
            when {
                // For example int maps to PrimitiveJavaType, while int[] and a generic T[] both
                // map to ArrayJavaType; parameterized types and type variables fall to
                // ClassifierJavaType.
                t is Class<*> && t.isPrimitive -> PrimitiveJavaType(t)
                t is GenericArrayType || (t is Class<*> && t.isArray) -> ArrayJavaType(t)
                t is WildcardType -> WildcardJavaType(t)
                else -> ClassifierJavaType(t)
            }
        }

}
