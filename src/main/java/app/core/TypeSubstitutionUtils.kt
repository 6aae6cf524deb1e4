package app.core

/**
 * Substitutes the owning classifier's type parameters into an upper bound of the given type parameter,
 * falling back to a default type when the substitution yields nothing.
 */
object TypeSubstitutionUtils {
    @JvmStatic
    fun createSubstitutor(typeParameter: TypeParameter): KotlinType {
        // The owner must be a ParameterizedClassifier, or this cast throws.
        val typeParams = typeParameter.owner().let {
            (it as ParameterizedClassifier).classifierConstructor().parameters()
        }
        val constructors = typeParams.map { it.typeConstructor() }

        val substitution = Substitutors.create(object : AbstractTagResolver() {
            override fun resolveTag(constructor: TypeConstructor): SubstitutedType? {
                // Only the owner's own type parameters are replaced, and any other constructor is
                // left unchanged.
                if (constructor !in constructors) return null
                val tp = constructor.declaration() as TypeParameter
                return (TypeProjections.projectionFor(tp))
            }
        })

        // Only the first upper bound is used, and the fallback type is returned when substitution
        // yields null.
        val sourceType = typeParameter.upperBounds.firstItem()
        return substitution.substitute(sourceType, TypeAttributes.OUT_VARIANCE)
            ?: BuiltInsLookup.of(typeParameter).fallbackType()
    }
}
