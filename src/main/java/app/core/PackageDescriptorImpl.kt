/*
 * Base descriptor for a package identified by fqName, with empty annotations and fqName as its
 * key; visitors are dispatched to visitPackageDescriptor.
 */
package app.core

abstract class PackageDescriptorImpl(
    containingDeclaration: TreeNode,
    @JvmField val fqName: Key
) : DescriptorBase(
    containingDeclaration,
    TrackCollection.EMPTY,
    fqName.name,
    NavOptions.EMPTY
), ValueParameter {

    override fun getContainingDeclaration(): TreeNode {
        // The constructor takes a TreeNode parent, and this cast relies on the base returning it
        // unchanged.
        return super<DescriptorBase>.getContainingDeclaration() as TreeNode
    }

    override fun getAnnotations(): NavOptions {
        return NavOptions.EMPTY
    }

    final override fun getKey(): Key {
        return fqName
    }

    override fun <R, D> accept(visitor: Visitor2<R, D>, data: D): R {
        return visitor.visitPackageDescriptor(this, data)
    }

    override fun toString(): String {
        return "package $fqName"
    }
}
