/*
 * Resolves the upper bound of the bound parameter from tracks through filters, falling back to a
 * token supplier built from this object.
 */
package app.core

class DeferredFilterInvoke(
    val filters: TypeParameter,
    boundHolder: BoundHolder,
    val tracks: JavaTypeAttributes,
    val typeConstructor: TypeConstructor,
    flag: Boolean
) : LambdaBase(0), ResultSupplier {

    override fun invoke(): Any = filters.resolveUpperBoundOr(
        typeParameter = tracks.boundParameter,
        orElse = TokenSupplier(this)
    )
}
