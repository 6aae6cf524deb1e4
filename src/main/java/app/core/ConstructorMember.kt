/*
 * Adapts a reflected Java constructor to the executable model. Its type parameters become
 * TypeVariableImpl wrappers, and its generic parameter types are paired with their annotation rows
 * before createParameters builds the parameter list. For inner classes the leading outer-instance
 * type is dropped first, so type and annotation counts can differ and are aligned from the end.
 */
package app.core

import java.lang.reflect.Constructor
import java.lang.reflect.Member
import java.lang.reflect.Modifier

class ConstructorMember(val constructor: Constructor<*>) : ExecutableBase(),
    ItemListSource {
    override val patterns: List<TypeVariableImpl>
        get() {
            val typeParameters = constructor.typeParameters
            val variables = ArrayList<TypeVariableImpl>(typeParameters.size)
            for (variable in typeParameters) {
                variables.add(TypeVariableImpl(variable))
            }
            return variables
        }

    override val member: Member
        get() = constructor

    override val items: List<ParameterType>
        get() {
            var types = constructor.genericParameterTypes
            if (types.isEmpty()) {
                return emptyList()
            } else {
                val declaringClass: Class<*> = constructor.declaringClass
                // constructors of inner (non-static) classes take the outer instance as first parameter
                if (declaringClass.declaringClass != null && !Modifier.isStatic(declaringClass.modifiers)) {
                    types = ArrayUtils.copyRange(types, 1, types.size)
                }
                val pool = constructor.parameterAnnotations
                // Fewer annotation rows than parameter types cannot be aligned, so the signature
                // is rejected rather than guessed.
                if (pool.size < types.size) {
                    throw IllegalStateException(StringBuilderFactory.create("Illegal generic signature: ").append(this@ConstructorMember.constructor)
                        .toString())
                } else {
                    // Extra annotation rows are trimmed from the front so the last rows line up
                    // with the types; for example, 3 rows against 2 types keeps rows 1 and 2.
                    return createParameters(
                        types,
                        if (pool.size > types.size) ArrayUtils.copyRange(pool, pool.size - types.size, pool.size) else pool,
                        this@ConstructorMember.constructor.isVarArgs
                    )
                }
            }
        }
}
