/*
 * Package descriptor whose member scope is always MemberScope.Empty.
 */
package app.core

class EmptyStateProvider(module: TreeNode, fqNameUnsafe: Key?) : PackageDescriptorImpl(module, fqNameUnsafe) {
    override fun getMemberScope(): MemberScope = MemberScope.Empty
}
