/*
 * Sealed set of ExclusionRule objects. Each one pairs a type label used in its description with a
 * function that picks a built-in KotlinType from an AbstractDescriptor. The isExcluded method
 * returns true when target.name() equals the type picked from getSourceType(target).
 */
package app.core

internal sealed class KotlinTypeMatcher(
    type: String,
    private val typeTest: (AbstractDescriptor) -> KotlinType?
) : ExclusionRule {

    object UnitType : KotlinTypeMatcher("Unit", {
        it.getUnitType()
    })

    object IntType : KotlinTypeMatcher("Int", {
        it.getIntType()
    })

    object BooleanType : KotlinTypeMatcher("Boolean", {
        it.getBuiltIn(ValueType.BOOLEAN)
    })

    override val description: String = "must return $type"

    override fun isExcluded(target: Lifecycle): Boolean {
        val expectedType = target.name()
        val actualType = typeTest.invoke(getSourceType(target))
        return expectedType == actualType
    }
}
