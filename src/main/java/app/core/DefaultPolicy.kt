/*
 * Package descriptor whose resolveStrategy always returns the shared empty member scope.
 */
package app.core

class DefaultPolicy(
    context: ModuleContext,
    js: TreeNode,
    typeRef: Key,
) : PackageDescriptorImpl(js, typeRef) {
    override fun resolveStrategy(): MemberScope = MemberScope.EmptyMemberScope.Instance
}
