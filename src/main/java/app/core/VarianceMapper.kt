package app.core

/**
 * Resolves projected type constructors; a star projection becomes an out-projection of its type.
 */
class VarianceMapper : app.core.AbstractTagResolver() {
    final override fun resolveTag(typeConstructor: app.core.TypeConstructor): app.core.SubstitutedType? {
        // Any constructor that is not projected resolves to null, so no substitution is made.
        if (typeConstructor !is ProjectedTypeConstructor) return null
        return if (typeConstructor.projection.isStar) {
            VarianceProjection(TypeAttributes.OUT_VARIANCE, typeConstructor.projection.getType())
        } else typeConstructor.projection
    }
}
