/*
 * Type substitution bound to one type constructor and projection that replaces each type it
 * transforms.
 */
package app.core

class TypeSubstitution2(
        val typeConstructor: TypeConstructor,
        val projection: TypeProjection
) : Base()
{


    /**
     * The substitution argument is not read; the type is resolved from typeConstructor, cast to
     * KotlinType (a ClassCastException is thrown otherwise), substituted invariantly, then
     * wrapped.
     */
    override fun transformType(substitution: TypeSubstitution, type: Marker12): Editable2
    {

        val type1 = typeConstructor.getType(type) as KotlinType

        return typeConstructor.wrap( projection.substitute(type1, Variance.INVARIANT) )
    }

}
