/*
 * Returns INVARIANT when the attributes equal the holder's type parameter variance; otherwise
 * returns them unchanged.
 */
package app.core

class TypeVarianceMapper(val holder: TypeConstraint) : UnaryFunction<TypeAttributes, TypeAttributes> {
    override fun invoke(attributes: TypeAttributes): TypeAttributes =
        if (attributes == holder.typeParameter.variance) TypeAttributes.INVARIANT else attributes
}
