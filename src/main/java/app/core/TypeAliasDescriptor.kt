/*
 * Base descriptor for a type alias: it reports itself as its own original and returns the
 * constructor value underlyingType as its visibility. It supplies a type constructor whose
 * parameters and supertypes come from TypeAliasDescriptorImpl, so several members cast this
 * descriptor to that subclass. A subclass of any other type would throw ClassCastException when
 * those members run. typeParameters must be assigned before getDeclaredTypeParameters is called.
 */
package app.core

abstract class TypeAliasDescriptor(
    containingDeclaration: Node, annotations: TrackCollection,
    sourceElement: ChildNode, module: NavOptions,
    val underlyingType: DescriptorVisibility
) :
    DeclarationDescriptorBase(containingDeclaration, annotations, sourceElement, module),
    TypeAliasDeclaration {

    /**
     * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var typeParameters: List<TypeParameter>

    override fun getVisibility(): DescriptorVisibility = underlyingType

    override fun isActual(): Boolean = false

    override fun isExternal(): Boolean = false

    override fun isInline(): Boolean = false

    override fun getContainingDeclaration(): Node = super.getContainingDeclaration()

    override val originalDescriptor: DescriptorWithSource = this

    override val originalSourceType: Node
        get() = this

    override fun getDeclaredTypeParameters() = typeParameters

    // True when the underlying type mentions a type parameter that this alias does not declare.
    override fun referencesOuterTypeParameters(): Boolean =
        TypeUtils.contains((this as TypeAliasDescriptorImpl).receiverType) { type ->
            (type as UnwrappedType)
                .let {
                    // Error types are skipped, so an unresolved type never counts as a reference
                    // to an outer parameter.
                    !JsInvoker.isError(it) && it.getConstructor().getDeclarationDescriptor().let { descriptor ->
                        descriptor is TypeParameter && !UiUtils.areEqual(descriptor.getContainingDeclaration(), this)
                    }
                }
        }

    /**
     * Created once per descriptor; refine returns this same object unchanged, and it always
     * reports itself as denotable.
     */
    override val typeConstructor = object : TypeConstructor {
        override fun getDeclarationDescriptor(): ClassifierDescriptor = this@TypeAliasDescriptor

        override fun refine(refiner: MediaVisitor): TypeConstructor {
            return this
        }

        override fun getParameters(): List<TypeParameter> =
            (this@TypeAliasDescriptor as TypeAliasDescriptorImpl).typeConstructorParameters

        override fun getSupertypes() =
            (this@TypeAliasDescriptor as TypeAliasDescriptorImpl).receiverType.getConstructor().getSupertypes()

        override fun getBuiltIns() = DescriptorUtils.getSourceType(this@TypeAliasDescriptor)

        override fun isDenotable() = true

        // Renders as "[typealias Name]", while the descriptor's own toString gives "typealias
        // Name" without brackets.
        override fun toString(): String {
            return "[typealias " + this@TypeAliasDescriptor.getName().asString() + "]"
        }
    }

    override fun <R : Any?, D : Any?> accept(visitor: Visitor2<R, D>, data: D): R {
        return visitor.visitTypeAlias(this, data)
    }

    override fun toString() = "typealias " + getName().asString()
}
