/*
 * Walks a type and its type arguments depth-first, appending each type with its TYPE_USE
 * qualifiers to the caller's result list. Each level substitutes its constructor into the
 * inherited substitution and passes the result down to its arguments.
 */
package app.core

class DescriptorCollector(val results: ArrayList<TypeWithQualifiers>) : (KotlinType, TypeSubstitution) -> Unit {

    override fun invoke(kotlinType: KotlinType, typeSubstitution: TypeSubstitution) {
        this.addDescriptors(kotlinType, typeSubstitution)
    }

    fun addDescriptors(kotlinType: KotlinType, prevTypeSubstitution: TypeSubstitution) {
        val typeSubstitution = TypeSubstitutor.substitute(prevTypeSubstitution, kotlinType.constructor)
        results.add(TypeWithQualifiers(kotlinType, typeSubstitution.annotations?.findAnnotation(AnnotationQualifiers.ApplicabilityType.TYPE_USE)))
        val arguments = kotlinType.arguments

        for (arg: TypeProjection in arguments) {
            // Star projections are recorded without qualifiers and are not descended into.
            if (arg.isStarProjection) {
                results.add(TypeWithQualifiers(arg.type, null))
            } else {
                addDescriptors(arg.type, typeSubstitution)
            }
        }
    }

}
