/*
 * Chains two substitutions. Lookups try the first and fall back to the second. Type and attribute
 * substitution run through the first and pass its output to the second.
 */
package app.core

class CompositeTypeChecker(
    val first: TypeSubstitution,
    val second: TypeSubstitution
) : TypeSubstitution() {

    override fun get(key: KotlinType): SubstitutedType? {
        val result = first.get(key)
        return result ?: second.get(key)
    }

    /**
     * Empty only when both parts are empty, but mapped if either one is.
     */
    override fun isEmpty(): Boolean = first.isEmpty() && second.isEmpty()

    override fun isMapped(): Boolean = first.isMapped() || second.isMapped()

    override fun substituteType(trackCollection: TrackCollection): TrackCollection {
        val intermediate = first.substituteType(trackCollection)
        return second.substituteType(intermediate)
    }

    override fun substituteAttributes(kotlinType: KotlinType, typeAttributes: TypeAttributes): KotlinType {
        val intermediate = first.substituteAttributes(kotlinType, typeAttributes)
        return second.substituteAttributes(intermediate, typeAttributes)
    }
}
