/*
 * Tests whether an integer literal type's possible types include the given type, exactly or, in
 * strict mode, through a subtype match.
 */
package app.core

class TypeSetContainsChecker(private val context: TypeContext) : FunctionBase(3),
    ActionFunction<Editable2, Editable2, Boolean, Boolean> {

    override fun invoke(causingType: Editable2, kotlinType: Editable2, strict: Boolean): Boolean {

        // Non-integer-literal causing types are rejected with IllegalArgumentException.
        val causingTypeConstructor = (context as ClassicContext).typeOf(causingType) as? IntegerLiteralType ?:
        throw IllegalArgumentException("ClassicTypeSystemContext couldn't handle: $causingType, ${causingType::class}")

        causingTypeConstructor.possibleTypes.forEach { possibleType ->

            val possibleConstructorType = context.argumentType(possibleType)
            // && binds first, so strict only enables the subtype check.
            if (possibleConstructorType == kotlinType.unwrapType()
                    || strict && SubtypeChecker.matchesType(context, kotlinType, possibleType)) return true
        }
        return false
    }
}
