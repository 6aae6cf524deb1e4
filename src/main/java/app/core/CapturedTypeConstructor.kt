/*
 * Acts as a type constructor built around one substituted type. Its single supertype depends on
 * the projection kind: the wrapped type itself for OUT_VARIANCE, otherwise the default type of the
 * descriptor reached through the wrapped type's constructor. It has no parameters, is not
 * denotable and has no declaration descriptor.
 */
package app.core

import java.util.Collections

class CapturedTypeConstructor(
    typeConstructor: SubstitutedType
) : TypeConstructorMarker {

    private val typeConstructor: SubstitutedType = typeConstructor

    var projection: TypeProjection? = null

    init {
        // The projection kind is read here but its value is not used
        typeConstructor.projectionKind()
    }

    override val supertypes: Collection<KotlinType>
        get() {
            // Recomputed on each access, and every kind other than OUT_VARIANCE takes the
            // descriptor branch.
            val direct = if (typeConstructor.projectionKind() == TypeAttributes.OUT_VARIANCE) {
                typeConstructor.type()
            } else {
                descriptor().defaultType()
            }
            return Collections.singletonList(direct)
        }

    override fun getParameters(): List<TypeParameter> = CollectionUtils.EMPTY

    override fun isDenotable(): Boolean = false

    override fun typeProjection(): SubstitutedType = typeConstructor

    override fun declarationDescriptor(): ClassifierDescriptor? = null

    override fun refine(visitor: MediaVisitor): TypeConstructor {
        val refined = typeConstructor.refine(visitor)
        // The result is a new instance, so the projection set on this one is not carried over.
        return CapturedTypeConstructor(refined)
    }

    override fun descriptor(): AbstractDescriptor {
        return typeConstructor.type().constructor().descriptor()
    }

    override fun toString(): String {
        return "CapturedTypeConstructor($typeConstructor)"
    }
}
