/*
 * Rewrites type substitutions one argument at a time. For an indexed lookup, buildArguments pairs
 * each value with its type parameter, runs substituteArgument on every pair, and rebuilds the
 * lookup with the same keys. Any other substitution is wrapped in FlagFilteredSource together with
 * the approximate flag.
 */
package app.core

object TypeProjections {
    fun isStarProjection(type: KotlinType): Boolean {
        return type.constructor is IntersectionTypeConstructor
    }

    fun buildArguments(substitution: TypeSubstitution, approximate: Boolean = true): TypeSubstitution {
        return if (substitution is IndexedLookup) {
            val keys = substitution.keys
            val values = substitution.values
            // Pairing stops at the shorter list, so with 3 keys and 2 values only 2 arguments are
            // built.
            val min = Math.min(values.size, keys.size)
            val pairs = ArrayList<Pair<SubstitutedType?, TypeParameter?>>(min)
            for (index in 0 until min) {
                pairs.add(Pair(values[index], keys[index]))
            }
            val arguments = ArrayList<SubstitutedType>(pairs.size)
            for (pair in pairs) {
                arguments.add(substituteArgument(pair.first as SubstitutedType, pair.second as TypeParameter?))
            }
            IndexedLookup(keys, arguments.toTypedArray(), approximate)
        } else {
            FlagFilteredSource(substitution, approximate, substitution)
        }
    }

    fun substituteArgument(projection: SubstitutedType, parameter: TypeParameter?): SubstitutedType {
        // With no parameter, or with an invariant projection, the projection is returned
        // unchanged.
        if (parameter == null || projection.variance == TypeAttributes.INVARIANT) {
            return projection
        }
        // When the variances match, the type is kept and deferred if the projection is lazy;
        // otherwise the projection is captured.
        return if (parameter.variance == projection.variance) {
            TypeWrapper(if (projection.isLazy) ScopedDeferred(Name.defaultName) { projection.type } else projection.type)
        } else {
            TypeWrapper(CapturedType(projection))
        }
    }
}
