/*
 * Builds Java type attributes and type projections, and resolves a type parameter to a
 * class-backed upper bound.
 */
package app.core

@JvmField
val javaLangClass: QualifiedName = QualifiedName("java.lang.Class")

/**
 * A supertype usage gets a type built from a substitutor for the parameter; every other usage gets
 * a lazy projection.
 */
fun createTypeProjection(typeParameter: TypeParameter, attributes: JavaTypeAttributes): TypeArgument =
        if (attributes.howThisTypeIsUsed == TypeUsage.SUPERTYPE) {
            SubstitutedType(TypeSubstitutionUtils.createSubstitutor(typeParameter))
        } else {
            LazyTypeProjection(typeParameter)
        }

/**
 * The defaults let callers write just createKotlinType(usage): not an annotation parameter, and no
 * upper-bound parameter.
 */
fun createKotlinType(usage: TypeUsage, isForAnnotationParameter: Boolean = false, upperBound: TypeParameter? = null): JavaTypeAttributes {
    return JavaTypeAttributes(
            howThisTypeIsUsed = usage,
            isForAnnotationParameter = isForAnnotationParameter,
            upperBoundOfTypeParameter = upperBound
    )
}

// Follows the chain of first upper bounds until a class type or the stop parameter is reached.
fun resolveUpperBoundOr(typeParameter: TypeParameter, recursiveParameter: TypeParameter?, defaultValue: ResultSupplier<KotlinType>): KotlinType {
    // Starting at the stop parameter leaves no bound to follow, so the default is supplied.
    if (typeParameter === recursiveParameter) {
        return defaultValue.invoke()
    } else {
        val firstBound: KotlinType = CollectionUtils.first(typeParameter.upperBounds)
        // A bound backed by a DeclarationRef ends the walk with that bound, its arguments erased.
        if (firstBound.constructor.declarationDescriptor is DeclarationRef) {
            return JsInvoker.replaceArgumentsWithStarProjections(firstBound)
        }

        // With no stop parameter, the walk ends when it cycles back to the starting parameter.
        val stopAt = recursiveParameter ?: typeParameter
        var current = firstBound.constructor.declarationDescriptor as TypeParameter

        // Example: for T : U, U : V, V : T with no stop parameter, the walk visits U, then V, then
        // reaches T and returns the default.
        while (!CommonUtils.areEqual(current, stopAt)) {
            val nextBound: KotlinType = CollectionUtils.first(current.upperBounds)
            if (nextBound.constructor.declarationDescriptor is DeclarationRef) {
                return JsInvoker.replaceArgumentsWithStarProjections(nextBound)
            }

            current = nextBound.constructor.declarationDescriptor as TypeParameter
        }
    }

    return defaultValue.invoke()
}
