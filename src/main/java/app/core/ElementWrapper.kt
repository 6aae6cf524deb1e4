/*
 * Wraps a type as a non-null variant: nullability always reports false, annotation and delegate
 * replacements produce new wrappers, and makeNullable(true) hands back the delegate's nullable
 * form. The companion's wrapIfNeeded decides which types get wrapped.
 */
package app.core

class ElementWrapper private constructor(override val delegate: MemberScope2) :
    DelegatingKotlinType(), TagTransformer,
    TypeMarker {

    override val isEnabled: Boolean
        get() {
            delegate.constructor
            // Enabled only when the delegate's constructor is declared by a type parameter.
            return delegate.constructor.declarationDescriptor is TypeParameter
        }

    override fun transform(type: KotlinType): KotlinType {
        return AnnotationTypes.wrap(type.self)
    }

    override fun copyWithAnnotations(annotations: AnnotationSet): ElementWrapper {
        return ElementWrapper(delegate.withAnnotations(annotations))
    }

    override fun withAnnotations(annotations: AnnotationSet): MemberScope2 {
        return ElementWrapper(delegate.withAnnotations(annotations))
    }

    override fun replaceDelegate(delegate: MemberScope2): DelegatingKotlinType {
        return ElementWrapper(delegate)
    }

    override fun toString(): String {
        // Renders as the delegate text followed by "!!", e.g. a delegate printing as T renders as
        // T!!.
        return "$delegate!!"
    }

    override fun isMarkedNullable(): Boolean = false

    override fun makeNullable(nullable: Boolean): MemberScope2 {
        // Asking for non-null returns this wrapper itself; asking for nullable drops the wrapper
        // and returns the delegate's nullable form.
        return if (nullable) delegate.makeNullable(nullable) else this
    }

    companion object {
        @JvmStatic
        fun wrapIfNeeded(type: UnwrappedType): ElementWrapper? {
            // An existing wrapper is returned as is, so wrapping never nests.
            val result: ElementWrapper? = if (type is ElementWrapper) {
                type
            } else {
                type.constructor
                // Only type-parameter or simple types that fail the strict match on their
                // unwrapped form get wrapped; every other type gives null.
                if ((type.constructor.declarationDescriptor is TypeParameter || type is SimpleType)
                    && !matches(
                        MatchOptions(false, true, false, null, 12),
                        AnnotationTypes.unwrap(type),
                        MatchMode.STRICT
                    )
                ) {
                    if (type is TrackDelegate) {
                        type.delegate.constructor == type.left.constructor
                    }
                    ElementWrapper(AnnotationTypes.unwrap(type))
                } else null
            }

            return result
        }
    }
}
